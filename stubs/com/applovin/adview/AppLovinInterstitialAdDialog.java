// Stand-in for AppLovin's interstitial dialog (com.applovin.adview.AppLovinInterstitialAdDialog);
// the AppLovin SDK is not served. Showing opens a plain dialog filled with a blue placeholder;
// a tap on it is a click, and dismissing it ends the video and hides the ad.
package com.applovin.adview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {
    private final Activity activity;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdVideoPlaybackListener playbackListener;

    AppLovinInterstitialAdDialog(Activity activity) {
        this.activity = activity;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        this.playbackListener = listener;
    }

    public void showAndRender(final AppLovinAd ad) {
        Dialog dialog = new Dialog(activity);
        View content = new View(activity);
        content.setBackgroundColor(Color.rgb(33, 150, 243));
        content.setOnClickListener(view -> clickListener.adClicked(ad));
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            // Playback end is always reported here as 100 percent, fully watched, however soon the
            // dialog is dismissed; AppLovin reports the share actually watched.
            playbackListener.videoPlaybackEnded(ad, 100, true);
            displayListener.adHidden(ad);
        });
        dialog.show();
        displayListener.adDisplayed(ad);
        playbackListener.videoPlaybackBegan(ad);
    }
}
