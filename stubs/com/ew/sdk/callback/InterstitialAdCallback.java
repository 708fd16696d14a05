// Stand-in for the ew ad SDK's handler of Appnext interstitial events
// (com.ew.sdk.callback.InterstitialAdCallback); the real SDK is not served. It ends the adapter's
// load when Appnext answers and logs the other events.
package com.ew.sdk.callback;

import android.util.Log;

import ad.tasks.AdCallback;
import ad.tasks.AppnextInterstitial;

public class InterstitialAdCallback implements AdCallback {
    private static final String TAG = "AppnextInterstitial";
    private final AppnextInterstitial adapter;

    public InterstitialAdCallback(AppnextInterstitial adapter) {
        this.adapter = adapter;
    }

    @Override
    public void adLoaded(String bannerId) {
        adapter.loading = false;
        Log.i(TAG, "loaded " + bannerId);
    }

    @Override
    public void adError(String error) {
        adapter.loading = false;
        Log.i(TAG, "load failed " + error);
    }

    @Override
    public void adOpened() {
        Log.i(TAG, "opened");
    }

    @Override
    public void adClicked() {
        Log.i(TAG, "clicked");
    }

    @Override
    public void onAdClosed() {
        Log.i(TAG, "closed");
    }

    @Override
    public void videoEnded() {
        Log.i(TAG, "video ended");
    }
}
