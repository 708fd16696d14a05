/*
 * Singleton that requests one AppLovin native ad at a time and keeps the latest one received. The
 * loading flag drops repeat load calls until one of the two callbacks arrives. handleClick reuses
 * the context from the last load to open the click target.
 */
package ad.tasks;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

/**
 * Loads AppLovin native ads for AppLovinNative and opens their click targets. One load at a time;
 * a failed load can be asked again.
 */
public class AppLovinManager implements AppLovinNativeAdLoadListener {
    private static final AppLovinManager instance = new AppLovinManager();
    private Context context;
    private AppLovinNativeAd nativeAd;
    private boolean loading;

    private AppLovinManager() {
    }

    public static AppLovinManager getInstance() {
        return instance;
    }

    public boolean isReady() {
        return nativeAd != null;
    }

    public AppLovinNativeAd getNativeAd() {
        return nativeAd;
    }

    public void load(Context context, AdSlotConfig config) {
        // Drops calls while a request is out. Only the two callbacks clear loading.
        if (loading) {
            return;
        }
        this.context = context;
        loading = true;
        Logger.log("applovin", AdSdk.NATIVE, "load");
        // Asks the native ad service for a single ad, with this object as the listener.
        AppLovinSdk.getInstance(context).getNativeAdService().loadNativeAds(1, this);
    }

    public void handleClick(AppLovinNativeAd ad) {
        Logger.log("applovin", AdSdk.NATIVE, "clicked");
        // Uses the context saved by the last load, so load must have run first.
        ad.launchClickTarget(context);
    }

    @Override
    public void onNativeAdsLoaded(List<AppLovinNativeAd> ads) {
        loading = false;
        // An empty result keeps any earlier ad, so isReady can stay true from a previous load.
        if (!ads.isEmpty()) {
            nativeAd = ads.get(0);
        }
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        loading = false;
        Logger.log("applovin", AdSdk.NATIVE, "load failed errorCode=" + errorCode);
    }
}
