/*
 * Clears the adapter's loading flag when AppLovin finishes a load, whether it succeeded or failed,
 * so the flag never stays set after a load ends; the outcome itself is only logged.
 */
package ad.tasks;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Ends the load either way; readiness is asked of the AppLovin object.
 */
class RewardedLoadListener implements AppLovinAdLoadListener {
    final AppLovinRewardedVideo video;

    RewardedLoadListener(AppLovinRewardedVideo video) {
        this.video = video;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        video.loading = false;
        Logger.log("applovin", AdSdk.VIDEO, "load success");
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        video.loading = false;
        // The error code is only logged; nothing here retries the load.
        Logger.log("applovin", AdSdk.VIDEO, "load failed errorCode=" + errorCode);
    }
}
