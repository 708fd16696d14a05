// Stand-in for the ew ad SDK's application base class (com.ew.sdk.BaseApplication); the real SDK
// is not served. It adds nothing to Application: SDKAgent.onCreate starts the SDK.
package com.ew.sdk;

import android.app.Application;

public class BaseApplication extends Application {
}
