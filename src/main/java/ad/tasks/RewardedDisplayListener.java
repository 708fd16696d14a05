/*
 * Follows the display of the AppLovin rewarded video: logs when it appears, and passes its hiding
 * on to the adapter's current RewardCallback.
 */
package ad.tasks;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Tells the listener given to show that the video closed.
 */
class RewardedDisplayListener implements AppLovinAdDisplayListener {
    final AppLovinRewardedVideo video;

    RewardedDisplayListener(AppLovinRewardedVideo video) {
        this.video = video;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        Logger.log("applovin", AdSdk.VIDEO, "shown");
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        // The listener is null after reset or before any show sets it, and the close is then
        // dropped.
        if (video.listener != null) {
            video.listener.onClosed();
        }
    }
}
