// Stand-in for AppLovin's ad service (com.applovin.sdk.AppLovinAdService); the AppLovin SDK is not
// served. A load is answered on the main thread with a placeholder ad.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // This stub never fails and ignores size, unlike AppLovin.
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(new AppLovinAd()));
    }
}
