/*
 * Writes the SDK's messages to the Android log under a single tag: debug lines for ad events, and
 * warnings or errors for exceptions.
 */
package ad.tasks;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class Logger {
    private static final String TAG = "AdSdk";

    public static void log(String name, String placement, String message) {
        Log.d(TAG, name + " " + placement + ": " + message);
    }

    public static void log(String message, Throwable e) {
        Log.w(TAG, message, e);
    }

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void error(Throwable e) {
        // The exception's own text serves as the message.
        Log.e(TAG, e.toString(), e);
    }
}
