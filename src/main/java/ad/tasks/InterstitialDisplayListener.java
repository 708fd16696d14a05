/*
 * AppLovin display listener for one AppLovinInterstitial. It logs when the ad is shown and, once
 * the ad is hidden, clears the adapter's state before telling the callback.
 */
package ad.tasks;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Once hidden, the ad is used up: the adapter is no longer ready and the callback hears of the
 * close.
 */
class InterstitialDisplayListener implements AppLovinAdDisplayListener {
    final AppLovinInterstitial interstitial;

    InterstitialDisplayListener(AppLovinInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        Logger.log("applovin", AdSdk.INTERSTITIAL, "shown");
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        // Cleared before the callback runs, so code in onClosed already sees the ready flag false
        // and the ad gone.
        interstitial.ready = false;
        interstitial.ad = null;
        if (interstitial.callback != null) {
            interstitial.callback.onClosed();
        }
    }
}
