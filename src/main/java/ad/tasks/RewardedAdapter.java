/*
 * Base of the rewarded video adapters. load only logs, and each subclass then fetches its ad. show
 * receives a RewardCallback, which the network's listener classes later read from the public
 * listener field.
 */
package ad.tasks;

import android.app.Activity;

/**
 * A network's rewarded video: load with a slot config, then show once ready. The listener given
 * to show hears of the reward.
 */
public abstract class RewardedAdapter {
    protected AdSlotConfig config;
    /**
     * Public so that the network's listener classes can reach it; it is null after reset, so they
     * check it before every call.
     */
    public RewardCallback listener;

    /** Subclasses call this first. */
    public void load(Activity activity, AdSlotConfig config) {
        Logger.log(getName(), AdSdk.VIDEO, "load");
    }

    public abstract void show(RewardCallback listener);

    public abstract boolean isReady();

    public abstract String getName();

    /** Forgets the listener of the last show. */
    public void reset() {
        listener = null;
    }

    /** Forgets the listener and the slot config. */
    public void release() {
        reset();
        config = null;
    }
}
