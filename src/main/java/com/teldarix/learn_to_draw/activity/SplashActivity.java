/*
 * Shows the splash screen: the layout's SplashView gets this activity and a SplashHandler, whose
 * message starts MainActivity. foregroundActivity records the splash instance that last handled
 * that message.
 */
package com.teldarix.learn_to_draw.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.teldarix.baselibrary.SplashView;

import learntodraw.howtodraw.animals.R;

public class SplashActivity extends Activity {

    private SplashView splashView;
    private Handler splashHandler = new SplashHandler(this);
    public static Activity foregroundActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Log.i("SplashActivity", "onCreate: " + System.currentTimeMillis());
        splashView = findViewById(R.id.splash_view);
        splashView.setHandler(splashHandler);
        splashView.setActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Left empty, so back does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {

    }
}
