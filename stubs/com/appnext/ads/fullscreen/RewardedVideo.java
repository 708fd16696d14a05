// Stand-in for Appnext's rewarded video (com.appnext.ads.fullscreen.RewardedVideo); the Appnext SDK
// is not served. It loads and shows as the interstitial stand-in does; dismissing its dialog ends
// the video and closes the ad, which is then used up.
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnVideoEnded;

public class RewardedVideo extends Interstitial {
    private OnVideoEnded onVideoEnded;

    public RewardedVideo(Context context, String placementId) {
        super(context, placementId);
    }

    public void setOnVideoEndedCallback(OnVideoEnded callback) {
        onVideoEnded = callback;
    }

    @Override
    protected void onDismissed() {
        // In this stub it is called on any dismissal; Appnext calls it when the video ends.
        onVideoEnded.videoEnded();
        onAdClosed.onAdClosed();
    }
}
