/*
 * Robolectric test of the ad network adapters. Each adapter is loaded with an AdSlotConfig built
 * by slot, and the main looper is idled so the network callbacks arrive. The test then checks
 * isReady, the filled view, scaling, showing and reloading. Full-screen ads open as dialogs, which
 * closeShownAd finds as the latest dialog and dismisses, and Events records the callbacks in the
 * order heard. AdView.failNextLoads sets how many coming loads fail; tearDown sets it back to 0
 * and resets the orientation, since both are static.
 */
package ad.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ew.sdk.utils.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad networks' adapters: each loads with a slot config, becomes ready through its network's
 * callbacks, shows and sizes its ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Application app;

    /** What a full-screen adapter tells the caller of show. */
    static class Events implements InterstitialCallback, RewardCallback {
        /**
         * Order matters, because tests compare the whole list, for example rewarded before closed.
         */
        final List<String> seen = new ArrayList<>();

        public void onClicked() {
            seen.add("clicked");
        }

        public void onRewarded() {
            seen.add("rewarded");
        }

        public void onClosed() {
            seen.add("closed");
        }

        public void onFailed() {
            seen.add("failed");
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AdSlotConfig slot(String name, String adId) {
        AdSlotConfig slot = new AdSlotConfig();
        slot.name = name;
        slot.adId = adId;
        return slot;
    }

    private static String text(View view, String id) {
        return ((TextView) view.findViewById(ResourceLookup.getId(id))).getText().toString();
    }

    /** Closes the ad the adapter opened. */
    private static void closeShownAd() {
        // Asserts that the adapter really opened a dialog that is showing. idle then delivers the
        // close callback to the adapter.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdSdk.getInstance().start(app);
    }

    @After
    public void tearDown() {
        AdView.failNextLoads(0);
        AdSettings.screenOrientation = 0;
    }

    @Test
    public void bannerAdaptersLoadTheirNetworksAdAndFitItIntoABox() {
        BannerAdapter admob = AdmobBanner.getInstance();
        admob.load(app, slot("admob", "unit-1"));
        BannerAdapter appnext = AppnextBanner.getInstance();
        appnext.load(app, slot("annative", "placement-1"));
        BannerAdapter appLovin = AppLovinNative.getInstance();
        appLovin.load(app, slot("applovin", "sdk-key"));
        AdAdapter facebook = FacebookNativeBanner.getInstance();
        // FacebookNativeBanner's load takes an extra second argument, passed as null here.
        facebook.load(app, null, slot("fbnative", "fb-1"));
        idle();
        facebook.load(app, null, slot("fbnative", "fb-1"));

        assertTrue(admob.isReady());
        assertTrue(appnext.isReady());
        assertTrue(appLovin.isReady());
        assertTrue(facebook.isReady());
        com.facebook.ads.NativeAd facebookAd = FacebookNativeAdManager.getInstance().getAd();
        // The view's title and call-to-action text must match the ad held by
        // FacebookNativeAdManager.
        assertEquals(facebookAd.getAdTitle(), text(facebook.getView(), "adTitleTextView"));
        assertEquals(facebookAd.getAdCallToAction(), text(facebook.getView(), "installBtn"));

        // A 320x250 dp ad fits a 160x125 dp box at half size; placed at (0, 0) its scaled
        // corner is moved to the box's corner, y counted upwards.
        float density = AdSize.getDensity();
        admob.fitSize((int) (160 * density), (int) (125 * density));
        assertEquals(0.5f, admob.getView().getScaleX(), 0.01f);
        admob.fitAndPosition((int) (160 * density), (int) (125 * density), 0, 0);
        // Scaled by 0.5 about its centre, the 320 dp wide view's left edge sits at 80 dp, so a
        // shift of -80 dp brings it to x 0. The 62.5 dp is likewise half of the 125 dp lost from
        // the 250 dp height.
        assertEquals(-80 * density, admob.getView().getTranslationX(), 1f);
        assertEquals(62.5f * density, admob.getView().getTranslationY(), 1f);
        AdSettings.screenOrientation = 3;
        admob.fitAndPosition(-1, -1, -1, -1);
        assertEquals(90f, admob.getView().getRotation(), 0f);

        appnext.fitSize((int) (160 * density), (int) (125 * density));
        assertEquals(0.5f, appnext.getView().getScaleX(), 0.01f);
        assertEquals("the layout is attached by the fit", AppnextAdManager.getInstance().getAd().getAdTitle(),
                text(appnext.getView(), "nativeAdTitle"));
        appLovin.fitSize((int) (160 * density), (int) (125 * density));
        assertEquals(0.5f, appLovin.getView().getScaleY(), 0.01f);
        com.applovin.nativeAds.AppLovinNativeAd appLovinAd = AppLovinManager.getInstance().getNativeAd();
        assertEquals(appLovinAd.getTitle(), text(appLovin.getView(), "nativeAdTitle"));
        assertEquals(appLovinAd.getCtaText(), text(appLovin.getView(), "nativeAdCallToAction"));
    }

    @Test
    public void fullScreenAdaptersLoadShowAndTellTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdapter appLovin = AppLovinInterstitial.getInstance();
        InterstitialAdapter appnext = AppnextInterstitial.getInstance();
        RewardedAdapter appLovinVideo = AppLovinRewardedVideo.getInstance();
        RewardedAdapter appnextVideo = AppnextRewardedVideo.getInstance();
        // A used-up ad is followed by a new one on the next load, shown as the first was.
        for (int round = 0; round < 2; round++) {
            appLovin.load(activity, slot("applovin", "zone-1"));
            appnext.load(activity, slot("appnext", "placement-2"));
            appLovinVideo.load(activity, slot("applovin", "zone-2"));
            appnextVideo.load(activity, slot("appnext", "placement-3"));
            idle();
            assertTrue(appLovin.isReady() && appnext.isReady() && appLovinVideo.isReady() && appnextVideo.isReady());

            Events heard = new Events();
            // The interstitial reports only closed, with no click or reward.
            appLovin.show(activity, heard, "home");
            closeShownAd();
            assertEquals(Arrays.asList("closed"), heard.seen);
            assertFalse("used up", appLovin.isReady());
            // show must accept a null callback.
            appnext.show(activity, null, "home");
            closeShownAd();
            assertFalse("used up", appnext.isReady());
            for (RewardedAdapter video : Arrays.asList(appLovinVideo, appnextVideo)) {
                Events events = new Events();
                video.show(events);
                closeShownAd();
                // The adapter's name labels a failing assertion.
                assertEquals(video.getName(), Arrays.asList("rewarded", "closed"), events.seen);
                assertFalse(video.isReady());
            }
        }
    }

    @Test
    public void admobRetriesAFailedLoadThreeTimesThenWaitsForTheNextLoad() {
        AdmobBanner admob = (AdmobBanner) AdmobBanner.getInstance();
        // Three failures: the load and two retries fail, and the third retry succeeds.
        AdView.failNextLoads(3);
        admob.load(app, slot("admob", "unit-1"));
        idle();
        assertTrue("the third retry got the ad", admob.isReady());

        // Four failures use up the load and all three retries, so the adapter stays not ready and
        // does not try again by itself.
        AdView.failNextLoads(4);
        admob.load(app, slot("admob", "unit-1"));
        idle();
        assertFalse(admob.isReady());
        // The next load starts with no failures left and succeeds.
        admob.load(app, slot("admob", "unit-1"));
        idle();
        assertTrue("a later load asks again", admob.isReady());
    }
}
