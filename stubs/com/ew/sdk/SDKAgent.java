// Stand-in for the ew ad SDK's entry point (com.ew.sdk.SDKAgent); the real SDK and its server are
// not served. Online parameters come from a settings map that only a test's call fills; the exit
// screen is a plain dialog; no interstitial is shown, since no ad server answers.
package com.ew.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SDKAgent {
    private static final String TAG = "SDKAgent";
    static Application application;
    private static String packageName;
    private static final Map<String, String> onlineParams = new HashMap<>();

    public static void setOnlineParam(String key, String value) {
        onlineParams.put(key, value);
    }

    public static String getOnlineParam(String key) {
        return onlineParams.get(key);
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + packageName);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void showBanner(Activity activity) {
        Log.i(TAG, "showBanner");
    }

    public static void hideBanner(Activity activity) {
        Log.i(TAG, "hideBanner");
    }

    public static void showInterstitial(Activity activity, String placement) {
        Log.i(TAG, "showInterstitial " + placement + ": no ad loaded");
    }

    public static void showExit(Activity activity, final ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setPositiveButton("Yes", (dialog, which) -> listener.exit())
                .setNegativeButton("No", (dialog, which) -> listener.no())
                .show();
    }

    public static void exit(Activity activity) {
        activity.finish();
    }
}
