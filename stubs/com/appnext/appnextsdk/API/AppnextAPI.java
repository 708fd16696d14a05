// Stand-in for Appnext's native ad API (com.appnext.appnextsdk.API.AppnextAPI); the Appnext SDK is
// not served. No request leaves the device: a load is answered on the main thread with one
// placeholder ad; clicks and impressions are only logged.
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class AppnextAPI {
    private AppnextAdListener listener;

    public interface AppnextAdListener {
        void onAdsLoaded(ArrayList<AppnextAd> ads);

        void onError(String error);
    }

    public AppnextAPI(Context context, String placementId) {
    }

    public void setAdListener(AppnextAdListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<AppnextAd> ads = new ArrayList<>();
            ads.add(new AppnextAd());
            listener.onAdsLoaded(ads);
        });
    }

    public void adClicked(AppnextAd ad) {
        // This stub only logs, where Appnext opens the ad's click destination.
        Log.i("AppnextAPI", "clicked " + ad.getAdTitle());
    }

    public void adImpression(AppnextAd ad) {
        Log.i("AppnextAPI", "impression " + ad.getAdTitle());
    }
}
