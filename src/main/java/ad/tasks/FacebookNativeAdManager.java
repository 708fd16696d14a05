/*
 * Singleton that builds a new NativeAd for each load, with itself as the listener. The loaded flag
 * marks success, and getAd hides the ad until then. The loading flag drops repeat loads until
 * onAdLoaded or onError arrives.
 */
package ad.tasks;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Loads Audience Network native ads for FacebookNativeBanner. One load at a time; a failed load
 * can be asked again.
 */
public class FacebookNativeAdManager implements AdListener {
    private static final FacebookNativeAdManager instance = new FacebookNativeAdManager();
    private NativeAd nativeAd;
    private boolean loaded;
    private boolean loading;

    private FacebookNativeAdManager() {
    }

    public static FacebookNativeAdManager getInstance() {
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The loaded ad, or null while none is loaded. */
    public NativeAd getAd() {
        return loaded ? nativeAd : null;
    }

    public void load(Context context, AdSlotConfig config) {
        if (loading) {
            return;
        }
        loading = true;
        // Reset before the new request, so getAd returns null until this request succeeds, even if
        // an earlier ad had loaded.
        loaded = false;
        // Replaces the previous NativeAd; this manager keeps no reference to the old one.
        nativeAd = new NativeAd(context, config.adId);
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loading = false;
        loaded = true;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // loaded stays false here, so isLoaded is false after a failed reload.
        loading = false;
        Logger.log("fbnative", AdSdk.NATIVE, "load failed errorCode=" + error.getErrorCode() + " " + error.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.log("fbnative", AdSdk.NATIVE, "clicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.log("fbnative", AdSdk.NATIVE, "impression");
    }
}
