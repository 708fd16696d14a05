// Stand-in for Appnext's interstitial (com.appnext.ads.interstitial.Interstitial); the Appnext SDK
// is not served. A load is answered on the main thread with a placeholder ad. Showing opens a
// plain orange dialog; a tap on it is a click and dismissing it closes the ad, which is then used
// up.
package com.appnext.ads.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    private final Context context;
    private final String placementId;
    private boolean loaded;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    protected OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    /** Loads do not fail here, so the error callback is not kept. */
    public void setOnAdErrorCallback(OnAdError callback) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            onAdLoaded.adLoaded(placementId);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
        Dialog dialog = new Dialog(context);
        View content = new View(context);
        content.setBackgroundColor(Color.rgb(255, 152, 0));
        // A tap here only reports the click; Appnext also opens the ad's destination.
        content.setOnClickListener(view -> onAdClicked.adClicked());
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onDismissed());
        dialog.show();
        onAdOpened.adOpened();
    }

    /** The ad's dialog was dismissed. */
    protected void onDismissed() {
        onAdClosed.onAdClosed();
    }
}
