/*
 * Passes AppLovin's verified reward on to the RewardCallback the adapter holds; the server's
 * response map is not read.
 */
package ad.tasks;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

/**
 * Tells the listener given to show that AppLovin verified the reward.
 */
class RewardedRewardListener implements AppLovinAdRewardListener {
    final AppLovinRewardedVideo video;

    RewardedRewardListener(AppLovinRewardedVideo video) {
        this.video = video;
    }

    @Override
    public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
        // The listener is null once the adapter has been reset, and the reward is then dropped.
        if (video.listener != null) {
            video.listener.onRewarded();
        }
    }
}
