/*
 * Holds the self ads shown in the painting list. load fetches up to AD_COUNT ads of the list entry
 * from AdTaskManager and keeps each ad as an image URL and a link. getCount, getImageUrl and
 * onItemClick then read these by index. Call load before reading; until then, and whenever no ads
 * come back, the count is 0.
 */
package com.teldarix.learn_to_draw.render;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ad.tasks.AdTaskManager;
import ad.tasks.SelfBannerAdapter;
import com.ew.sdk.model.SelfAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * The self-ad items shown as cells of the painting list: each has an image and a link.
 */
public class DataLoader {
    /** The ad SDK's entry of the list's ads, and how many cells it gets at most. */
    private static final String ENTRY = "list";
    private static final int AD_COUNT = 3;
    private final Activity activity;
    /**
     * Each entry holds the image URL at index 0 and the link at index 1.
     */
    private final List<String[]> items = new ArrayList<>();

    public DataLoader(Activity activity) {
        this.activity = activity;
    }

    /** Reloads the items: a weighted draw of the entry's self ads; none without an ad config. */
    public void load() {
        // Cleared first, so a load that finds nothing leaves the list empty rather than holding
        // old items.
        items.clear();
        List ads = AdTaskManager.getInstance().getEntryAds(ENTRY, AD_COUNT);
        if (ads != null) {
            for (Object item : ads) {
                // The list is raw, so every element must be a SelfAdData or this cast throws
                // ClassCastException.
                SelfAdData ad = (SelfAdData) item;
                items.add(new String[]{SelfBannerAdapter.getImageUrl(ad), SelfBannerAdapter.getLink(ad)});
            }
        }
    }

    public int getCount() {
        return items.size();
    }

    public String getImageUrl(int index) {
        // index must be below getCount, or get throws IndexOutOfBoundsException.
        return items.get(index)[0];
    }

    public void onItemClick(int index) {
        // The link is used as built by SelfBannerAdapter.getLink, so it may be a store link, a web
        // page or the ad's own uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(index)[1]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
