// Stand-in for AppLovin's interstitial factory (com.applovin.adview.AppLovinInterstitialAd); the
// AppLovin SDK is not served.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Activity activity) {
        // This stub ignores the sdk argument, whereas AppLovin ties the dialog to that SDK
        // instance.
        return new AppLovinInterstitialAdDialog(activity);
    }
}
