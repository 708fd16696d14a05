// Stand-in for AppLovin's utilities (com.applovin.sdk.AppLovinSdkUtils); the AppLovin SDK is not
// served. No image is fetched: the view gets a plain blue square.
package com.applovin.sdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

public class AppLovinSdkUtils {
    public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSize) {
        imageView.setImageDrawable(new ColorDrawable(Color.rgb(33, 150, 243)));
    }
}
