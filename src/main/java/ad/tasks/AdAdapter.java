/*
 * Base for the ad adapters that AdManager keeps. Subclasses supply the view, readiness and name.
 * load only sets the loaded flag, and the listener can be replaced or cleared.
 */
package ad.tasks;

import android.content.Context;
import android.view.View;

public abstract class AdAdapter {
    protected boolean loaded;
    protected AdAdapterListener listener;
    protected AdSlotConfig config;

    /**
     * Subclasses call this first, so the flag is set even when their own load returns early.
     */
    public void load(Context activity, AdAdapterListener listener, AdSlotConfig adSlotConfig) {
        loaded = true;
    }

    public abstract View getView();

    public abstract boolean isReady();

    public boolean isLoaded() {
        return loaded;
    }

    public abstract String getName();


    public void setListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

}
