// Stand-in for the ew ad SDK's application base class (com.ew.sdk.BaseApplication); the real SDK
// is not served. It only hands the application context to SDKAgent.
package com.ew.sdk;

import android.app.Application;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SDKAgent.application = this;
    }
}
