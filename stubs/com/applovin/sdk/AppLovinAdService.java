// Stand-in for AppLovin's ad service (com.applovin.sdk.AppLovinAdService); the AppLovin SDK is not
// served. A load is answered on the main thread with a placeholder ad, or with error 204 (no
// fill) when a test asked AppLovinSdk for failures.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AppLovinSdk.takeFailure()) {
                listener.failedToReceiveAd(204);
            } else {
                listener.adReceived(new AppLovinAd());
            }
        });
    }
}
