// Stand-in for the umeng analytics SDK (com.umeng.analytics.MobclickAgent), which is not served.
// Events are only logged; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static final String TAG = "MobclickAgent";

    /** Turns error reporting on or off. */
    public static void a(boolean enabled) {
        Log.d(TAG, "reporting " + enabled);
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "scenario " + type);
    }

    /** Starts the session. */
    public static void b(Context context) {
        Log.d(TAG, "session start");
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume");
    }
}
