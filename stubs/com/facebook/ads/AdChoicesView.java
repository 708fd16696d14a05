// Stand-in for Audience Network's AdChoices badge (com.facebook.ads.AdChoicesView); the Facebook
// Audience Network SDK at the version the code calls is not served. A plain grey square.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Ignores both arguments, which Audience Network's badge is built from.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setBackgroundColor(Color.GRAY);
        setMinimumHeight((int) (30 * context.getResources().getDisplayMetrics().density));
    }
}
