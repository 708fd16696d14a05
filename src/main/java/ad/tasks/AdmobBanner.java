/*
 * Shows an AdMob medium-rectangle ad inside a RelativeLayout, then scales or moves that layout to
 * fit a box the caller gives. load builds the container, creates the AdView once and starts a
 * request. AdmobBannerListener then sets loaded, loading and retryCount on this shared instance,
 * and calls reconnect after each failure. fitSize and fitAndPosition depend on the adWidth,
 * adHeight and container that load sets, so load has to run first. The loading flag stops a second
 * load from starting while a request or its retries are still pending.
 */
package ad.tasks;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ew.sdk.utils.AdSize;
import com.ew.sdk.view.ViewHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdmobBanner extends BannerAdapter {
     /**
      * Package-visible so AdmobBannerListener can set it: true after onAdLoaded, false after a
      * failed load. isReady returns it.
      */
     boolean loaded;
     /**
      * Set by loadAd and cleared only by onAdLoaded or by reconnect once the retries run out.
      * While it is true, load does nothing.
      */
     boolean loading;
    private RelativeLayout container;
    private AdView adView;
    private AdRequest adRequest;
    /**
     * The single shared instance. The private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static AdmobBanner instance = new AdmobBanner();

    private AdmobBanner() {
    }

    public static BannerAdapter getInstance() {
        return instance;
    }

    private void loadAd() {
        // Set before the request, so a load call that arrives while this one is pending is
        // ignored.
        loading = true;
        // When the family setting is enabled, the request carries the is_designed_for_families
        // extra for the AdMob adapter and is tagged for child-directed treatment. Otherwise a
        // plain request is built.
        if (ConditionChecker.isEnabled(AppConfig.getInstance().getFamilySetting())) {
            Logger.log("admob", AdSdk.NATIVE, "for family");
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        // reconnect also uses this path, so each retry reuses the same AdView and its listener.
        adView.loadAd(adRequest);
    }

    private AdListener createListener() {
        return new AdmobBannerListener(this);
    }

    /**
     * Scales the container uniformly so the 320x250 dp box fits inside edgeWidth by edgeHeight. A
     * value of -1 means the full screen size, and larger values are capped to it. Translation and
     * rotation are reset, which undoes any placement done by fitAndPosition.
     */
    @Override
    public void fitSize(int edgeWidth, int edgeHeight) {
        if (edgeWidth == -1) {
            edgeWidth = AdSize.getWidthPixels();
        }
        if (edgeHeight == -1) {
            edgeHeight = AdSize.getHeightPixels();
        }
        if (edgeHeight > AdSize.getHeightPixels()) {
            edgeHeight = AdSize.getHeightPixels();
        }
        if (edgeWidth > AdSize.getWidthPixels()) {
            edgeWidth = AdSize.getWidthPixels();
        }
        // The container's layout size is put back to the unscaled box size before the scale is
        // worked out.
        ViewGroup.LayoutParams containerParam = container.getLayoutParams();

        containerParam.width = adWidth;
        containerParam.height = adHeight;


        float centerTo2DAspectRatio = adWidth * 1.0f / (adHeight * 1.0f);
        float edgeTo2DAspectRatio = edgeWidth * 1.0f / (edgeHeight * 1.0f);

        float scale = 1.0f;

        // The axis that limits the fit decides the scale. With density 2 the box is 640x500 (ratio
        // 1.28). An edge of 1080x1920 (ratio 0.5625) takes the width branch, scale 1080/640 =
        // 1.6875. An edge of 1920x300 (ratio 6.4) takes the height branch, scale 300/500 = 0.6.
        if (centerTo2DAspectRatio < edgeTo2DAspectRatio) {
            scale = edgeHeight * 1.0f / adHeight;
        } else {
            scale = edgeWidth * 1.0f / adWidth;
        }

        // Measuring with UNSPECIFIED gives the AdView's own natural size, which is then scaled to
        // match the box. When the ad is relatively wider than the box, both axes are scaled to the
        // box, since centerTo2DAspectRatio * adHeight equals adWidth. Otherwise only the width is
        // scaled and the height scale stays 1.
        adView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float newTo2DAspectRatio = adView.getMeasuredWidth() * 1.0f / (adView.getMeasuredHeight() * 1.0f);
        float x = 1.0f;
        float y = 1.0f;
        if (centerTo2DAspectRatio < newTo2DAspectRatio) {
            x = (centerTo2DAspectRatio * adHeight) / adView.getMeasuredWidth();
            y = adHeight * 1.0f / adView.getMeasuredHeight();
        } else {
            x = adWidth * 1.0f / adView.getMeasuredWidth();
        }

        ViewHelper.setScaleX(adView, x);
        ViewHelper.setScaleY(adView, y);


        ViewHelper.setScaleX(container, scale);
        ViewHelper.setScaleY(container, scale);
        ViewHelper.setTranslationX(container, 0);
        ViewHelper.setTranslationY(container, 0);
        ViewHelper.setRotation(container, 0);


        // In portrait, when the ad is being enlarged, the layout size also grows to the scaled
        // size. For example, 640x500 at scale 1.6875 becomes 1080x843 after truncation.
        if (AdSdk.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (scale >= 1) {
                ViewGroup.LayoutParams param = container.getLayoutParams();
                param.width = (int) (adWidth * scale);
                param.height = (int) (adHeight * scale);
            }
        }


    }

    /**
     * Scales the container like fitSize, then translates and rotates it so it sits at x, y, with
     * the screen treated as rotated according to AdSettings.screenOrientation. A -1 for a size or
     * a coordinate means the full screen size or a centred position.
     */
    @Override
    public void fitAndPosition(int edgeWidth, int edgeHeight, int x, int y) {
        // 0: unrotated, 3: rotated by 90 degrees, 5: rotated by -90 degrees
        if (AdSettings.screenOrientation == 0) {
            if (edgeWidth == -1) {
                edgeWidth = AdSize.getWidthPixels();
            }
            if (edgeHeight == -1) {
                edgeHeight = AdSize.getHeightPixels();
            }
        } else {
            // When rotated, the box's width runs along the screen's height, so the screen width
            // and height swap in the defaults.
            if (edgeWidth == -1) {
                edgeWidth = AdSize.getHeightPixels();
            }
            if (edgeHeight == -1) {
                edgeHeight = AdSize.getWidthPixels();
            }
        }

        ViewGroup.LayoutParams containerParam = container.getLayoutParams();

        containerParam.width = adWidth;
        containerParam.height = adHeight;


        float centerTo2DAspectRatio = adWidth * 1.0f / (adHeight * 1.0f);
        float edgeTo2DAspectRatio = edgeWidth * 1.0f / (edgeHeight * 1.0f);

        float scale = 1.0f;

        if (centerTo2DAspectRatio < edgeTo2DAspectRatio) {
            scale = edgeHeight * 1.0f / adHeight;
        } else {
            scale = edgeWidth * 1.0f / adWidth;
        }

        // The AdView gets one factor on both axes, chosen from whichever of its measured sides
        // limits it against the box.
        adView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float newTo2DAspectRatio = adView.getMeasuredWidth() * 1.0f / (adView.getMeasuredHeight() * 1.0f);
        float x_s = 1.0f;
        float y_s = 1.0f;
        if (newTo2DAspectRatio < centerTo2DAspectRatio) {
            x_s = adHeight / adView.getMeasuredHeight();
            y_s = x_s;
        } else {
            x_s = adWidth / adView.getMeasuredWidth();
            y_s = x_s;
        }

        ViewHelper.setScaleX(adView, x_s);
        ViewHelper.setScaleY(adView, y_s);


        ViewHelper.setScaleX(container, scale);
        ViewHelper.setScaleY(container, scale);


        float ew = edgeWidth;
        float eh = edgeHeight;

        // Half the gap between the unscaled box and the edge box on each axis. It is subtracted
        // when translating, to line the container up with the edge box. With adWidth 640 and
        // edgeWidth 1080, transW is -220.
        float transW = adWidth - ew;
        transW /= 2;

        float transH = adHeight - eh;
        transH /= 2;

        if (AdSettings.screenOrientation == 0) {
            if (x == -1) {
                // A -1 coordinate centres the edge box. With screen width 1080 and ew 540, x
                // becomes 270.
                x = (int) ((AdSize.getWidthPixels() - ew) / 2);
            }
            if (y == -1) {
                y = (int) ((AdSize.getHeightPixels() - eh) / 2);
            }

            ViewHelper.setTranslationX(container, x - transW);
            // Y is passed negated, so a larger y moves the container up.
            ViewHelper.setTranslationY(container, -(y - transH));
        } else if (AdSettings.screenOrientation == 3) {
            // For the 90-degree case the x and y offsets swap axes. extraTransW, half the
            // difference between edge width and height, is applied to both before the container is
            // rotated by 90.
            float extraTransW = (ew - eh) / 2;
            if (x == -1) {
                x = (int) ((AdSize.getHeightPixels() - ew) / 2);
            }
            if (y == -1) {
                y = (int) ((AdSize.getWidthPixels() - eh) / 2);
            } else {
                // A given y is mirrored across the screen width. With width 1080, eh 300 and y
                // 100, y becomes 680.
                y = (int) (AdSize.getWidthPixels() - eh - y);
            }

            ViewHelper.setTranslationX(container, y - transW - extraTransW);
            ViewHelper.setTranslationY(container, -(x - transH + extraTransW));
            ViewHelper.setRotation(container, 90);
        } else if (AdSettings.screenOrientation == 5) {
            // For -90 degrees it is x, not y, that is mirrored, across the screen height. The same
            // swapped translations are then applied before rotating by -90.
            if (x == -1) {
                x = (int) ((AdSize.getHeightPixels() - ew) / 2);
            } else {
                x = (int) (AdSize.getHeightPixels() - ew - x);
            }
            if (y == -1) {
                y = (int) ((AdSize.getWidthPixels() - eh) / 2);
            }

            float extraTransW = (ew - eh) / 2;

            ViewHelper.setTranslationX(container, y - transW - extraTransW);
            ViewHelper.setTranslationY(container, -(x - transH + extraTransW));
            ViewHelper.setRotation(container, -90);
        }
    }

    /**
     * Box size in pixels, 320x250 dp times density, set by load. Both stay 0 until load runs.
     */
    private int adHeight = 0;
    private int adWidth = 0;

    @Override
    public void refresh() {

    }

    @Override
    public void load(Context activity, AdSlotConfig config) {
        super.load(activity, config);
        // Only one request chain runs at a time. A call made during loading is dropped.
        if (!loading) {
            if (config != null && !TextUtils.isEmpty(config.adId)) {
                // Each new load starts with a full set of retries.
                retryCount = 0;
                try {
                    adWidth = (int) (AdSize.getDensity() * 320);
                    adHeight = (int) (AdSize.getDensity() * 250);
                    // A new container is made on every load, while the AdView below is created
                    // once and reused.
                    container = new RelativeLayout(activity);
                    RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(adWidth, adHeight);

                    container.setLayoutParams(containerParam);

                    // The unit id, size and listener are set only when the AdView is first
                    // created, so later loads keep the first config.adId.
                    if (adView == null) {
                        adView = new AdView(activity);

                        adView.setAdUnitId(config.adId);
                        adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);

                        adView.setAdListener(createListener());
                    }

                    loadAd();

                    RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    adView.setLayoutParams(adViewParams);

                    // A View can have only one parent, so the reused AdView is detached from the
                    // previous container before it is added to the new one.
                    if (adView.getParent() != null) {
                        ViewGroup vg = (ViewGroup) adView.getParent();
                        vg.removeView(adView);
                    }
                    container.addView(adView);
                } catch (Exception e) {
                    Logger.error("admob native load error!", e);
                }

            } else {
                Logger.log("admob", AdSdk.NATIVE, "id is null!");
            }
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Package-visible so AdmobBannerListener can reset it after a success.
     */
    int retryCount = 0;
    private int maxRetries = 3;

    /**
     * Called by AdmobBannerListener after each failed load. With maxRetries 3, failures at
     * retryCount 0, 1 and 2 start new requests. The next failure only clears loading, so a later
     * load can begin.
     */
    public void reconnect() {
        if (retryCount < maxRetries) {
            Logger.log("admob", AdSdk.NATIVE, "reConnection count=" + (retryCount + 1));
            loadAd();
            ++retryCount;
        } else {
            loading = false;
        }
    }
}
