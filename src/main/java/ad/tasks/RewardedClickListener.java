/*
 * Logs each click on the AppLovin rewarded video under the adapter's name and the video placement;
 * the RewardCallback is not told.
 */
package ad.tasks;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Logs a click on the rewarded video.
 */
class RewardedClickListener implements AppLovinAdClickListener {
    final AppLovinRewardedVideo video;

    RewardedClickListener(AppLovinRewardedVideo video) {
        this.video = video;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        Logger.log(video.getName(), AdSdk.VIDEO, "clicked");
    }
}
