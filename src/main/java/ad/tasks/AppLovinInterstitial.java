/*
 * Loads and shows an AppLovin interstitial through a single shared instance. load gets the
 * AppLovinSdk and its ad service once from the AdSdk context. It then asks for the next
 * interstitial-sized ad, with an InterstitialLoadListener that holds this instance. show creates a
 * new dialog on each call, attaches display, click and video listeners that also hold this
 * instance, and renders the stored ad. The package-visible ready, loading, ad and callback fields
 * are the state those listener classes can reach.
 */
package ad.tasks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitial extends InterstitialAdapter {
    private static AppLovinInterstitial instance = new AppLovinInterstitial();

    boolean ready;
    boolean loading;

    private AppLovinSdk sdk;

    private AppLovinAdService adService;
    private AppLovinInterstitialAdDialog dialog;
    /**
     * The ad passed to showAndRender. show renders nothing while it is null.
     */
    AppLovinAd ad;
    private AppLovinAdSize adSize;
    InterstitialCallback callback;

    private AppLovinInterstitial() {
    }

    public static InterstitialAdapter getInstance() {
        return instance;
    }


    private void loadAd() {
        loading = true;
        // loading is set before the request, so load ignores repeated calls until it is cleared.
        adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, createLoadListener());
    }

    private AppLovinAdLoadListener createLoadListener() {
        return new InterstitialLoadListener(this);
    }

    private AppLovinAdClickListener createClickListener() {
        return new InterstitialClickListener(this);
    }

    private AppLovinAdVideoPlaybackListener createVideoListener() {
        return new InterstitialVideoListener(this);
    }

    private AppLovinAdDisplayListener createDisplayListener() {
        return new InterstitialDisplayListener(this);
    }

    /**
     * Does nothing unless isReady is true and the context is an Activity. The callback is stored
     * before the dialog is built, so the listeners attached below can use it for this showing.
     */
    @Override
    public void show(Context context, InterstitialCallback callback, String placementId) {
        if (!isReady()) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        this.callback = callback;
        try {
            dialog = AppLovinInterstitialAd.create(sdk, activity);
            dialog.setAdDisplayListener(createDisplayListener());
            dialog.setAdClickListener(createClickListener());
            dialog.setAdVideoPlaybackListener(createVideoListener());
            if (ad != null) {
                dialog.showAndRender(ad);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private int retryCount = 0;
    private int maxRetries = 3;

    @Override
    public void load(Context context, AdSlotConfig config) {
        super.load(context, config);
        if (!loading) {
            if (config != null && !TextUtils.isEmpty(config.adId)) {
                this.config = config;
                retryCount = 0;
                // The SDK objects are fetched only once. If that throws, load returns with sdk
                // still null, so a later call tries again.
                if (sdk == null) {
                    try {
                        // Uses the AdSdk context rather than the context passed in.
                        sdk = AppLovinSdk.getInstance(AdSdk.getInstance().getContext());
                        adService = sdk.getAdService();
                        adSize = AppLovinAdSize.INTERSTITIAL;
                    } catch (Exception e) {
                        return;
                    }
                }

                try {
                    loadAd();
                } catch (Exception e) {
                    Logger.error("load applovin interstitial error!", e);
                }
            } else {
                Logger.log("applovin", AdSdk.INTERSTITIAL, "id is null!");
            }
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "applovin";
    }

    @Override
    public void reset() {
        super.reset();
    }
}
