// Stand-in for the ew ad SDK's entry point (com.ew.sdk.SDKAgent); the real SDK and its server are
// not served. Online parameters come from a settings map that only a test's call fills; the exit
// screen is a plain dialog. onCreate starts the SDK's own core (ad.tasks), preloads its banners and
// loads the interstitial adapter of each slot of the config's interstitial placement; showBanner
// sizes the banner AdManager chooses and puts it at the bottom of the activity, or asks AdManager
// to load the banners again when none is ready; showInterstitial shows the first ready
// interstitial where the config enables the placement.
package com.ew.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.tasks.AdAdapter;
import ad.tasks.AdConfigManager;
import ad.tasks.AdManager;
import ad.tasks.AdSdk;
import ad.tasks.AdSlotConfig;
import ad.tasks.AppConfig;
import ad.tasks.AppLovinInterstitial;
import ad.tasks.AppnextInterstitial;
import ad.tasks.BannerAdapter;
import ad.tasks.InterstitialAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static String packageName;
    private static final Map<String, String> onlineParams = new HashMap<>();
    private static View bannerView;
    private static final List<InterstitialAdapter> interstitials = new ArrayList<>();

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
        interstitials.clear();
        List<AdSlotConfig> slots = AdConfigManager.getInstance().getSlots(AdSdk.INTERSTITIAL);
        if (slots != null) {
            for (AdSlotConfig slot : slots) {
                for (InterstitialAdapter adapter : new InterstitialAdapter[]{
                        AppLovinInterstitial.getInstance(), AppnextInterstitial.getInstance()}) {
                    if (adapter.getName().equals(slot.name)) {
                        adapter.load(activity, slot);
                        interstitials.add(adapter);
                    }
                }
            }
        }
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    /**
     * Shows the banner AdManager chooses (no adapter preferred) at the bottom, sized by the
     * adapter's defaults; with none ready, the banners are loaded again for the next call.
     */
    public static void showBanner(Activity activity) {
        Log.i(TAG, "showBanner");
        AdAdapter adapter = AdManager.getAdapter(null);
        if (adapter == null || !adapter.isReady() || adapter.getView() == null) {
            AdManager.refreshBanners();
            return;
        }
        if (adapter instanceof BannerAdapter) {
            ((BannerAdapter) adapter).fitSize(-1, -1);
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
        Log.i(TAG, "showInterstitial " + placement);
        if (!AppConfig.getInstance().isEnabled(AdSdk.INTERSTITIAL, placement)) {
            return;
        }
        for (InterstitialAdapter adapter : interstitials) {
            if (adapter.isReady()) {
                adapter.show(activity, null, placement);
                return;
            }
        }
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
