// Stand-in for AppLovin's native ad (com.applovin.nativeAds.AppLovinNativeAd); the AppLovin SDK at
// the version the code calls is not served. A placeholder ad has plain texts and no image URLs
// (AppLovinSdkUtils fills image views with a plain shape); its click target is only logged.
package com.applovin.nativeAds;

import android.content.Context;
import android.util.Log;

public class AppLovinNativeAd {
    public String getTitle() {
        return "AppLovin test ad";
    }

    public String getDescriptionText() {
        return "Placeholder native ad";
    }

    public String getCtaText() {
        return "Open";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public void launchClickTarget(Context context) {
        // This stub only logs; AppLovin opens the ad's click destination.
        Log.i("AppLovinNativeAd", "click target launched");
    }
}
