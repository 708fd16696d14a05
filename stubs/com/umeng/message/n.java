// Stand-in for the umeng push SDK's agent (com.umeng.message.n), which is not served. It only
// logs; no push service is registered.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class n {
    private static n instance;

    public static n a(Context context) {
        if (instance == null) {
            instance = new n();
        }
        return instance;
    }

    /** Reports the app start. */
    public void a() {
        Log.d("PushAgent", "app start");
    }

    /** Sets the resource package name. */
    public void a(String packageName) {
        Log.d("PushAgent", "package " + packageName);
    }
}
