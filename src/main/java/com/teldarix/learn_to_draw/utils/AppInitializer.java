/*
 * Sets up the app at startup. initApp runs only in the app's main process: it stores the app
 * context, picks the ad banner height for the screen, reads the no-ad flag and the channel,
 * records the first and current version codes in shared preferences, and then loads
 * ConfigProperties. initAnalytics starts the analytics and push SDKs for an activity. initAdConfig
 * turns the ad SDK's online parameters into the ad switches held in AppConfig. All results land in
 * static AppConfig fields that other code reads.
 */
package com.teldarix.learn_to_draw.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.teldarix.learn_to_draw.AppConfig;
import com.teldarix.learn_to_draw.ConfigProperties;
import com.teldarix.learn_to_draw.MyApplication;
import com.ew.sdk.SDKAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import learntodraw.howtodraw.animals.R;

public class AppInitializer {
    public static void initAnalytics(Activity context) {
        SDKAgent.onCreate(context);
        MobclickAgent.a(!DialogFactory.isAgreed(context));
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        com.umeng.message.PushAgent.getInstance(context).onAppStart();
        MobclickAgent.b(context);
    }

    public static void initAdConfig(Context context) {
        // A missing or non-numeric online value makes parseInt throw, which leaves 0, so the check
        // below is false for any versionCode of 0 or more.
        int adControlVersion = 0;
        try {
            adControlVersion = Integer.parseInt(SDKAgent.getOnlineParam("show_all_ad_bellow_version_code"));
        } catch (NumberFormatException e) {
        }
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Builds older than the online threshold get every per-type ad flag turned off and skip
        // the switches below. For example, a threshold of 120 with versionCode 118 turns them off,
        // while 120 keeps them. masterAd is left as it was.
        if (adControlVersion > versionCode) {
            AppConfig.bannerAd = false;
            AppConfig.listAd = false;
            AppConfig.saveDialogAd = false;
            AppConfig.beforePlayAd = false;
            AppConfig.resumeInterstitialAd = false;
            AppConfig.afterPlayAd = false;

            return;
        }
        Log.i("Init", "initAdConfig: " + SDKAgent.getOnlineParam("switch_master_ad"));
        Log.i("Init", "initAdConfig:banner " + SDKAgent.getOnlineParam("switch_banner_ad"));
        // The master switch works inverted: any value other than "1", including no value, turns
        // every ad on, masterAd included. When it is "1", each ad type stays on unless its own
        // switch is "1".
        if (!"1".equals(SDKAgent.getOnlineParam("switch_master_ad"))) { //不开关
            AppConfig.masterAd = true;
            AppConfig.bannerAd = true;
            AppConfig.listAd = true;
            AppConfig.saveDialogAd = true;
            AppConfig.resumeInterstitialAd = true;
            AppConfig.afterPlayAd = true;
            AppConfig.beforePlayAd = true;
        } else {
            AppConfig.bannerAd = !"1".equals(SDKAgent.getOnlineParam("switch_banner_ad"));
            AppConfig.listAd = !"1".equals(SDKAgent.getOnlineParam("switch_list_ad"));
            AppConfig.saveDialogAd = !"1".equals(SDKAgent.getOnlineParam("switch_save_dialog_ad"));
            AppConfig.resumeInterstitialAd = !"1".equals(SDKAgent.getOnlineParam("switch_resume_interstitial_ad"));
            AppConfig.afterPlayAd = !"1".equals(SDKAgent.getOnlineParam("switch_after_play_ad"));
            AppConfig.beforePlayAd = !"1".equals(SDKAgent.getOnlineParam("switch_before_play_ad"));
        }
    }

    public static void initApp(MyApplication context, String appName) {
        // Returns early in any other process of the app, so the setup below runs only in the
        // process whose name is the package name.
        if (!isMainProcess(context))
            return;
        MyApplication.setAppContext(context);
        com.umeng.message.PushAgent.getInstance(context).setResourcePackageName(appName);

        SDKAgent.setPackageName(appName);

        // Three height bands pick the banner height: screens up to the 400dp dimension, up to the
        // 720dp dimension, and taller. getDimension returns pixels, so both sides of each
        // comparison are in pixels.
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;

        if (heightPixels <= context.getResources().getDimension(R.dimen.dimen_400dp)) {
            AppConfig.advHeight = context.getResources().getDimension(R.dimen.adv_height);
        } else if (heightPixels <= context.getResources().getDimension(R.dimen.dimen_720dp)) {
            AppConfig.advHeight = context.getResources().getDimension(R.dimen.adv_height_sw400);
        } else {
            AppConfig.advHeight = context.getResources().getDimension(R.dimen.adv_height_sw720);
        }
        SharedPreferences sp = PreferenceUtils.getPreferences(context);
        AppConfig.noAd = (sp.getBoolean("noAD", false));

        int versionCode = DialogFactory.getVersionCode(context, context.getPackageName());
        AppConfig.channel = DialogFactory.getChannel(context, context.getPackageName());


        // Both keys read as 0 on first launch.
        int currentVersion = sp.getInt("currentVersion", 0);
        int firstVersion = sp.getInt("firstVersion", 0);

        // Prefs are written only when the installed version differs from the stored one.
        // firstVersion is set once, while it is still 0 and the version went up. A fresh install
        // of version 5 stores first=5 and current=5. A later update to 6 keeps first=5 and stores
        // current=6. A downgrade rewrites only current.
        if (versionCode != currentVersion) {
            if (versionCode > currentVersion && firstVersion == 0) {
                firstVersion = versionCode;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("firstVersion", firstVersion);
            editor.putInt("currentVersion", versionCode);
            // commit writes synchronously, so the values are stored before ConfigProperties is
            // loaded.
            editor.commit();
        }
        AppConfig.firstVersion = firstVersion;
        AppConfig.currentVersion = versionCode;
        ConfigProperties.loadConfig(context);
    }

    /**
     * Finds this process in the running list by its pid and reports it as the main one only when
     * its process name equals the package name. If the pid is not found, it also returns false.
     */
    private static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.pid == pid) {
                if (context.getPackageName().equals(info.processName)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
