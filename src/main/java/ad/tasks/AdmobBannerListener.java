/*
 * Passes AdMob banner events to the owning AdmobBanner. It updates that banner's loaded, loading
 * and retryCount fields and forwards each event to the banner's listener when one is set.
 */
package ad.tasks;

import com.google.android.gms.ads.AdListener;

class AdmobBannerListener extends AdListener {
    final AdmobBanner admobBanner;

    AdmobBannerListener(AdmobBanner admobBanner) {
        this.admobBanner = admobBanner;
    }

    @Override
    public void onAdClosed() {
        Logger.log("admob", AdSdk.NATIVE, "closed");
        if (admobBanner.listener != null) {
            admobBanner.listener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.log("admob", AdSdk.NATIVE, "load failed errorCode=" + errorCode);
        admobBanner.loaded = false;
        // The retry starts before onAdFailed is reported, so that callback fires for every
        // failed attempt, including those that are retried.
        admobBanner.reconnect();

        if (admobBanner.listener != null) {
            admobBanner.listener.onAdFailed();
        }
    }

    /**
     * Leaving the application is reported to the listener as a click.
     */
    @Override
    public void onAdLeftApplication() {
        Logger.log("admob", AdSdk.NATIVE, "clicked");
        if (admobBanner.listener != null) {
            admobBanner.listener.onAdClicked();
        }
    }

    @Override
    public void onAdLoaded() {
        // A success ends the request chain: loaded is set for isReady, loading is cleared so load
        // can run again, and retries are reset. The listener receives the container from getView,
        // not the AdView itself.
        admobBanner.loaded = true;
        admobBanner.loading = false;
        admobBanner.retryCount = 0;
        Logger.log("admob", AdSdk.NATIVE, "load success");
        if (admobBanner.listener != null) {
            admobBanner.listener.onAdLoaded(admobBanner.getView());
        }
    }
}
