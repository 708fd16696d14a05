/*
 * Handles a click on the native layout by reading the AppLovinNativeAd stored as its tag and
 * passing it to AppLovinManager. Untagged views are ignored.
 */
package ad.tasks;

import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;

class AppLovinNativeClickListener implements View.OnClickListener {
    final AppLovinNative appLovinNative;

    AppLovinNativeClickListener(AppLovinNative appLovinNative) {
        this.appLovinNative = appLovinNative;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            AppLovinManager.getInstance().handleClick((AppLovinNativeAd) tag);
        }
    }
}
