/*
 * Forwards a tap on the self banner's view to the adapter's open, which launches the current ad's
 * link.
 */
package ad.tasks;

import android.view.View;

/**
 * Opens the self banner's ad on a tap.
 */
class SelfBannerClickListener implements View.OnClickListener {

    final SelfBannerAdapter banner;

    SelfBannerClickListener(SelfBannerAdapter banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        this.banner.open();
    }
}
