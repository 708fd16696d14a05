package com.teldarix.learn_to_draw.render;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The self-ad items shown as cells of the painting list: each has an image and a link.
 */
public class DataLoader {
    private final Activity activity;
    private final List<String[]> items = new ArrayList<>();

    public DataLoader(Activity activity) {
        this.activity = activity;
    }

    /** Reloads the items; with no ad config loaded there are none. */
    public void load() {
        items.clear();
    }

    public int getCount() {
        return items.size();
    }

    public String getImageUrl(int index) {
        return items.get(index)[0];
    }

    public void onItemClick(int index) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(index)[1]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
