// Stand-in for AppLovin's SDK entry point (com.applovin.sdk.AppLovinSdk); the AppLovin SDK at the
// version the code calls is not served. No request leaves the device: its services answer loads
// with plain placeholder ads.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinAdService getAdService() {
        // This stub returns a new service on each call; AppLovin returns the SDK's own service.
        return new AppLovinAdService();
    }

    public AppLovinNativeAdService getNativeAdService() {
        return new AppLovinNativeAdService();
    }
}
