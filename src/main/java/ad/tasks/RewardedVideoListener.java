/*
 * Logs the start and end of the rewarded video's playback under the adapter's name. The
 * RewardCallback is told nothing here; it hears of the reward from the reward listener instead.
 */
package ad.tasks;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Logs the playback of the rewarded video.
 */
class RewardedVideoListener implements AppLovinAdVideoPlaybackListener {
    final AppLovinRewardedVideo video;

    RewardedVideoListener(AppLovinRewardedVideo video) {
        this.video = video;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        Logger.log(video.getName(), AdSdk.VIDEO, "video began");
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        // percentViewed is logged as AppLovin reports it, and fullyWatched is logged but never
        // acted on.
        Logger.log(video.getName(), AdSdk.VIDEO, "video ended at " + percentViewed + "%, fully watched=" + fullyWatched);
    }
}
