// Stand-in for AppLovin's SDK entry point (com.applovin.sdk.AppLovinSdk); the AppLovin SDK at the
// version the code calls is not served. No request leaves the device: its services answer loads
// with plain placeholder ads, unless a test asked for failures with failNextLoads.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();
    private static int failuresLeft;

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    /** Makes the next count loads of any AppLovin ad fail. */
    public static void failNextLoads(int count) {
        failuresLeft = count;
    }

    /** Used by the stand-in services: whether this load is one a test asked to fail. */
    public static boolean takeFailure() {
        if (failuresLeft > 0) {
            failuresLeft--;
            return true;
        }
        return false;
    }

    public AppLovinAdService getAdService() {
        return new AppLovinAdService();
    }

    public AppLovinNativeAdService getNativeAdService() {
        return new AppLovinNativeAdService();
    }
}
