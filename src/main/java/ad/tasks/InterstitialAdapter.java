/*
 * Abstract base for network interstitials. In this base, load only logs and subclasses make the
 * request. show reports through InterstitialCallback, and release falls back to reset, which
 * clears config.
 */
package ad.tasks;

import android.content.Context;

/**
 * A network's interstitial: load with a slot config, then show once ready.
 */
public abstract class InterstitialAdapter {
    protected AdSlotConfig config;

    /** Subclasses call this first. */
    public void load(Context context, AdSlotConfig config) {
        // This base load does not store config, so a subclass must set that field itself.
        Logger.log(getName(), AdSdk.INTERSTITIAL, "load");
    }

    public abstract void show(Context context, InterstitialCallback callback, String placement);

    public abstract boolean isReady();

    public abstract String getName();

    /** Forgets the slot config. */
    public void reset() {
        config = null;
    }

    public void release() {
        reset();
    }
}
