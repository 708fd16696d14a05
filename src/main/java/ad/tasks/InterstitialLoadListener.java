/*
 * AppLovin load listener for one AppLovinInterstitial. It writes the adapter's ad, ready and
 * loading fields directly from the load result.
 */
package ad.tasks;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Keeps the received ad and ends the load; a failed load leaves the adapter not ready, so a later
 * load() asks again.
 */
class InterstitialLoadListener implements AppLovinAdLoadListener {
    final AppLovinInterstitial interstitial;

    InterstitialLoadListener(AppLovinInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        interstitial.ad = ad;
        interstitial.ready = true;
        // Both outcomes clear loading, so no request stays marked as running after a callback.
        interstitial.loading = false;
        Logger.log("applovin", AdSdk.INTERSTITIAL, "load success");
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // A failure marks the adapter not ready but leaves its ad field as it was.
        interstitial.ready = false;
        interstitial.loading = false;
        Logger.log("applovin", AdSdk.INTERSTITIAL, "load failed errorCode=" + errorCode);
    }
}
