/*
 * Holds the self ads of one ad type and page and the ad last chosen from them. pickAd returns that
 * choice only while ads still contains it.
 */
package ad.tasks;

import com.ew.sdk.model.SelfAdData;

import java.util.List;

/**
 * The self ads of one ad type on one page, with the ad the last weighted draw selected.
 */
public class AdGroup {
    public String adType;
    public String page;
    public List ads;
    public SelfAdData selected;

    /** The selected ad, or null when there is none or it has left the group since. */
    public SelfAdData pickAd() {
        if (selected != null && ads != null && ads.contains(selected)) {
            return selected;
        }
        return null;
    }
}
