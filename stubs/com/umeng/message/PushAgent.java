// Stand-in for the umeng push SDK's agent (com.umeng.message.PushAgent), which is not served. It
// only logs; no push service is registered.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Reports the app start. */
    public void onAppStart() {
        Log.d("PushAgent", "app start");
    }

    /**
     * Only logs the name here, whereas the umeng SDK uses it to locate resources under that
     * package.
     */
    public void setResourcePackageName(String packageName) {
        Log.d("PushAgent", "package " + packageName);
    }
}
