/*
 * AppLovin playback listener that only logs, tagging each line with the adapter's getName.
 */
package ad.tasks;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Logs the playback of a video interstitial.
 */
class InterstitialVideoListener implements AppLovinAdVideoPlaybackListener {
    final AppLovinInterstitial interstitial;

    InterstitialVideoListener(AppLovinInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        Logger.log(interstitial.getName(), AdSdk.INTERSTITIAL, "video began");
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        // percentViewed is logged as received, followed by "%". fullyWatched is not logged.
        Logger.log(interstitial.getName(), AdSdk.INTERSTITIAL, "video ended at " + percentViewed + "%");
    }
}
