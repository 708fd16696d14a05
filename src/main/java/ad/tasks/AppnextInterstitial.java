/*
 * Wraps one Appnext Interstitial in a singleton adapter. load creates it on first use and requests
 * an ad, isReady asks the SDK whether an ad is loaded, and show displays it when ready. While the
 * public loading flag set by loadAd is true, load does nothing beyond the base load.
 */
package ad.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.appnext.ads.interstitial.Interstitial;
import com.ew.sdk.callback.InterstitialAdCallback;

public class AppnextInterstitial extends InterstitialAdapter {

    private Interstitial interstitial;
    private int retryCount = 0;
    private int maxRetries = 3;
    /**
     * Set only by show, so failures in load reach a listener only after show has been called once.
     */
    private InterstitialCallback listener;
    public boolean loading;
    private static AppnextInterstitial instance = new AppnextInterstitial();

    private AppnextInterstitial() {
    }

    public static InterstitialAdapter getInstance() {
        return instance;
    }

    private void loadAd() {

        loading = true;
        interstitial.loadAd();
    }

    @Override
    public void show(Context context, InterstitialCallback listener, String placement) {
        // When the ad is not ready nothing is shown and the listener gets no call. Only an SDK
        // exception reports onFailed.
        this.listener = listener;

        try {
            if (isReady()) {
                interstitial.showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onFailed();
            }
        }

    }

    @Override
    public void load(Context context, AdSlotConfig config) {
        super.load(context, config);
        if (!loading) {
            if (config != null && !TextUtils.isEmpty(config.adId)) {
                this.config = config;
                retryCount = 0;
                // All five callbacks share one handler from createCallback. If the constructor or
                // a setter throws, the half-set interstitial is dropped, the listener is told and
                // the method returns without loading.
                if (interstitial == null) {
                    try {
                        interstitial = new Interstitial(context, config.adId);
                        AdCallback callback = createCallback();
                        interstitial.setOnAdLoadedCallback(callback);
                        interstitial.setOnAdOpenedCallback(callback);
                        interstitial.setOnAdClickedCallback(callback);
                        interstitial.setOnAdClosedCallback(callback);
                        interstitial.setOnAdErrorCallback(callback);

                    } catch (Exception e) {
                        interstitial = null;
                        if (listener != null) {
                            listener.onFailed();
                        }
                        return;
                    }
                }
                // A loadAd failure is logged and passed to the listener instead of being thrown.
                try {
                    loadAd();
                } catch (Exception e) {
                    Logger.log("load facebook interstitial error!", e);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            } else {
                Logger.log(getName(), AdSdk.INTERSTITIAL, "id is null!");
            }
        }
    }

    public AdCallback createCallback() {
        return new InterstitialAdCallback(this);
    }

    @Override
    public boolean isReady() {
        // Null before the first successful load; that case and any SDK exception both read as not
        // ready.
        if (interstitial != null) {
            try {
                return interstitial.isAdLoaded();
            } catch (Exception ignore) {

            }
        }
        return false;
    }

    @Override
    public String getName() {
        return "appnext";
    }


    @Override
    public void release() {
        super.release();
    }
}
