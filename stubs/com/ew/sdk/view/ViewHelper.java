// Stand-in for the ew ad SDK's view-transform helper (com.ew.sdk.view.ViewHelper); the real SDK is
// not served. It sets the view's own properties.
package com.ew.sdk.view;

import android.view.View;

public class ViewHelper {
    public static void setScaleX(View view, float scale) {
        view.setScaleX(scale);
    }

    public static void setScaleY(View view, float scale) {
        view.setScaleY(scale);
    }

    public static void setTranslationX(View view, float translation) {
        view.setTranslationX(translation);
    }

    public static void setTranslationY(View view, float translation) {
        view.setTranslationY(translation);
    }

    public static void setRotation(View view, float rotation) {
        view.setRotation(rotation);
    }
}
