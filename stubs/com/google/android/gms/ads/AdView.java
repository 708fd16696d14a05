// Stand-in for AdMob's banner view (com.google.android.gms.ads.AdView); the AdMob SDK at the
// version the code calls is not served. No request leaves the device: a load is answered on the
// main thread with a plain green placeholder of the ad size, unless a test asked for failures
// with failNextLoads. A tap reports leaving the app and coming back.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    /** AdRequest.ERROR_CODE_NO_FILL */
    private static final int ERROR_CODE_NO_FILL = 3;
    /**
     * Static, so failNextLoads counts failures across the loads of every AdView, in the order
     * their posts run.
     */
    private static int failuresLeft;

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (adListener != null) {
                adListener.onAdLeftApplication();
                adListener.onAdClosed();
            }
        });
    }

    /** Makes the next count loads fail with "no fill". */
    public static void failNextLoads(int count) {
        failuresLeft = count;
    }

    /** No request is sent, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failuresLeft > 0) {
                failuresLeft--;
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            } else {
                setBackgroundColor(Color.rgb(76, 175, 80));
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.widthDp * density), (int) (adSize.heightDp * density));
    }
}
