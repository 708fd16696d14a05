/*
 * Singleton adapter for an Appnext rewarded video. load checks the loading flag and the ad id,
 * keeps the config and activity, creates the RewardedVideo on first use and requests an ad. show
 * plays the video only if the SDK reports an ad loaded, and isReady asks the same question. The
 * public loading flag, set by loadAd, turns later load calls into base-only calls.
 */
package ad.tasks;

import android.app.Activity;
import android.text.TextUtils;

import com.appnext.ads.fullscreen.RewardedVideo;
import com.ew.sdk.callback.RewardedAdCallback;

public class AppnextRewardedVideo extends RewardedAdapter {

    private int retryCount = 0;
    private int maxRetries = 3;
    private static AppnextRewardedVideo instance = new AppnextRewardedVideo();
    private Activity activity;
    private RewardedVideo rewardedVideo;
    public boolean loading;

    private AppnextRewardedVideo() {

    }

    public static AppnextRewardedVideo getInstance() {
        return instance;
    }

    private void loadAd() {
        loading = true;
        rewardedVideo.loadAd();
    }


    @Override
    public void load(Activity activity, AdSlotConfig config) {
        super.load(activity, config);
        // The base load has already run when this returns.
        if (loading) {
            return;
        }
        if (config == null || TextUtils.isEmpty(config.adId)) {
            Logger.log(getName(), AdSdk.VIDEO, "id is null!");
            return;
        }
        this.config = config;
        this.activity = activity;
        retryCount = 0;
        // The RewardedVideo is created once and reused. Unlike the interstitial it also gets a
        // video-ended callback. If creation throws, the listener is told and nothing is loaded.
        if (rewardedVideo == null) {
            try {
                rewardedVideo = new RewardedVideo(activity, config.adId);
                AdCallback callback = createCallback();
                rewardedVideo.setOnAdLoadedCallback(callback);
                rewardedVideo.setOnAdOpenedCallback(callback);
                rewardedVideo.setOnAdClickedCallback(callback);
                rewardedVideo.setOnAdClosedCallback(callback);
                rewardedVideo.setOnAdErrorCallback(callback);
                rewardedVideo.setOnVideoEndedCallback(callback);
            } catch (Exception e) {
                Logger.log( "Unity Init Exception!", e);
                if (listener != null) {
                    listener.onFailed();
                }
                return;
            }
        }
        // Outside any try, so an SDK exception here reaches the caller.
        loadAd();
    }

    @Override
    public void show(RewardCallback listener) {
        // Before any load has created the RewardedVideo, the call below throws a
        // NullPointerException, which is caught and reported through onFailed.
        this.listener = listener;
        try {
            if (rewardedVideo.isAdLoaded()) {
                Logger.log(getName(), AdSdk.VIDEO, "start showVideo");
                rewardedVideo.showAd();
            }
        } catch (Exception e) {
            Logger.log("Show Video Error! video=" + getName(), e);
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    @Override
    public boolean isReady() {
        try {
            // A null RewardedVideo likewise lands in the catch, is logged and reads as not ready.
            return rewardedVideo.isAdLoaded();
        } catch (Exception e) {
            Logger.log(e);
        }
        return false;
    }

    @Override
    public String getName() {
        return "appnext";
    }

    public AdCallback createCallback() {
        return new RewardedAdCallback(this);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void release() {
        super.release();
    }
}
