/*
 * Reports each resume and pause to Umeng analytics, and shows the banner on every resume unless
 * the remove_ads purchase was made or the banner switch is off.
 */
package com.teldarix.learn_to_draw.activity;

import android.support.v7.app.AppCompatActivity;

import com.teldarix.learn_to_draw.AppConfig;
import com.ew.sdk.SDKAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the list, painting and works screens: reports the screen to analytics and shows the
 * banner while ads are on.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (!AppConfig.adRemoved && AppConfig.bannerAd) {
            SDKAgent.showBanner(this);
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        // Analytics is told before the superclass pause, the reverse of the order in onResume.
        super.onPause();
    }
}
