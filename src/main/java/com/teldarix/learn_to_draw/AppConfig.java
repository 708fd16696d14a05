/*
 * Static fields that every part of the app reads and writes without locking. Nothing here is
 * saved, so every value returns to its default each time the process starts.
 */
package com.teldarix.learn_to_draw;

/**
 * Process-wide state and switches. The ad switches are set by AppInitializer from the online
 * parameters; until then every ad stays on.
 */
public class AppConfig {
    public static String packageName;
    public static String channel;
    /** Room kept free for the banner, in pixels. */
    public static float advHeight;

    public static boolean masterAd = true;
    public static boolean bannerAd = true;
    public static boolean listAd = true;
    public static boolean saveDialogAd = true;
    public static boolean resumeInterstitialAd = true;
    public static boolean beforePlayAd = true;
    public static boolean afterPlayAd = true;
    /**
     * These three start false, so interstitials are allowed until something blocks or disables
     * them.
     */
    public static boolean interstitialBlocked;
    public static boolean exitInterstitialBlocked;
    public static boolean mainInterstitialDisabled;

    /** The stored "noAD" choice, read at start. */
    public static boolean noAd;
    /** Ads removed by the remove_ads purchase. */
    public static boolean adRemoved;
    public static boolean adCounterPassed;
    public static long lastInterstitialTime;

    public static int firstVersion;
    public static int currentVersion;

    public static boolean appStarted;
    /**
     * Starts true, so a save counts as the first one until something clears the flag.
     */
    public static boolean firstSave = true;
    public static boolean showPendingDialog;
}
