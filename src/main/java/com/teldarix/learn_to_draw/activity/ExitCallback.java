/*
 * Exit callback for the ad SDK: on exit it finishes the tracked foreground activity if there is
 * one, lets the SDK exit, then kills the process; declining does nothing.
 */
package com.teldarix.learn_to_draw.activity;

import android.os.Process;

import com.ew.sdk.ExitListener;
import com.ew.sdk.SDKAgent;

final class ExitCallback implements ExitListener {

  ExitCallback(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  public void exit() {
    if (SplashActivity.foregroundActivity != null) {
      SplashActivity.foregroundActivity.finish();
    }
    SDKAgent.exit(this.activity);
    Process.killProcess(Process.myPid());
  }

  public void no() {
  }

  final MainActivity activity;
}
