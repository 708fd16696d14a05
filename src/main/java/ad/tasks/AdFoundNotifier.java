/*
 * AdLoader.load posts this Runnable to the main thread. It reads owner.listener only when it runs,
 * so a listener set to null in the meantime gets no call.
 */
package ad.tasks;

import com.ew.sdk.model.SelfAdData;

/**
 * Tells the owner's listener, read when the task runs, that the ad was found.
 */
class AdFoundNotifier implements Runnable {
    final AdLoader owner;
    final SelfAdData ad;

    AdFoundNotifier(AdLoader owner, SelfAdData ad) {
        this.owner = owner;
        this.ad = ad;
    }

    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.adFound(this.ad);
        }
    }
}
