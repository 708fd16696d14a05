// Stand-in for the ew ad SDK's handler of Appnext rewarded-video events
// (com.ew.sdk.callback.RewardedAdCallback); the real SDK is not served. It ends the adapter's load
// when Appnext answers and passes the reward and the close to the adapter's listener.
package com.ew.sdk.callback;

import android.util.Log;

import ad.tasks.AdCallback;
import ad.tasks.AppnextRewardedVideo;

public class RewardedAdCallback implements AdCallback {
    private static final String TAG = "AppnextRewardedVideo";
    private final AppnextRewardedVideo adapter;

    public RewardedAdCallback(AppnextRewardedVideo adapter) {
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
    public void videoEnded() {
        if (adapter.listener != null) {
            adapter.listener.onRewarded();
        }
    }

    @Override
    public void onAdClosed() {
        if (adapter.listener != null) {
            adapter.listener.onClosed();
        }
    }
}
