/*
 * Shows the app's own banner ad. load asks an AdLoader for a banner self ad, and the answer comes
 * back through adFound or noAdFound. adFound fills a single banner view with the ad's title, text,
 * icon and image, marks the adapter ready and hands the view to the listener; the view is inflated
 * on first use and reused for later ads. A tap on the view calls open, which starts a view intent
 * for the ad's link. One instance serves the whole process, so its view, context and current ad
 * are shared by every caller.
 */
package ad.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.sdk.model.SelfAdData;

/**
 * The banner of the app's own ads: a self ad of the banner ad type from AdTaskManager, shown in
 * the banner layout; a tap opens the ad's link. AdManager falls back to it.
 */
public class SelfBannerAdapter extends AdAdapter implements AdLoader.Listener {
    /**
     * Created eagerly; together with the private constructor, this is the only instance.
     */
    private static final SelfBannerAdapter instance = new SelfBannerAdapter();
    /**
     * The loader reports back to this adapter through the AdLoader.Listener methods.
     */
    private final AdLoader loader = new AdLoader(this);
    /**
     * Kept from load; it inflates the view and starts the activity for the link.
     */
    private Context context;
    private ViewGroup container;
    /**
     * The most recently found ad; open reads its link from here.
     */
    private SelfAdData ad;
    private boolean ready;

    private SelfBannerAdapter() {
    }

    public static SelfBannerAdapter getInstance() {
        return instance;
    }

    /** The ad's first image, else its icon. */
    public static String getImageUrl(SelfAdData ad) {
        // An ad with no images falls back to its icon, so the media view still gets a URL.
        if (ad.img != null && !ad.img.isEmpty()) {
            return ad.img.get(0).imgUrl;
        }
        return ad.iconurl;
    }

    /** The ad's own link, else its app's store page, else its web page. */
    public static String getLink(SelfAdData ad) {
        if (!TextUtils.isEmpty(ad.uri)) {
            return ad.uri;
        }
        if (!TextUtils.isEmpty(ad.pkgname)) {
            return "market://details?id=" + ad.pkgname;
        }
        return ad.weburl;
    }

    @Override
    public void load(Context context, AdAdapterListener listener, AdSlotConfig config) {
        super.load(context, listener, config);
        this.context = context;
        // The answer arrives later, through adFound or noAdFound.
        loader.load(AdSdk.BANNER, null);
    }

    @Override
    public void adFound(SelfAdData ad) {
        this.ad = ad;
        // The view is inflated only once, so a later ad only rewrites its text and images; the
        // click listener set here stays valid because open reads the current ad.
        if (container == null) {
            int layoutId = ResourceLookup.getLayoutId(LayoutProvider.getBannerLayout());
            // Inflated without a parent, so the view is attached nowhere until whoever receives it
            // adds it.
            container = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            container.setOnClickListener(new SelfBannerClickListener(this));
        }
        ((TextView) container.findViewById(ResourceLookup.getId("nativeAdTitle"))).setText(ad.title);
        ((TextView) container.findViewById(ResourceLookup.getId("nativeAdDesc"))).setText(ad.sdesc);
        ImageView iconView = container.findViewById(ResourceLookup.getId("nativeAdIcon"));
        ImageView mediaView = container.findViewById(ResourceLookup.getId("nativeAdMedia"));
        AdSdk.getImageCache().displayImage(ad.iconurl, iconView);
        // The media view shows the ad's first image, or the icon again when there is no image.
        AdSdk.getImageCache().displayImage(getImageUrl(ad), mediaView);
        // Set before the listener is called, so isReady already returns true inside onAdLoaded.
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(container);
        }
    }

    @Override
    public void noAdFound() {
        // A failed load clears readiness, but the view from an earlier ad is kept.
        ready = false;
        Logger.log("self", AdSdk.BANNER, "no ad");
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    void open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getLink(ad)));
        // NEW_TASK is required when context is not an activity, which load does not guarantee.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no app on the device can open the link.
        context.startActivity(intent);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public View getView() {
        // Null until the first ad is found.
        return container;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "self";
    }
}
