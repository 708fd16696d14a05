package com.teldarix.learn_to_draw.activity;

import android.util.Log;

import com.teldarix.learn_to_draw.AppConfig;
import com.teldarix.learn_to_draw.utils.AppInitializer;

import learntodraw.howtodraw.animals.R;

/**
 * Loads the svg map before SDK setup. Ad views are set up, on the UI thread, only when neither
 * noAd nor adRemoved is set.
 */
final class AdCheckRunnable implements Runnable {

  AdCheckRunnable( MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  public void run() {
    this.activity.loadSvgMap();
    AppInitializer.initAdConfig(this.activity);
    Log.i("MainActivity", "run: NoAD" + AppConfig.noAd + " No_List_Ad" + !AppConfig.listAd);
    if (!AppConfig.noAd && !AppConfig.adRemoved) {
      // List data is loaded only when list ads are enabled.
      if (AppConfig.listAd) {
        MainActivity.dataLoader.load();
      }
      // Posted to the root view, so the layout work runs later on the UI thread rather than
      // inline.
      this.activity.findViewById(R.id.root).post(new NoAdLayoutRunnable(this));
    }
  }


  final  MainActivity activity;
}
