/*
 * Application subclass that, after the base onCreate, stores the application package name in
 * AppConfig, runs AppInitializer with this class's Java package name, which can differ from it,
 * and keeps itself as the static context if none was set.
 */
package com.teldarix.learn_to_draw;

import android.content.Context;

import com.teldarix.learn_to_draw.utils.AppInitializer;
import com.ew.sdk.BaseApplication;

public class MyApplication extends BaseApplication {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }
    public static void setAppContext(Context context) {
        appContext = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppConfig.packageName = getPackageName();
        String packageName = this.getClass().getPackage().getName();
        AppInitializer.initApp(this, packageName);

        if (appContext == null) {
            setAppContext(this);
        }
    }
}
