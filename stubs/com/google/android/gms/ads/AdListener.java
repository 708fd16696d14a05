// Stand-in for AdMob's ad event listener (com.google.android.gms.ads.AdListener); the AdMob SDK at
// the version the code calls is not served.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }
}
