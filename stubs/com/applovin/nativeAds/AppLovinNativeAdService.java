// Stand-in for AppLovin's native ad service (com.applovin.nativeAds.AppLovinNativeAdService); the
// AppLovin SDK is not served. A load is answered on the main thread with placeholder ads.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {
    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<AppLovinNativeAd> ads = new ArrayList<>();
            // Always exactly count ads and never a failure here; AppLovin loads can fail.
            for (int i = 0; i < count; i++) {
                ads.add(new AppLovinNativeAd());
            }
            listener.onNativeAdsLoaded(ads);
        });
    }
}
