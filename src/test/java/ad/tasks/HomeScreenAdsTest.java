/*
 * Drives MainActivity's ad handling under Robolectric: each test loads an ad config into AppConfig
 * and starts the home screen through PaintingListTest.startHome. It then simulates a return to
 * that screen with callActivityOnRestart and a main-looper idle, and checks the banner or
 * interstitial state afterwards. BANNER and INTERSTITIAL each take one String.format argument and
 * go through json before AppConfig.update. AppConfig is a shared singleton, so tearDown empties it
 * after every test.
 */
package ad.tasks;

import static ad.tasks.AdTaskManagerTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ew.sdk.SDKAgent;
import com.teldarix.learn_to_draw.activity.MainActivity;
import com.teldarix.learn_to_draw.activity.PaintingListTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The config's banners and interstitials on the home screen, through SDKAgent as MainActivity
 * calls it at the start and on coming back (onRestart). Each test has a network of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenAdsTest {
    /**
     * %s becomes the single banner slot's name, so one template serves both banner tests.
     */
    static final String BANNER = "{'placements':{'banner':{'enabled':true,'slots':[{'name':'%s','id':'unit-1'}]}}}";
    /**
     * The interstitial slot itself is always enabled, and %s switches only the separate
     * 'interstitial:main' placement. A test can therefore have an ad ready while showing it is
     * off.
     */
    static final String INTERSTITIAL = "{'placements':{'interstitial':{'enabled':true,'slots':"
            + "[{'name':'applovin','id':'zone-1'}]},'interstitial:main':{'enabled':%s}}}";

    @After
    public void tearDown() throws Exception {
        // Without this reset, the next test would start from the last config loaded here.
        AppConfig.getInstance().update("{}");
    }

    static MainActivity startHome(String config, String value) throws Exception {
        // The config is in place before the activity exists, so the home screen's start already
        // sees it.
        AppConfig.getInstance().update(json(String.format(config, value)));
        return PaintingListTest.startHome();
    }

    static void comeBack(MainActivity home) {
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(home);
        // Idling runs whatever the restart queued on the main looper, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAppLovinBannerShowsItsAdsTitleAtTheBottom() throws Exception {
        MainActivity home = startHome(BANNER, "applovin");
        comeBack(home);
        View banner = AppLovinNative.getInstance().getView();
        TextView title = banner.findViewById(ResourceLookup.getId("nativeAdTitle"));
        assertTrue(title.isShown());
        assertEquals(AppLovinManager.getInstance().getNativeAd().getTitle(), title.getText().toString());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // Hiding must detach the banner view from its parent, not just make it invisible.
        SDKAgent.hideBanner(home);
        assertNull(banner.getParent());
    }

    @Test
    public void aFacebookBannerReadyOnlyOnItsSecondLoadShowsOnComingBack() throws Exception {
        MainActivity home = startHome(BANNER, "fbnative");
        assertNull("not ready at the start", FacebookNativeBanner.getInstance().getView().getParent());
        comeBack(home);
        assertTrue(FacebookNativeBanner.getInstance().getView().isShown());
    }

    @Test
    public void anInterstitialShowsOnComingBackWhereItsPlacementIsOn() throws Exception {
        MainActivity home = startHome(INTERSTITIAL, "false");
        assertTrue(AppLovinInterstitial.getInstance().isReady());
        comeBack(home);
        assertNull("the main page's interstitial is off", ShadowDialog.getLatestDialog());

        // The config changes on the running activity, and the next return picks it up without a
        // new home screen.
        AppConfig.getInstance().update(json(String.format(INTERSTITIAL, "true")));
        comeBack(home);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        // A further return after dismissal finds the one loaded ad already consumed.
        comeBack(home);
        assertFalse("used up", AppLovinInterstitial.getInstance().isReady());
    }
}
