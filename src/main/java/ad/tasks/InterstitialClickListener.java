/*
 * AppLovin click listener bound to one AppLovinInterstitial. It logs the click and forwards it to
 * the adapter's callback as read at click time. Nothing is forwarded while that callback is null.
 */
package ad.tasks;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Passes a click on the interstitial to the callback given to show.
 */
class InterstitialClickListener implements AppLovinAdClickListener {
    final AppLovinInterstitial interstitial;

    InterstitialClickListener(AppLovinInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        Logger.log("applovin", AdSdk.INTERSTITIAL, "clicked");
        if (interstitial.callback != null) {
            interstitial.callback.onClicked();
        }
    }
}
