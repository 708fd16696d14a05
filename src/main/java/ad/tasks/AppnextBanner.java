/*
 * Shows an Appnext native ad as a fixed-size banner built from an inflated layout. The first load
 * only asks AppnextAdManager to fetch an ad. Once the manager reports loaded, isReady calls load
 * again with a config named after this adapter. That call builds the outer layout, inflates a
 * content view and fills it. refresh then swaps the content into the outer layout. fitAndPosition
 * or fitSize scale, translate and rotate that layout to fit a target box. All state lives on the
 * single static instance.
 */
package ad.tasks;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAd;
import com.ew.sdk.utils.AdSize;
import com.ew.sdk.view.ViewHelper;

public class AppnextBanner extends BannerAdapter {

    AppnextAd ad;
    private ViewGroup container;
    private RelativeLayout bannerLayout;
    /**
     * Set by fillAdView after a complete fill and cleared by refresh, so readiness drops after
     * each refresh until the next fill.
     */
    private boolean loaded = false;
    /**
     * Set the first time isReady finds the manager loaded and never cleared here, so the
     * self-triggered load happens once per instance.
     */
    private boolean configSent = false;
    private Context context;
    private AdSlotConfig config;
    private int width = 0;
    private int height = 0;

    private static AppnextBanner instance = new AppnextBanner();

    private AppnextBanner() {
    }

    public static BannerAdapter getInstance() {
        return instance;
    }

    @Override
    public void load(Context activity, AdSlotConfig config) {
        super.load(activity, config);
        this.context = activity;
        this.config = config;

        // Below Honeycomb only the base load runs; nothing is fetched or built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        // isReady's own config always passes this check, because getName is non-empty.
        if (config == null || TextUtils.isEmpty(config.adId)) {
            Logger.log(getName(), AdSdk.BANNER, "id is null!");
            return;
        }

        // The first call only starts the manager's load. The view is built on a later call once
        // the manager has an ad, which isReady triggers.
        if (!AppnextAdManager.getInstance().isLoaded()) {
            AppnextAdManager.getInstance().load(activity, config);
        } else {
            // The outer layout is built once at 320x250 dp in pixels, e.g. 640x500 at density 2.0.
            // Those values stay in width and height, the base size of fitAndPosition and fitSize.
            if (bannerLayout == null) {
                width = (int) (320 * AdSize.getDensity());
                height = (int) (250 * AdSize.getDensity());
                bannerLayout = new RelativeLayout(activity);
                ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(width, height);
                bannerLayout.setLayoutParams(viewLayoutParams);
            }

            // A new content view is inflated on every load and centred in the outer layout;
            // refresh attaches it.
            container = (ViewGroup) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceLookup.getLayoutId(LayoutProvider.getBannerLayout()), null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(params);

            fillAdView();
        }
    }

    /**
     * Fits the base layout into a width x height box at (x, y) in pixels, where -1 means full size
     * or centred. It scales the layout uniformly and translates it, and orientations 3 and 5 also
     * rotate it by 90 or -90 degrees. Any other orientation value gets the scale only. refresh
     * runs first so the latest content is attached.
     */
    @Override
    public void fitAndPosition(int width, int height, int x, int y) {
        refresh();
        // In orientation 0 a -1 size takes the screen width or height; in the others the two
        // screen dimensions are swapped.
        if (AdSettings.screenOrientation == 0) {
            if (width == -1)
                width = AdSize.getWidthPixels();
            if (height == -1)
                height = AdSize.getHeightPixels();
        } else {
            if (width == -1)
                width = AdSize.getHeightPixels();
            if (height == -1)
                height = AdSize.getWidthPixels();
        }

        // The params go back to the base size because fitSize may have left them at a scaled size
        // in portrait.
        ViewGroup.LayoutParams viewLayoutParams = bannerLayout.getLayoutParams();
        viewLayoutParams.width = this.width;
        viewLayoutParams.height = this.height;
        float scale = 0;
        // Uniform scale keeps the whole base inside the box, e.g. base 640x500 into 320x400: 1.28
        // is not below 0.8, so scale = 320/640 = 0.5.
        if (this.width * 1.0f / (this.height * 1.0f) < width * 1.0f / (height * 1.0f)) {
            scale = height * 1.0f / this.height;
        } else {
            scale = width * 1.0f / this.width;
        }
        ViewHelper.setScaleX(bannerLayout, scale);
        ViewHelper.setScaleY(bannerLayout, scale);
        // Half the difference between base and box size, e.g. (640 - 320) / 2 = 160, subtracted
        // from the position in the translations below.
        float semiWidth = (this.width - width) / 2.0f;
        float semiHeight = (this.height - height) / 2.0f;
        int posX = 0;
        int posY = 0;
        if (AdSettings.screenOrientation == 0) {
            posX = x;
            posY = y;
            if (x == -1) {
                posX = (int) ((AdSize.getWidthPixels() - width) / 2.0f);
            }
            if (y == -1) {
                posY = (int) ((AdSize.getHeightPixels() - height) / 2.0f);
            }
            ViewHelper.setTranslationX(bannerLayout, posX - semiWidth);
            // The y offset is applied negated.
            ViewHelper.setTranslationY(bannerLayout, -(posY - semiHeight));
        } else if (AdSettings.screenOrientation == 3) {
            // Under the 90-degree rotation posY drives the x translation and posX the y
            // translation. diff, half of width minus height, shifts both.
            float diff = (width - height) / 2.0f;
            posX = x;
            posY = y;
            if (x == -1) {
                posX = (int) ((AdSize.getHeightPixels() - width) / 2.0f);
            }
            if (y == -1) {
                posY = (int) ((AdSize.getWidthPixels() - height) / 2.0f);
            } else {
                // An explicit y is mirrored against the screen width as widthPixels - height - y.
                posY = (int) (AdSize.getWidthPixels() - height - y);
            }
            ViewHelper.setTranslationX(bannerLayout, posY - semiWidth - diff);
            ViewHelper.setTranslationY(bannerLayout, -(posX - semiHeight + diff));
            ViewHelper.setRotation(bannerLayout, 90f);
        } else if (AdSettings.screenOrientation == 5) {
            float diff = (width - height) / 2.0f;
            posX = x;
            posY = y;
            if (x == -1) {
                posX = (int) ((AdSize.getHeightPixels() - width) / 2.0f);
            } else {
                // Orientation 5 mirrors an explicit x against the screen height instead of y, and
                // rotates by -90 degrees.
                posX = (int) (AdSize.getHeightPixels() - width - x);
            }
            if (y == -1) {
                posY = (int) ((AdSize.getWidthPixels() - height) / 2.0f);
            }
            ViewHelper.setTranslationX(bannerLayout, posY - semiWidth - diff);
            ViewHelper.setTranslationY(bannerLayout, -(posX - semiHeight + diff));
            ViewHelper.setRotation(bannerLayout, -90f);
        }

    }

    /**
     * Scales the banner to fit within the edges with no translation or rotation. A -1 width takes
     * the screen height and a -1 height the screen width. Each edge is then capped at the matching
     * screen dimension, e.g. on a 1080x1920 screen -1, -1 becomes 1080 by 1080.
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
        ViewGroup.LayoutParams viewLayoutParams = bannerLayout.getLayoutParams();
        viewLayoutParams.width = this.width;
        viewLayoutParams.height = this.height;
        float scale = 0;
        // E.g. base 640x500 into 1000x400: 1.28 < 2.5, so scale = 400/500 = 0.8.
        if (this.width * 1.0f / (this.height * 1.0f) < edgeWidth * 1.0f / (edgeHeight * 1.0f)) {
            scale = edgeHeight * 1.0f / this.height;
        } else {
            scale = edgeWidth * 1.0f / this.width;

        }
        ViewHelper.setScaleX(bannerLayout, scale);
        ViewHelper.setScaleY(bannerLayout, scale);
        // Cleared so translation and rotation from an earlier fitAndPosition do not linger.
        ViewHelper.setTranslationX(bannerLayout, 0);
        ViewHelper.setTranslationY(bannerLayout, 0);
        ViewHelper.setRotation(bannerLayout, 0);
        Configuration configuration = AdSdk.getInstance().getContext().getResources().getConfiguration();
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Only in portrait do the params take the scaled size, e.g. 640x500 at scale 0.8 gives
        // 512x400; otherwise they keep the base size.
        if (isPortrait) {
            ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
            layoutParams.width = (int) (this.width * scale);
            layoutParams.height = (int) (this.height * scale);
        }
    }

    /**
     * Binds the manager's current ad into the content view, loading icon and wide image through
     * the SDK image cache. It then records an impression and sets the click listener. loaded
     * becomes true only if every step succeeds; exceptions are printed and leave it unchanged.
     * With no ad or no container nothing happens.
     */
    private void fillAdView() {
        ad = AppnextAdManager.getInstance().getAd();
        if (ad != null && container != null) {
            try {
                ImageView iconView = container.findViewById(ResourceLookup.getId("nativeAdIcon"));
                TextView titleView = container.findViewById(ResourceLookup.getId("nativeAdTitle"));
                TextView descView = container.findViewById(ResourceLookup.getId("nativeAdDesc"));
                ImageView imageView = container.findViewById(ResourceLookup.getId("nativeAdMedia"));
                String title = ad.getAdTitle();
                String subtitle = ad.getAdDescription();
                String mediaUrl = ad.getWideImageURL();
                String iconUrl = ad.getImageURL();
                titleView.setText(title);
                descView.setText(subtitle);
                AdSdk.getImageCache().displayImage(iconUrl, iconView);
                AdSdk.getImageCache().displayImage(mediaUrl, imageView);
                AppnextAdManager.getInstance().recordImpression(ad);
                container.setOnClickListener(new AppnextBannerClickListener(this));
                loaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call that finds the manager loaded runs the view-building load and returns true at
     * once, even if that fill fails. Every other call reports loaded.
     */
    @Override
    public boolean isReady() {
        boolean isLoaded = AppnextAdManager.getInstance().isLoaded();
        if (isLoaded && !configSent) {
            AdSlotConfig config = new AdSlotConfig();
            config.adId = getName();
            load(AdSdk.getInstance().getContext(), config);
            configSent = true;
            return true;
        } else {
            return loaded;
        }

    }

    /**
     * Clears loaded and puts the latest content view into the outer layout, dropping any earlier
     * one. Before the first build both views are null and only the flag changes.
     */
    @Override
    public void refresh() {
        loaded = false;
        if (bannerLayout != null && container != null) {
            bannerLayout.removeAllViews();
            bannerLayout.addView(container);
        }
    }

    @Override
    public View getView() {
        // Null until the manager has an ad and load has built the layout.
        return bannerLayout;
    }

    @Override
    public String getName() {
        return "appnext";
    }


}
