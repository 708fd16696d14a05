/*
 * Looks up a self ad through AdTaskManager.getAdWithFallback and posts the result to the main
 * thread as an AdFoundNotifier or a NoAdFoundNotifier.
 */
package ad.tasks;

import android.os.Handler;
import android.os.Looper;

import com.ew.sdk.model.SelfAdData;

/**
 * Finds a self ad for an ad type and page in AdTaskManager and tells its listener on the main
 * thread, after load has returned.
 */
class AdLoader {
    interface Listener {
        void adFound(SelfAdData ad);

        void noAdFound();
    }

    Listener listener;
    /**
     * The handler is bound to the main looper, so callbacks always run on the main thread. Because
     * they are posted, they never run inside load, even when load is called from the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    AdLoader(Listener listener) {
        this.listener = listener;
    }

    void load(String adType, String page) {
        SelfAdData ad = AdTaskManager.getInstance().getAdWithFallback(adType, page);
        if (ad == null) {
            handler.post(new NoAdFoundNotifier(this));
            return;
        }
        handler.post(new AdFoundNotifier(this, ad));
    }
}
