/*
 * Robolectric test of how AdManager picks a banner adapter. Each test starts the SDK, installs a
 * banner config built from BANNER_CONFIG, and loads one self ad. BANNER_CONFIG has two %s holes,
 * which take the fallback flag and the condition. tearDown undoes these shared singletons so that
 * tests do not see each other's state. AdView.failNextLoads decides whether the admob slot becomes
 * ready, and idle runs the main looper so queued loads and callbacks finish before the asserts.
 */
package ad.tasks;

import static ad.tasks.AdTaskManagerTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Banner choice: the adapter registry over the banner slots of the config, the self banner as the
 * fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Written with single quotes so it reads inline; json turns them into double quotes before
     * parsing.
     */
    static final String BANNER_CONFIG = "{'placements':{'banner':{'enabled':true,'fallback':%s,"
            + "'slots':[{'name':'admob','id':'unit-1'}]}},'condition':'%s'}";
    static final String SELF_ADS = "[{'adtype':'banner','page':'default','contents':[{'name':'S','title':'Self ad',"
            + "'sdesc':'Draw more','pkgname':'com.s','icon':'http://127.0.0.1:1/s.png','tasktype':'install','weight':1}]}]";

    private Application app;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdSdk.getInstance().start(app);
        AppConfig.getInstance().update(json(String.format(BANNER_CONFIG, "true", "")));
        AdTaskManager.getInstance().refreshAds(json(SELF_ADS));
    }

    @After
    public void tearDown() throws Exception {
        AdView.failNextLoads(0);
        AppConfig.getInstance().update("{}");
        AdTaskManager.getInstance().adGroups.clear();
    }

    @Test
    public void getAdapterTakesTheNamedAdapterThenTheFirstReadySlotThenTheSelfBanner() throws Exception {
        // With every load failing, the admob slot is never ready, so asking for "admob" yields
        // SelfBannerAdapter while fallback is true.
        AdView.failNextLoads(100);
        AdmobBanner.getInstance().load(app, AdConfigManager.getInstance().getSlots("banner").get(0));
        AdManager.refreshBanners();
        idle();
        SelfBannerAdapter self = SelfBannerAdapter.getInstance();
        assertSame("admob failed: the self banner stands in", self, AdManager.getAdapter("admob"));
        assertTrue(self.isReady());
        TextView title = (TextView) self.getView().findViewById(ResourceLookup.getId("nativeAdTitle"));
        assertEquals("Self ad", title.getText().toString());
        // Clicking the self banner opens the store page for its pkgname, com.s.
        self.getView().performClick();
        assertEquals("market://details?id=com.s", shadowOf(app).getNextStartedActivity().getDataString());

        AdView.failNextLoads(0);
        AdManager.refreshBanners();
        idle();
        // Now admob loads, so a null name takes the first ready slot, while an adapter asked for
        // by name still wins when it is ready.
        assertSame(AdmobBanner.getInstance(), AdManager.getAdapter(null));
        assertSame("a ready named adapter comes first", self, AdManager.getAdapter("self"));
        assertTrue(AdManager.hasLoadedAd());

        // With fallback false and admob failing again, nothing takes the slot's place.
        AppConfig.getInstance().update(json(String.format(BANNER_CONFIG, "false", "")));
        AdView.failNextLoads(100);
        AdmobBanner.getInstance().load(app, AdConfigManager.getInstance().getSlots("banner").get(0));
        idle();
        assertNull("no ready slot and no fallback", AdManager.getAdapter(null));
        assertFalse(AdManager.hasLoadedAd());
    }

    @Test
    public void theConfigConditionHoldsBackThePreloadOfItsPlacement() throws Exception {
        AppConfig.getInstance().update(json(String.format(BANNER_CONFIG, "true", "type=banner")));
        // The condition type=banner names this placement and keeps the preload from setting
        // cacheReady; a condition that names another type lets the preload through.
        AdSettings.cacheReady = false;
        AdManager.preloadBanners();
        assertFalse(AdSettings.cacheReady);

        AppConfig.getInstance().update(json(String.format(BANNER_CONFIG, "true", "type=interstitial")));
        AdManager.preloadBanners();
        assertTrue(AdSettings.cacheReady);
    }
}
