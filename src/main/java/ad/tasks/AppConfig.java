/*
 * Singleton that holds the parsed ad config that other classes read. update replaces everything
 * from one JSON string: placements and their slot lists, region, condition, follow interval,
 * account, blocked features, family flag, style and the task switch in AdSettings. Until the first
 * update, placements and region are empty objects, so isEnabled and isFallbackEnabled return false
 * and getCondition returns null.
 */
package ad.tasks;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The SDK's config, as the ad server sends it (update). It starts empty: no placement is enabled.
 * <pre>
 * {"placements": {"banner": {"enabled": true, "fallback": true,
 *                            "slots": [{"name": "admob", "id": "ad unit id"}, ...]},
 *                 "banner:game": {"enabled": false}},       (a page's own entry, if any)
 *  "condition": "page=game",     (where ads are held back, see ConditionChecker)
 *  "follow_interval": 3600,      (seconds between follow tasks of one feature)
 *  "pubaccount": "...", "appfeature_block": "coins,share", "region": {"task": "US,GB"},
 *  "family": "1", "style": 1, "task": true}
 * </pre>
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public long followInterval;
    public String pubAccount;
    public String appFeatureBlock;
    public int style;
    /** The slots of each placement, in the config's order. */
    final Map<String, List<AdSlotConfig>> slots = new HashMap<>();
    /**
     * Kept as raw JSON so that isEnabled and isFallbackEnabled can look up any "placement" or
     * "placement:page" key when asked.
     */
    private JSONObject placements = new JSONObject();
    private JSONObject region = new JSONObject();
    private String condition;
    private String familySetting;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /** Takes a whole config; whatever it leaves out is reset. */
    public void update(String json) throws JSONException {
        // A string that does not parse throws JSONException here, before any field has been
        // changed.
        JSONObject config = new JSONObject(json);
        JSONObject newPlacements = config.optJSONObject("placements");
        placements = newPlacements != null ? newPlacements : new JSONObject();
        // Slots are rebuilt from scratch, so a placement dropped from the new config loses its
        // slots.
        slots.clear();
        Iterator<String> keys = placements.keys();
        while (keys.hasNext()) {
            String placement = keys.next();
            // If a placement's value is not an object, getJSONObject throws and update ends here,
            // so the fields set below keep their old values.
            JSONArray array = placements.getJSONObject(placement).optJSONArray("slots");
            // A placement without a "slots" array gets no map entry, so getSlots returns null for
            // it.
            if (array != null) {
                List<AdSlotConfig> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    AdSlotConfig slot = new AdSlotConfig();
                    // optString gives "" for a missing name or id.
                    slot.name = item.optString("name");
                    slot.adId = item.optString("id");
                    list.add(slot);
                }
                slots.put(placement, list);
            }
        }
        JSONObject newRegion = config.optJSONObject("region");
        region = newRegion != null ? newRegion : new JSONObject();
        // A missing condition becomes "", which getCondition turns into null.
        condition = config.optString("condition");
        // A missing value gives 0.
        followInterval = config.optLong("follow_interval");
        pubAccount = config.optString("pubaccount");
        appFeatureBlock = config.optString("appfeature_block");
        familySetting = config.optString("family");
        style = config.optInt("style");
        // A missing "task" value turns tasks off.
        AdSettings.taskEnabled = config.optBoolean("task");
    }

    /** The condition under which ads are held back, or null when there is none. */
    public String getCondition() {
        return TextUtils.isEmpty(condition) ? null : condition;
    }

    public String getFamilySetting() {
        return familySetting;
    }

    /** For each ad type, the countries where its ads must come from the app's publisher account. */
    public JSONObject getRegion() {
        return region;
    }

    public boolean isEnabled(String placement, String page) {
        JSONObject entry = entry(placement, page);
        // optBoolean is false when the key is missing, so an entry without "enabled" counts as
        // disabled.
        return entry != null && entry.optBoolean("enabled");
    }

    /** Whether the placement may fall back to the self banner. */
    public boolean isFallbackEnabled(String placement, String page) {
        JSONObject entry = entry(placement, page);
        return entry != null && entry.optBoolean("fallback");
    }

    /** The page's own entry ("placement:page") if the config has one, else the placement's. */
    private JSONObject entry(String placement, String page) {
        // For placement "banner" and page "game", the key "banner:game" is tried first. A null
        // page goes straight to "banner".
        JSONObject entry = page == null ? null : placements.optJSONObject(placement + ":" + page);
        // A page entry replaces the placement entry as a whole, with no merging. For example,
        // {"enabled": false} under "banner:game" also turns off fallback on that page.
        return entry != null ? entry : placements.optJSONObject(placement);
    }
}
