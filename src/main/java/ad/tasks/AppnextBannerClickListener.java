/*
 * Forwards a click on the Appnext banner to AppnextAdManager with the banner's current ad, and
 * does nothing when no ad has been filled.
 */
package ad.tasks;

import android.view.View;

class AppnextBannerClickListener implements View.OnClickListener {

    final AppnextBanner banner;

    AppnextBannerClickListener(AppnextBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        if (this.banner.ad != null) {
            AppnextAdManager.getInstance().handleClick(this.banner.ad);
        }
    }
}
