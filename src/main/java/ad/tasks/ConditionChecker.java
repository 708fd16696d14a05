/*
 * Static helpers that evaluate condition strings and comma lists from ads and from AppConfig.
 * matchesCondition and check share holds but differ on empty input: an empty ad condition allows
 * the ad, while an empty hold-back condition holds nothing back. parse splits each clause into
 * key, operator and values. holds evaluates the clauses in order and stops at the first that
 * fails.
 */
package ad.tasks;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Conditions of ads and of the config. A condition is clauses joined by ";", each
 * "key=value1,value2" (holds when the value is listed) or "key!=value1,value2" (holds when it is
 * not). Keys: type (the ad type or placement asked for), page, lang (the device language) and
 * feature. A condition holds when all its clauses hold.
 */
public class ConditionChecker {
    /**
     * Any other key makes a clause malformed. In holds, every key other than type, page and lang
     * is compared against feature.
     */
    private static final List<String> KEYS = Arrays.asList("type", "page", "lang", "feature");

    /** A condition with a clause that is not "key=values" or "key!=values" of a known key. */
    public static boolean isInvalidCondition(String condition) {
        if (TextUtils.isEmpty(condition)) {
            return false;
        }
        // split drops trailing empty strings, so "page=game;" has one clause. An empty clause in
        // the middle, as in "a;;b", is malformed.
        for (String clause : condition.split(";")) {
            if (parse(clause) == null) {
                return true;
            }
        }
        return false;
    }

    /** An ad's condition: it allows the ad when it is empty or holds. */
    public static boolean matchesCondition(String condition, String type, String page, String feature) {
        return TextUtils.isEmpty(condition) || holds(condition, type, page, feature);
    }

    /** A condition that holds ads back: it applies only when it is set and holds. */
    public static boolean check(String condition, String type, String page, String feature) {
        return !TextUtils.isEmpty(condition) && holds(condition, type, page, feature);
    }

    /** Whether feature is one of the comma-separated blocked features. */
    public static boolean isFeatureBlocked(String blocked, String feature) {
        return !TextUtils.isEmpty(blocked) && !TextUtils.isEmpty(feature)
                && Arrays.asList(blocked.split(",")).contains(feature);
    }

    /** Whether the device's country is listed in the region setting for this ad type. */
    public static boolean isAllowedRegion(JSONObject region, String adType) {
        // optString gives "" for a missing ad type, which counts as not allowed.
        String countries = region == null ? "" : region.optString(adType);
        // Country codes must match exactly: "US,GB" allows "US", but "US, GB" does not match "GB"
        // because the space is kept.
        return !TextUtils.isEmpty(countries)
                && Arrays.asList(countries.split(",")).contains(Locale.getDefault().getCountry());
    }

    /** A switch in the config: "1" or "true". */
    public static boolean isEnabled(String setting) {
        // Anything else, including null, counts as off. "TRUE" counts as on because the comparison
        // ignores case, but "1" must match exactly.
        return "1".equals(setting) || "true".equalsIgnoreCase(setting);
    }

    private static boolean holds(String condition, String type, String page, String feature) {
        for (String clause : condition.split(";")) {
            String[] parts = parse(clause);
            if (parts == null) {
                // A malformed clause makes the whole condition fail, so check holds nothing back
                // and matchesCondition rejects the ad.
                return false;
            }
            String actual;
            switch (parts[0]) {
                case "type":
                    actual = type;
                    break;
                case "page":
                    actual = page;
                    break;
                case "lang":
                    // Needs AdSdk.start to have run, because getLanguage reads the stored context.
                    actual = AdSdk.getInstance().getLanguage();
                    break;
                default:
                    actual = feature;
                    break;
            }
            // A null actual value is never listed. So when no page is given, "page!=game" holds
            // and "page=game" fails.
            boolean listed = actual != null && Arrays.asList(parts[2].split(",")).contains(actual);
            // The clause fails when listed equals negated. Example: page "game" against
            // "page!=game,menu" gives listed true and negated true, so the whole condition fails.
            if (listed == "!=".equals(parts[1])) {
                return false;
            }
        }
        return true;
    }

    /** {key, "=" or "!=", values}, or null when the clause is malformed. */
    private static String[] parse(String clause) {
        int at = clause.indexOf('=');
        // indexOf returns -1 when there is no "=", and 0 when "=" comes first; either way there is
        // no key.
        if (at <= 0) {
            return null;
        }
        // In "page!=x", at is 5 and charAt(4) is '!', so the key is "page" and the operator is
        // "!=".
        boolean negated = clause.charAt(at - 1) == '!';
        String key = clause.substring(0, negated ? at - 1 : at).trim();
        if (!KEYS.contains(key)) {
            return null;
        }
        // Only the ends of the value string are trimmed, not each item, so "page= game, menu"
        // lists "game" and " menu".
        return new String[]{key, negated ? "!=" : "=", clause.substring(at + 1).trim()};
    }
}
