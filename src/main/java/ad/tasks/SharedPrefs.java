/*
 * Reads and writes string and long values in a single private preferences file, fetched again from
 * the SDK's context on every call.
 */
package ad.tasks;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved state (follow clicks, install tasks), in one preferences file of the app.
 */
public class SharedPrefs {
    private static final String NAME = "ad_sdk";
    private static final SharedPrefs instance = new SharedPrefs();

    private SharedPrefs() {
    }

    public static SharedPrefs getInstance() {
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as an empty string, never as null.
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, and later reads see the new value at once.
        preferences().edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        // A missing key reads as 0.
        return preferences().getLong(key, 0);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    private SharedPreferences preferences() {
        // AdSdk must already hold a context, or this call fails.
        return AdSdk.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
