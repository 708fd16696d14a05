/*
 * Singleton around one AppnextAPI. It loads native ads, keeps the first ad of the latest non-empty
 * batch, and relays clicks and impressions to the API. The loading flag drops repeat loads until
 * onAdsLoaded or onError arrives.
 */
package ad.tasks;

import android.content.Context;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;

import java.util.ArrayList;

/**
 * Loads Appnext native ads for AppnextBanner and reports their clicks and impressions. The API is
 * made on the first load with the slot's id; one load at a time.
 */
public class AppnextAdManager implements AppnextAPI.AppnextAdListener {
    private static final AppnextAdManager instance = new AppnextAdManager();
    private AppnextAPI api;
    private AppnextAd ad;
    private boolean loading;

    private AppnextAdManager() {
    }

    public static AppnextAdManager getInstance() {
        return instance;
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public AppnextAd getAd() {
        return ad;
    }

    public void load(Context context, AdSlotConfig config) {
        if (loading) {
            return;
        }
        loading = true;
        // The API is created once, with the adId of the first load's slot. Later loads with a
        // different config reuse it unchanged.
        if (api == null) {
            api = new AppnextAPI(context, config.adId);
            api.setAdListener(this);
        }
        api.loadAds();
    }

    public void handleClick(AppnextAd ad) {
        // api stays null until the first load, so clicks and impressions need a load to have run
        // first.
        api.adClicked(ad);
    }

    public void recordImpression(AppnextAd ad) {
        api.adImpression(ad);
    }

    @Override
    public void onAdsLoaded(ArrayList<AppnextAd> ads) {
        loading = false;
        // An empty batch leaves the earlier ad in place.
        if (!ads.isEmpty()) {
            ad = ads.get(0);
        }
    }

    @Override
    public void onError(String error) {
        loading = false;
        Logger.log("appnext", AdSdk.NATIVE, "load failed " + error);
    }
}
