// Stand-in for AppLovin's native load listener (com.applovin.nativeAds.AppLovinNativeAdLoadListener);
// the AppLovin SDK is not served.
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List<AppLovinNativeAd> ads);

    void onNativeAdsFailedToLoad(int errorCode);
}
