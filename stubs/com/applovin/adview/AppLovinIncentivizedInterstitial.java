// Stand-in for AppLovin's rewarded video (com.applovin.adview.AppLovinIncentivizedInterstitial);
// the AppLovin SDK is not served. preload answers on the main thread with a placeholder ad.
// Showing opens a plain blue dialog; dismissing it ends the video, verifies the reward and hides
// the ad, which is then used up.
package com.applovin.adview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = new AppLovinAd();
            listener.adReceived(ad);
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Activity activity, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener, final AppLovinAdClickListener clickListener) {
        final AppLovinAd shown = ad;
        ad = null;
        Dialog dialog = new Dialog(activity);
        View content = new View(activity);
        content.setBackgroundColor(Color.rgb(33, 150, 243));
        content.setOnClickListener(view -> clickListener.adClicked(shown));
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            // This stub always reports 100 percent, fully watched, and verifies the reward on any
            // dismissal; AppLovin reports the share actually watched.
            playbackListener.videoPlaybackEnded(shown, 100, true);
            rewardListener.userRewardVerified(shown, Collections.<String, String>emptyMap());
            displayListener.adHidden(shown);
        });
        dialog.show();
        displayListener.adDisplayed(shown);
        playbackListener.videoPlaybackBegan(shown);
    }
}
