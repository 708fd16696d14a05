/*
 * Singleton that reads a placement's slot list from AppConfig's slots map, so callers see whatever
 * the last AppConfig.update parsed.
 */
package ad.tasks;

import java.util.List;

/**
 * Hands out the slots of a placement from the SDK's config (AppConfig).
 */
public class AdConfigManager {
    private static final AdConfigManager instance = new AdConfigManager();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return instance;
    }

    /** The placement's slots in the config's order, or null when it has none. */
    public List<AdSlotConfig> getSlots(String placement) {
        // A list handed out earlier keeps its old slots after an update, because update puts new
        // lists into the map.
        return AppConfig.getInstance().slots.get(placement);
    }
}
