// Stand-in for the ew ad SDK's install-task record (com.ew.sdk.model.TaskAd); the real SDK is not
// served.
package com.ew.sdk.model;

import android.text.TextUtils;

public class TaskAd {
    public SelfAdData adData;
    public boolean pending;

    /** A task is valid while it names the ad's package. */
    public boolean isValid() {
        return adData != null && !TextUtils.isEmpty(adData.pkgname);
    }
}
