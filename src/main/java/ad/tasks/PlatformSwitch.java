/*
 * Decides whether an ad network can be used by checking whether one known class of its SDK can be
 * loaded.
 */
package ad.tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad network is on when its SDK is in the app.
 */
public class PlatformSwitch {
    private static final Map<String, String> SDK_CLASSES = new HashMap<>();

    static {
        SDK_CLASSES.put("admob", "com.google.android.gms.ads.AdView");
        SDK_CLASSES.put("facebook", "com.facebook.ads.NativeAd");
        SDK_CLASSES.put("appnext", "com.appnext.ads.interstitial.Interstitial");
        SDK_CLASSES.put("applovin", "com.applovin.sdk.AppLovinSdk");
    }

    public static boolean isEnabled(String platform) {
        String className = SDK_CLASSES.get(platform);
        // A platform name that is not in the map, including null, counts as off.
        if (className == null) {
            return false;
        }
        try {
            // Loading the class also runs its static initialisers; ClassNotFoundException means
            // the SDK is not in the app.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
