/*
 * Reaches the activity through its owner's activity field; whenever ads remain, it shows the
 * purchase button and possibly the banner.
 */
package com.teldarix.learn_to_draw.activity;

import android.view.View;

import com.teldarix.learn_to_draw.AppConfig;
import com.ew.sdk.SDKAgent;

import learntodraw.howtodraw.animals.R;

/**
 * Lays out the home screen for ads on the UI thread, unless ads were removed meanwhile: the no_ad
 * button shown, and the banner at the bottom, with room of AppConfig.advHeight kept free for it.
 */
final class NoAdLayoutRunnable implements Runnable {

  NoAdLayoutRunnable(AdCheckRunnable adCheckRunnable) {
    this.owner = adCheckRunnable;
  }

  public void run() {
    // Read again here, on the UI thread where the purchase check sets it: that check may have
    // ended after AdCheckRunnable read it.
    if (AppConfig.adRemoved) {
      return;
    }
    // The no_ad button is shown even when the banner switch is off, so the purchase stays on offer
    // while any ads remain.
    this.owner.activity.findViewById(R.id.no_ad).setVisibility(View.VISIBLE);
    if (AppConfig.bannerAd) {
      // The float is truncated to whole pixels for the padding; for example, 150.7 becomes 150.
      this.owner.activity.findViewById(R.id.root).setPadding(0, 0, 0, (int) AppConfig.advHeight);
      SDKAgent.showBanner(this.owner.activity);
    }
  }

  final AdCheckRunnable owner;
}
