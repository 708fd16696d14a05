/*
 * Loads and shows an AppLovin rewarded video through one shared AppLovinIncentivizedInterstitial.
 * load creates that object once from the AdSdk context and preloads it, with a
 * RewardedLoadListener holding this instance. show plays it with reward, playback, display and
 * click listeners that also hold this instance. show uses the activity given to load, so load must
 * come first. Readiness is read from the AppLovin object itself rather than from a flag.
 */
package ad.tasks;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinRewardedVideo extends RewardedAdapter {
    private static AppLovinRewardedVideo instance = new AppLovinRewardedVideo();
    private AppLovinIncentivizedInterstitial rewardedAd;
    /**
     * Package-visible and set by loadVideo. While it is true, load does nothing.
     */
    boolean loading;
    private Activity activity;

    private AppLovinRewardedVideo() {
    }

    public static AppLovinRewardedVideo getInstance() {
        return instance;
    }

    private void loadVideo() {
        try {
            loading = true;
            // Preloading needs the incentivized object, which load creates before calling here.
            if (rewardedAd != null) {
                rewardedAd.preload(createLoadListener());
            }

        } catch (Exception e) {
            Logger.error("load applovin video error!", e);
        }
    }

    private AppLovinAdLoadListener createLoadListener() {
        return new RewardedLoadListener(this);
    }

    private AppLovinAdClickListener createClickListener() {
        return new RewardedClickListener(this);
    }

    private AppLovinAdDisplayListener createDisplayListener() {
        return new RewardedDisplayListener(this);
    }

    private AppLovinAdVideoPlaybackListener createPlaybackListener() {
        return new RewardedVideoListener(this);
    }

    private AppLovinAdRewardListener createRewardListener() {
        return new RewardedRewardListener(this);
    }

    private int retryCount = 0;
    private int maxRetries = 3;

    @Override
    public void load(Activity activity, AdSlotConfig config) {
        super.load(activity, config);
        if (!loading) {
            if (config != null && !TextUtils.isEmpty(config.adId)) {
                this.config = config;
                this.activity = activity;
                retryCount = 0;
                try {
                    if (rewardedAd == null) {
                        rewardedAd = AppLovinIncentivizedInterstitial.create(AdSdk.getInstance().getContext());
                    }
                    loadVideo();
                } catch (Exception e) {
                    Logger.error("load applovin video error!", e);
                }
            } else {
                Logger.log("applovin", AdSdk.VIDEO, "id is null!");
            }
        }
    }


    /**
     * Does nothing unless isReady is true. The callback is stored before showing, so the listeners
     * created here run with it in place.
     */
    @Override
    public void show(RewardCallback listener) {
        if (!isReady()) {
            return;
        }
        this.listener = listener;
        try {
            rewardedAd.show(activity, createRewardListener(), createPlaybackListener(), createDisplayListener(), createClickListener());
        } catch (Exception e) {
            Logger.error("show applovin video error!", e);
        }
    }

    @Override
    public boolean isReady() {
        // Any exception from the SDK check is logged and treated as not ready.
        if (rewardedAd != null) {
            try {
                return rewardedAd.isAdReadyToDisplay();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return "applovin";
    }
}
