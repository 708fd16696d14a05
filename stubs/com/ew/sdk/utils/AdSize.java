// Stand-in for the ew ad SDK's screen-size helper (com.ew.sdk.utils.AdSize); the real SDK is not
// served. It reads the system display metrics.
package com.ew.sdk.utils;

import android.content.res.Resources;

public class AdSize {
    public enum AdBannerSize {
        ADSIZE_UNIT_320, ADSIZE_UNIT_468, ADSIZE_UNIT_728
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The widest standard banner unit that fits the screen width. */
    public static AdBannerSize getAdSize() {
        float widthDp = getWidthPixels() / getDensity();
        if (widthDp >= 728) {
            return AdBannerSize.ADSIZE_UNIT_728;
        }
        if (widthDp >= 468) {
            return AdBannerSize.ADSIZE_UNIT_468;
        }
        return AdBannerSize.ADSIZE_UNIT_320;
    }
}
