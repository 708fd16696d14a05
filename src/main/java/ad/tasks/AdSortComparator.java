/*
 * Casts both arguments to SelfAdData, so sorting a list that holds other objects throws
 * ClassCastException. Integer.compare gives the sign without the overflow that subtracting could
 * cause.
 */
package ad.tasks;

import com.ew.sdk.model.SelfAdData;

import java.util.Comparator;

/**
 * Orders self ads by their "order" value, lowest first.
 */
class AdSortComparator implements Comparator {
    final AdTaskManager manager;

    AdSortComparator(AdTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((SelfAdData) first).order, ((SelfAdData) second).order);
    }
}
