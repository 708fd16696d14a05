/*
 * Handles the splash message: it makes its own SplashActivity the recorded foreground splash,
 * finishing any other recorded one, then starts MainActivity with the splash-to-main transition.
 */
package com.teldarix.learn_to_draw.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import learntodraw.howtodraw.animals.R;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The timestamp pairs with the onCreate log line to show how long the splash lasted.
        Log.i("SplashActivity", "handleMessage: " + System.currentTimeMillis());
        // Another recorded splash instance is finished, and this one is recorded in its place.
        // MainActivity is started either way.
        if (SplashActivity.foregroundActivity != null &&
                SplashActivity.foregroundActivity != activity) {
            SplashActivity.foregroundActivity.finish();
        }
        SplashActivity.foregroundActivity = activity;
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.start_to_main_enter, R.anim.start_to_main_exit);
    }
}
