// Stand-in for AppLovin's ad size (com.applovin.sdk.AppLovinAdSize); the AppLovin SDK is not
// served.
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
