// Stand-in for the ew ad SDK's entry point (com.ew.sdk.SDKAgent); the real SDK and its server are
// not served. Online parameters come from a settings map that only a test's call fills; the exit
// screen is a plain dialog; no interstitial is shown, since no ad server answers. onCreate starts
// the SDK's own core (ad.tasks) and preloads its banners; showBanner puts the banner AdManager
// chooses at the bottom of the activity.
package com.ew.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.tasks.AdAdapter;
import ad.tasks.AdManager;
import ad.tasks.AdSdk;

import java.util.HashMap;
import java.util.Map;

public class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static String packageName;
    private static final Map<String, String> onlineParams = new HashMap<>();
    private static View bannerView;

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
        AdSdk.getInstance().start(activity);
        AdManager.preloadBanners();
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    /** Shows the banner AdManager chooses (no adapter preferred) at the bottom, if one is ready. */
    public static void showBanner(Activity activity) {
        Log.i(TAG, "showBanner");
        AdAdapter adapter = AdManager.getAdapter(null);
        if (adapter == null || !adapter.isReady() || adapter.getView() == null) {
            return;
        }
        hideBanner(activity);
        bannerView = adapter.getView();
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.addView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public static void hideBanner(Activity activity) {
        Log.i(TAG, "hideBanner");
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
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
