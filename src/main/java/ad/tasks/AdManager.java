/*
 * Keeps a registry of banner adapters keyed by slot name and picks which one to show; a static
 * block fills the registry according to platform switches. getAdapter and hasLoadedAd walk the
 * configured banner slots in order and take the first ready adapter. When fallback is on, they
 * turn to the self banner after that. preloadBanners and refreshBanners post loads to the main
 * thread for registered slot adapters that still need one, then set the shared cacheReady flag.
 * Errors are logged and swallowed, so callers get null or false rather than an exception.
 */
package ad.tasks;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {

    /**
     * Maps a slot name to an adapter singleton; every read casts the value to AdAdapter.
     */
    static Map adapters = new HashMap();

    /**
     * Returns the adapter registered under type if it is ready. Otherwise it returns the first
     * ready adapter in slot order, e.g. slots [admob, fbnative] with only fbnative ready yields
     * fbnative. Failing that, it returns the self banner if fallback is enabled. With fallback off
     * and no substitute, an unready registered adapter is returned as is, and an unknown type
     * gives null.
     */
    public static AdAdapter getAdapter(String type) {
        AdAdapter adapter = null;
        try {
            if (adapters.containsKey(type)) {
                adapter = (AdAdapter) adapters.get(type);
            }
        } catch (Exception ignore) {
            Logger.log("isLoadBanner e", ignore);
            return adapter;
        }
        // if the requested adapter is not loaded, take the first loaded one from the config
        AdSlotConfig target = null;
        try {
            if (adapter != null && adapter.isReady()) {
                return adapter;
            }
            // With banners disabled the slot scan is skipped and the requested adapter goes
            // straight to the fallback check.
            if (AppConfig.getInstance().isEnabled(AdSdk.BANNER, null)) {
                List<AdSlotConfig> list = AdConfigManager.getInstance().getSlots(AdSdk.BANNER);
                if (list != null) {
                    for (AdSlotConfig config : list) {
                        if (adapters.containsKey(config.name)) {
                            AdAdapter template = (AdAdapter) adapters.get(config.name);
                            boolean loaded = template.isReady();
                            Logger.log(config.name, AdSdk.BANNER, "isloaded=" + loaded);
                            if (loaded) {
                                adapter = (AdAdapter) adapters.get(config.name);
                                target = config;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("isLoadBanner e", e);
            return adapter;
        }
        try {
            // target is non-null only when the slot scan found a ready substitute, so this log
            // names that slot.
            if (target != null) {
                Logger.log(target.name, AdSdk.BANNER, "data fill");
            }
            // last resort: the self banner, if fallback is enabled
            boolean loaded = adapter != null && adapter.isReady();
            if (!loaded) {
                boolean fallback = AppConfig.getInstance().isFallbackEnabled(AdSdk.BANNER, null);
                if (fallback) {
                    adapter = SelfBannerAdapter.getInstance();
                    Logger.log("self", AdSdk.BANNER, "data fill");
                }
            }
        } catch (Exception e) {
            Logger.log("isLoadBanner e", e);
        }
        return adapter;

    }

    /**
     * True if any configured slot's adapter is ready or, with fallback on, the self banner is.
     */
    public static boolean hasLoadedAd() {
        try {
            if (AppConfig.getInstance().isEnabled(AdSdk.BANNER, null)) {

                List<AdSlotConfig> list = AdConfigManager.getInstance().getSlots(AdSdk.BANNER);
                if (list != null) {
                    for (AdSlotConfig config : list) {
                        if (adapters.containsKey(config.name)) {
                            boolean isLoaded = ((AdAdapter) adapters.get(config.name)).isReady();
                            Logger.log( config.name, AdSdk.BANNER, "isLoaded=" + isLoaded);
                            if (isLoaded) {
                                return true;
                            }
                        }
                    }
                }
            }
            // Reached when banners are disabled, no slot is configured or none is ready. The self
            // banner's readiness then decides, and with fallback off the result is false.
            boolean fallback = AppConfig.getInstance().isFallbackEnabled(AdSdk.BANNER, null);
            if (fallback) {
                return SelfBannerAdapter.getInstance().isReady();
            }
        } catch (Exception ignore) {
            Logger.log( "hasNative e", ignore);
        }
        return false;
    }

    /**
     * Makes sure the self banner is loading, then starts a load for every registered slot adapter
     * not yet marked loaded.
     */
    public static void preloadBanners() {
        try {
            // check ad condition
            if (AppConfig.getInstance().getCondition() != null
                    && ConditionChecker.check(AppConfig.getInstance().getCondition(), AdSdk.BANNER, null, null)) {
                // A non-null condition that ConditionChecker passes for banners stops the whole
                // method, self banner included.
                return;
            }

            Application context = AdSdk.getInstance().getContext();
            if (!SelfBannerAdapter.getInstance().isReady()) {
                SelfBannerAdapter.getInstance().load(context, null, null);
            }

            List<AdSlotConfig> slots = AdConfigManager.getInstance().getSlots(AdSdk.BANNER);
            if (slots != null && slots.size() != 0) {
                int size = slots.size();
                for (int i = 0; i < size; i++) {
                    AdSlotConfig slot = slots.get(i);
                    if (adapters.containsKey(slot.name)) {
                        AdAdapter adapter = (AdAdapter) adapters.get(slot.name);
                        // Unlike refreshBanners this checks isLoaded, not isReady. An adapter
                        // whose load has already run, and so set the base flag, is skipped even if
                        // no ad has arrived.
                        boolean isLoaded = adapter.isLoaded();
                        if (!isLoaded) {
                            // Posting to the main looper runs each load on the main thread,
                            // whatever thread calls this. Each task passes a null listener.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new BannerLoadTask(adapter, context, slot));
                        }
                    }
                }
                // Set whenever the slot list is non-empty, whether or not any adapter was
                // registered or posted.
                AdSettings.cacheReady = true;
            }
        } catch (Exception ignore) {
            Logger.log( "cacheBanner e", ignore);
        }


    }

    /**
     * Like preloadBanners but with no condition check. It re-posts, through BannerRefreshTask,
     * every registered slot adapter that is not ready.
     */
    public static void refreshBanners() {
        try {
            Application context = AdSdk.getInstance().getContext();
            if (!SelfBannerAdapter.getInstance().isReady()) {
                SelfBannerAdapter.getInstance().load(context, null, null);
            }

            List<AdSlotConfig> slots = AdConfigManager.getInstance().getSlots(AdSdk.BANNER);
            if (slots != null && slots.size() != 0) {
                int size = slots.size();
                for (int i = 0; i < size; i++) {
                    AdSlotConfig slot = slots.get(i);
                    if (adapters.containsKey(slot.name)) {
                        AdAdapter adapter = (AdAdapter) adapters.get(slot.name);
                        boolean isLoaded = adapter.isReady();
                        Logger.log( slot.name, AdSdk.BANNER, "isloaded=" + isLoaded);
                        if (!isLoaded) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new BannerRefreshTask(adapter,  context, slot));
                        }
                    }
                }
                AdSettings.cacheReady = true;
            }
        } catch (Exception ignore) {
            Logger.log( "cacheBanner e", ignore);
        }


    }

    static {
        // The self banner is registered unconditionally. The Facebook native banner goes in under
        // both facebook and fbnative, so either slot name resolves to the same instance.
        adapters.put("self", SelfBannerAdapter.getInstance());
        if (PlatformSwitch.isEnabled("admob")) {
            adapters.put("admob", AdmobBanner.getInstance());
        }
        if (PlatformSwitch.isEnabled("facebook")) {
            adapters.put("facebook", FacebookNativeBanner.getInstance());
            adapters.put("fbnative", FacebookNativeBanner.getInstance());
        }
        if (PlatformSwitch.isEnabled("facebook")) {
            adapters.put("annative", AppnextBanner.getInstance());
        }
        if (PlatformSwitch.isEnabled("applovin")) {
            adapters.put("applovin", AppLovinNative.getInstance());
        }
    }
}
