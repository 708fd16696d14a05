/*
 * checkPermission returns true only when writing to external storage is already granted; otherwise
 * it starts the system request and returns false.
 */
package com.teldarix.learn_to_draw.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Storage permission for copies to the gallery. When it is missing it is asked for with request
 * code 0, which the activity's onRequestPermissionsResult finishes.
 */
public class PermissionHelper {
    public static boolean checkPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: false comes back at once, and the caller has to act again
        // from the result callback for request code 0.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        return false;
    }
}
