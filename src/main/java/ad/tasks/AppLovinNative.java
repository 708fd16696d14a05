/*
 * Shows an AppLovin native ad as a 320x250 dp view behind the same banner interface.
 * AppLovinManager supplies the ad data: when it is ready, load inflates the native layout and
 * bindNativeAd fills it; otherwise load asks the manager to load. The filled layout is put into
 * the outer container only by refresh, which fitSize and fitAndPosition call first. Their scaling
 * and placement math matches the AdMob banner's but without inner view scaling. isReady both
 * reports state and, the first time the manager is ready, starts the load.
 */
package ad.tasks;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.ew.sdk.utils.AdSize;
import com.ew.sdk.view.ViewHelper;

public class AppLovinNative extends BannerAdapter {
    /**
     * Set by bindNativeAd and cleared by refresh.
     */
    private boolean loaded = false;
    /**
     * Ensures isReady triggers load at most once for this instance.
     */
    private boolean requested = false;
    private RelativeLayout container;
    private AppLovinNativeAd nativeAd;
    /**
     * The inflated native layout, rebuilt on each load while the manager is ready. refresh moves
     * it into container.
     */
    private ViewGroup adContainer;
    private Context context;

    private int adWidth = 0;
    private int adHeight = 0;

    private static AppLovinNative instance = new AppLovinNative();

    private AppLovinNative() {

    }

    public static BannerAdapter getInstance() {
        return instance;
    }

    private void bindNativeAd() {
        // Binds only when AppLovinManager is ready and has a native ad, and load has inflated the
        // layout. Otherwise nothing changes and loaded keeps its value.
        if (AppLovinManager.getInstance().isReady()) {
            nativeAd = AppLovinManager.getInstance().getNativeAd();
            if (nativeAd != null && adContainer != null) {
                // View ids are resolved by name at run time through ResourceLookup. The text views
                // are used inside the try, while the two image views are checked for null first.
                ImageView adIconView = adContainer.findViewById(ResourceLookup.getId("nativeAdIcon"));
                ImageView adMediaView = adContainer.findViewById(ResourceLookup.getId("nativeAdMedia"));
                TextView adTitle = adContainer.findViewById(ResourceLookup.getId("nativeAdTitle"));
                TextView adDesc = adContainer.findViewById(ResourceLookup.getId("nativeAdDesc"));
                TextView adCallToAction = adContainer.findViewById(ResourceLookup.getId("nativeAdCallToAction"));
                try {

                    String buttonText = nativeAd.getCtaText();
                    String title = nativeAd.getTitle();
                    String descriptionText = nativeAd.getDescriptionText();
                    adCallToAction.setText(buttonText);
                    adTitle.setText(title);
                    adDesc.setText(descriptionText);

                    String iconUrl = nativeAd.getIconUrl();
                    String imageUrl = nativeAd.getImageUrl();

                    // Image sizes in pixels. With density 2, the icon gets 100 and the media image
                    // 640.
                    int iconSize = (int) (50.0f * AdSize.getDensity());
                    int mediaSize = (int) (320.0f * AdSize.getDensity());
                    if (adIconView != null) {
                        // The old image is cleared first so a previous ad's picture is not left in
                        // place.
                        adIconView.setImageDrawable(null);
                        AppLovinSdkUtils.safePopulateImageView(adIconView,
                                Uri.parse(iconUrl), iconSize);
                    }
                    if (adMediaView != null) {
                        adMediaView.setImageDrawable(null);
                        AppLovinSdkUtils.safePopulateImageView(adMediaView,
                                Uri.parse(imageUrl), mediaSize);
                    }

                    // The ad is stored as the view tag so AppLovinNativeClickListener can read it
                    // back on click.
                    adContainer.setTag(nativeAd);
                    adContainer.setOnClickListener(new AppLovinNativeClickListener(this));

                } catch (Exception e) {
                    Logger.error(e);
                }

                // Set after the try block, so it is true even when filling the views threw.
                loaded = true;

            }
        }
    }

    /**
     * Calls refresh first, which puts the bound layout into the container and clears loaded. Then
     * it scales the container uniformly so the box fits the edge box, resets translation and
     * rotation, and in portrait always sets the layout size to the scaled size, whether the scale
     * is above or below 1.
     */
    @Override
    public void fitSize(int edgeWidth, int edgeHeight) {
        refresh();
        if (edgeWidth == -1) {
            edgeWidth = AdSize.getHeightPixels();
        }
        if (edgeHeight == -1) {
            edgeHeight = AdSize.getWidthPixels();
        }
        if (edgeHeight > AdSize.getHeightPixels()) {
            edgeHeight = AdSize.getHeightPixels();
        }
        if (edgeWidth > AdSize.getWidthPixels()) {
            edgeWidth = AdSize.getWidthPixels();
        }
        ViewGroup.LayoutParams containerParam = container.getLayoutParams();

        containerParam.width = adWidth;
        containerParam.height = adHeight;

        float centerTo2DAspectRatio = adWidth * 1.0f / (adHeight * 1.0f);
        float edgeTo2DAspectRatio = edgeWidth * 1.0f / (edgeHeight * 1.0f);

        float scale = 1.0f;

        // With density 3 the box is 960x750 (ratio 1.28). An edge of 1080x400 (ratio 2.7) takes
        // the height branch, scale 400/750 ≈ 0.533.
        if (centerTo2DAspectRatio < edgeTo2DAspectRatio) {
            scale = edgeHeight * 1.0f / adHeight;
        } else {
            scale = edgeWidth * 1.0f / adWidth;
        }

        ViewHelper.setScaleX(container, scale);
        ViewHelper.setScaleY(container, scale);
        ViewHelper.setTranslationX(container, 0);
        ViewHelper.setTranslationY(container, 0);
        ViewHelper.setRotation(container, 0);

        if (AdSdk.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams param = container.getLayoutParams();
            param.width = (int) (adWidth * scale);
            param.height = (int) (adHeight * scale);
        }


    }

    /**
     * Calls refresh first. It then applies fitSize's scaling, plus a translation to x, y and a
     * rotation of 0, 90 or -90 degrees chosen by AdSettings.screenOrientation. -1 sizes and
     * coordinates default to the screen size and a centred position, swapped when rotated.
     */
    @Override
    public void fitAndPosition(int edgeWidth, int edgeHeight, int x, int y) {
        refresh();
        // 0: unrotated, 3: rotated by 90 degrees, 5: rotated by -90 degrees
        if (AdSettings.screenOrientation == 0) {
            if (edgeWidth == -1) {
                edgeWidth = AdSize.getWidthPixels();
            }
            if (edgeHeight == -1) {
                edgeHeight = AdSize.getHeightPixels();
            }
        } else {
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

        ViewHelper.setScaleX(container, scale);
        ViewHelper.setScaleY(container, scale);


        float ew = edgeWidth;
        float eh = edgeHeight;


        // Half the gap between box and edge on each axis. A box 640 wide and an edge 1080 wide
        // give transW -220, which is subtracted from x.
        float transW = adWidth - ew;
        transW /= 2;

        float transH = adHeight - eh;
        transH /= 2;

        if (AdSettings.screenOrientation == 0) {
            if (x == -1) {
                x = (int) ((AdSize.getWidthPixels() - ew) / 2);
            }
            if (y == -1) {
                y = (int) ((AdSize.getHeightPixels() - eh) / 2);
            }

            ViewHelper.setTranslationX(container, x - transW);
            // Y is applied negated, so a larger y moves the container up.
            ViewHelper.setTranslationY(container, -(y - transH));
        } else if (AdSettings.screenOrientation == 3) {
            float extraTransW = (ew - eh) / 2;
            if (x == -1) {
                x = (int) ((AdSize.getHeightPixels() - ew) / 2);
            }
            if (y == -1) {
                y = (int) ((AdSize.getWidthPixels() - eh) / 2);
            } else {
                // For the 90-degree turn, y is mirrored across the screen width before the axes
                // swap.
                y = (int) (AdSize.getWidthPixels() - eh - y);
            }

            ViewHelper.setTranslationX(container, y - transW - extraTransW);
            ViewHelper.setTranslationY(container, -(x - transH + extraTransW));
            ViewHelper.setRotation(container, 90);
        } else if (AdSettings.screenOrientation == 5) {
            if (x == -1) {
                x = (int) ((AdSize.getHeightPixels() - ew) / 2);
            } else {
                // For -90 degrees, x is mirrored across the screen height instead.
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
     * Needs a non-empty config.adId. The outer container and its size are made only once. Each
     * call while the manager is ready drops the previous layout and ad, inflates a fresh layout
     * and binds it.
     */
    @Override
    public void load(Context context, AdSlotConfig config) {
        super.load(context, config);
        if (config != null && !TextUtils.isEmpty(config.adId)) {
            if (AppLovinManager.getInstance().isReady()) {
                // Cleared first so nothing from an earlier ad is reused.
                adContainer = null;
                nativeAd = null;
                this.context = context;
                if (container == null) {
                    adWidth = (int) (AdSize.getDensity() * 320);
                    adHeight = (int) (AdSize.getDensity() * 250);

                    container = new RelativeLayout(context);
                    ViewGroup.LayoutParams containerParam = new ViewGroup.LayoutParams(adWidth, adHeight);

                    container.setLayoutParams(containerParam);
                }

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int layoutId = ResourceLookup.getLayoutId(LayoutProvider.getAppLovinNativeLayout());
                // Inflated with no parent, so its layout params are set explicitly below: the box
                // size, centred in the container.
                adContainer = (ViewGroup) inflater.inflate(layoutId, null);

                RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
                adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.setLayoutParams(adViewParams);

                bindNativeAd();
            } else {
                // Until the manager is ready, loading is left to it. isReady calls load again once
                // the manager reports ready.
                AppLovinManager.getInstance().load(context, config);
            }
        } else {
            Logger.log("applovin", AdSdk.NATIVE, "id is null!");
        }
    }

    @Override
    public boolean isReady() {
        // While the manager is ready and no request has been made, this starts a load with an adId
        // equal to the network name and returns true. In every other case it returns loaded.
        boolean ready = AppLovinManager.getInstance().isReady();
        if (ready && !requested) {
            AdSlotConfig config = new AdSlotConfig();
            config.adId = "applovin";
            load(AdSdk.getInstance().getContext(), config);
            requested = true;
        } else {
            ready = loaded;
        }
        return ready;
    }

    @Override
    public void refresh() {
        loaded = false;
        // Re-adding adContainer after removeAllViews keeps exactly one child in the container.
        // Before load has made both views, refresh only clears loaded.
        if (container != null && adContainer != null) {
            container.removeAllViews();
            container.addView(adContainer);
        }
    }

    @Override
    public String getName() {
        return "applovin";
    }

    @Override
    public View getView() {
        return container;
    }
}
