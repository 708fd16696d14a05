/*
 * Shows a Facebook native ad as a banner sized by the app's style and banner size settings. load
 * hands the fetch to FacebookNativeAdManager until that manager reports an ad. On a later call it
 * inflates and sizes the layout once, then fills it from the manager's current ad. The ready flag,
 * set by fillNativeAd, is what isReady and AdManager read. While loading is true, later load calls
 * return right after the base load.
 */
package ad.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.utils.AdSize;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeBanner extends AdAdapter {


    private Context context;
    private NativeAd nativeAd;
    private ViewGroup container;
    private View adLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView ctaView;
    private AdChoicesView choicesView;
    /**
     * Set by fillNativeAd and cleared only when load finds the manager without an ad.
     */
    private boolean ready;
    private boolean loading;
    private static FacebookNativeBanner instance = new FacebookNativeBanner();

    private FacebookNativeBanner() {
    }

    public static AdAdapter getInstance() {
        return instance;
    }


    public void load(Context activity, AdAdapterListener listener, AdSlotConfig config) {
        super.load(activity, listener, config);
        this.context = activity;
        this.config = config;
        // The context and config are stored before this check, so even a skipped call updates
        // them.
        if (loading) {
            return;
        }
        loading = true;
        // With no manager ad both flags are cleared, so the next call tries again, and the manager
        // starts a fetch.
        if (!FacebookNativeAdManager.getInstance().isLoaded()) {
            loading = false;
            ready = false;
            FacebookNativeAdManager.getInstance().load(activity, config);
        } else {
            // The view tree is inflated and sized once; later fills reuse the same views.
            if (container == null) {
                container = (ViewGroup) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceLookup.getLayoutId(LayoutProvider.getFacebookNativeLayout()), null);
                adLayout = container.findViewById(ResourceLookup.getId("adLayout"));
                iconView = container.findViewById(ResourceLookup.getId("adIconImageView"));
                titleView = container.findViewById(ResourceLookup.getId("adTitleTextView"));
                descView = container.findViewById(ResourceLookup.getId("adDescTextView"));
                ctaView = container.findViewById(ResourceLookup.getId("installBtn"));

                RelativeLayout.LayoutParams bannerParams = null;
                ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                // Style 0 uses a 320x50 dp box with a 42 dp icon, e.g. 640x100 pixels at density
                // 2.0. Other styles span the screen width with a height of 60, 90 or 50 dp by
                // banner size unit, each with an icon 8 dp shorter.
                if (AppConfig.getInstance().style == 0) {
                    bannerParams = new RelativeLayout.LayoutParams((int) (320 * AdSize.getDensity()), (int) (50 * AdSize.getDensity()));
                    iconParams.height = (int) (42 * AdSize.getDensity());
                    iconParams.width = (int) (42 * AdSize.getDensity());
                    titleView.setTextSize(12);
                    descView.setTextSize(10);
                } else {
                    if (AdSize.getAdSize() == AdSize.AdBannerSize.ADSIZE_UNIT_468) {
                        bannerParams = new RelativeLayout.LayoutParams(AdSize.getWidthPixels(), (int) (60 * AdSize.getDensity()));
                        iconParams.height = (int) (52 * AdSize.getDensity());
                        iconParams.width = (int) (52 * AdSize.getDensity());
                        titleView.setTextSize(14);
                        descView.setTextSize(12);
                    } else if (AdSize.getAdSize() == AdSize.AdBannerSize.ADSIZE_UNIT_728) {
                        bannerParams = new RelativeLayout.LayoutParams(AdSize.getWidthPixels(), (int) (90 * AdSize.getDensity()));
                        iconParams.height = (int) (82 * AdSize.getDensity());
                        iconParams.width = (int) (82 * AdSize.getDensity());
                        titleView.setTextSize(16);
                        descView.setTextSize(14);
                    } else {
                        bannerParams = new RelativeLayout.LayoutParams(AdSize.getWidthPixels(), (int) (50 * AdSize.getDensity()));
                        iconParams.height = (int) (42 * AdSize.getDensity());
                        iconParams.width = (int) (42 * AdSize.getDensity());
                        titleView.setTextSize(12);
                        descView.setTextSize(10);
                    }
                }

                iconView.setLayoutParams(iconParams);
                container.setLayoutParams(bannerParams);
            }
            container.setVisibility(View.VISIBLE);
            fillNativeAd();

        }
    }


    @Override
    public View getView() {
        return container;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "fbnative";
    }


    /**
     * Binds the manager's current ad into the views and registers the container for interaction,
     * with adLayout and the call-to-action as the clickable views. Binding exceptions are only
     * printed, so ready still becomes true. With no ad or no container neither flag changes.
     */
    public void fillNativeAd() {
        nativeAd = FacebookNativeAdManager.getInstance().getAd();
        if (nativeAd != null && container != null) {
            // The AdChoices view is built from the first ad and not rebuilt for later ones.
            if (choicesView == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (30 * AdSize.getDensity()), RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                try {
                    choicesView = new AdChoicesView(AdSdk.getInstance().getContext(), nativeAd, true);
                    container.addView(choicesView, layoutParams);
                } catch (Exception e) {
                    Logger.log( e);
                }
            }
            try {
                String ctaText = nativeAd.getAdCallToAction();
                String title = nativeAd.getAdTitle();
                String subtitle = nativeAd.getAdSubtitle();
                NativeAd.Image icon = nativeAd.getAdIcon();
                ctaView.setText(ctaText);
                titleView.setText(title);
                descView.setText(subtitle);
                NativeAd.downloadAndDisplayImage(icon, iconView);

                List<View> views = new ArrayList<View>();
                views.add(adLayout);
                views.add(ctaView);
                nativeAd.registerViewForInteraction(container, views);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ready = true;
            loading = false;

        }
    }
}
