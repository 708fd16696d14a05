/*
 * Abstract base for banner adapters. Both forms of load end in AdAdapter's load, and subclasses
 * supply sizing, placement in a box and a refresh of the current layout.
 */
package ad.tasks;

import android.content.Context;

/**
 * A banner adapter whose view can be scaled into a box (fitSize) or also placed in it
 * (fitAndPosition). AdManager's load with a listener comes down to load(context, config).
 */
public abstract class BannerAdapter extends AdAdapter {

    @Override
    public void load(Context context, AdAdapterListener listener, AdSlotConfig config) {
        load(context, config);
    }

    /** Subclasses call this first; it marks the load as requested. */
    public void load(Context context, AdSlotConfig config) {
        super.load(context, listener, config);
    }

    public abstract void fitSize(int edgeWidth, int edgeHeight);

    /**
     * Like fitSize, but also moves the view to x, y within the box.
     */
    public abstract void fitAndPosition(int edgeWidth, int edgeHeight, int x, int y);

    /** Puts the current ad layout back into the view. */
    public abstract void refresh();
}
