/*
 * Robolectric test of AdTaskManager, the store of self ads. setUp registers com.installed as
 * installed, starts the SDK, loads CONFIG and parses ADS; json first turns the single quotes into
 * double quotes. tearDown empties the singleton's lists and the config so every test starts
 * afresh. The tests check which ads survive parsing, how getAd falls from page to default page to
 * the default type, weighted picks, publisher account rules, follow tasks with their click
 * interval, and install tasks kept in storage across a new start.
 */
package ad.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ew.sdk.model.SelfAdData;
import com.ew.sdk.model.TaskAd;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The self ads: an ad config with several ad types, pages, weights and conditions, parsed by
 * refreshAds, then asked for ads, follow tasks and install tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTaskManagerTest {
    static final String ICON = "http://127.0.0.1:1/icon.png";
    /**
     * appfeature_block "coins" is what drops the ad named "blocked", whose appfeature is coins.
     */
    static final String CONFIG = "{'follow_interval':3600,'pubaccount':'acc1','appfeature_block':'coins','task':true}";
    /**
     * The banner,native group splits in two, giving seven groups. In home, B's condition page=home
     * holds, "bad" fails its condition, Z has weight 0, "installed" is on the device and "survey"
     * has a task type that is not kept. In the default page, E passes only on page=game. P and Q
     * differ in pubaccount, and X and Y differ in having an icon.
     */
    static final String ADS = "["
            + "{'adtype':'banner,native','page':'home','contents':["
            + "{'name':'A','title':'A','title_en':'A-en','pkgname':'com.a','icon':'" + ICON + "','tasktype':'install','weight':3,'order':2},"
            + "{'name':'B','pkgname':'com.b','icon':'" + ICON + "','tasktype':'install','weight':1,'order':1,'condition':'page=home'},"
            + "{'name':'Z','pkgname':'com.z','tasktype':'install','weight':0},"
            + "{'name':'bad','pkgname':'com.bad','tasktype':'install','weight':5,'condition':'colour=red'},"
            + "{'name':'blocked','pkgname':'com.blocked','tasktype':'install','weight':5,'appfeature':'coins'},"
            + "{'name':'installed','pkgname':'com.installed','tasktype':'install','weight':5},"
            + "{'name':'survey','pkgname':'com.survey','tasktype':'survey','weight':5}]},"
            + "{'adtype':'banner','page':'default','contents':["
            + "{'name':'C','pkgname':'com.c','tasktype':'install','weight':1},"
            + "{'name':'E','pkgname':'com.e','tasktype':'install','weight':100,'condition':'page=game'}]},"
            + "{'adtype':'banner','page':'pub','contents':["
            + "{'name':'P','pkgname':'com.p','tasktype':'install','weight':50,'pubaccount':'acc2'},"
            + "{'name':'Q','pkgname':'com.q','tasktype':'install','weight':1,'pubaccount':'acc1'}]},"
            + "{'adtype':'banner','page':'icons','contents':["
            + "{'name':'X','pkgname':'com.x','tasktype':'install','weight':100},"
            + "{'name':'Y','pkgname':'com.y','icon':'" + ICON + "','tasktype':'install','weight':1,'order':1}]},"
            + "{'adtype':'default','page':'default','contents':[{'name':'D','pkgname':'com.d','tasktype':'install','weight':1}]},"
            + "{'adtype':'task','contents':["
            + "{'name':'F1','tasktype':'follow','feature':'fb','socialid':'s1','coins':5},"
            + "{'name':'F2','tasktype':'follow','feature':'fb','socialid':'s2'},"
            + "{'name':'F3','tasktype':'follow','feature':'tw','socialid':'s3'},"
            + "{'name':'I1','pkgname':'com.i','tasktype':'install','weight':1}]}]";

    private Application app;
    private AdTaskManager manager;

    /**
     * Lets JSON be written with single quotes inside Java strings.
     */
    static String json(String text) {
        return text.replace('\'', '"');
    }

    /**
     * Takes a raw List and casts each item to SelfAdData, so any other element type throws
     * ClassCastException.
     */
    static List<String> names(List ads) {
        List<String> names = new ArrayList<>();
        for (Object ad : ads) {
            names.add(((SelfAdData) ad).name);
        }
        return names;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.installed";
        // Registered with the shadow package manager so that refreshAds sees com.installed as
        // installed and drops its ad.
        shadowOf(app.getPackageManager()).installPackage(installed);
        AdSdk.getInstance().start(app);
        AppConfig.getInstance().update(json(CONFIG));
        manager = AdTaskManager.getInstance();
        // Emptied before parsing because a pending install task keeps its ad out of getAd's draws,
        // as the pending task test shows.
        manager.taskAds.clear();
        manager.refreshAds(json(ADS));
    }

    @After
    public void tearDown() throws Exception {
        AppConfig.getInstance().update("{}");
        manager.adGroups.clear();
        manager.taskAds.clear();
        manager.entryGroups.clear();
    }

    /** Counts the names getAd gives for a page over some draws. */
    private Map<String, Integer> draws(String page, int count) {
        Map<String, Integer> seen = new HashMap<>();
        for (int i = 0; i < count; i++) {
            SelfAdData ad = manager.getAd("banner", page);
            String name = ad == null ? null : ad.name;
            // A null ad is counted under the null key, so an empty result still shows up in the
            // map.
            seen.put(name, seen.containsKey(name) ? seen.get(name) + 1 : 1);
        }
        return seen;
    }

    @Test
    public void refreshAdsSplitsTypesKeepsUsableInstallAndFollowAdsInOrder() {
        // banner,native splits into two groups sharing one list: 7 groups in all
        assertEquals(7, manager.adGroups.size());
        // Index 0 is the home banner group and index 1 its native twin.
        AdGroup home = (AdGroup) manager.adGroups.get(0);
        AdGroup nativeHome = (AdGroup) manager.adGroups.get(1);
        assertEquals("native", nativeHome.adType);
        assertSame(home.ads, nativeHome.ads);
        // bad condition, blocked feature, installed package and other task types are dropped;
        // the rest is sorted by order
        assertEquals(Arrays.asList("Z", "B", "A"), names(home.ads));
        assertEquals("A-en", ((SelfAdData) home.ads.get(2)).title);
        assertEquals(ICON, ((SelfAdData) home.ads.get(2)).iconurl);
        assertTrue(AdSettings.adConfigLoaded);
        assertTrue(manager.hasAdsForAdType("native"));
        // video has no group of its own; the adtype default group answers for it.
        assertTrue("the default type stands in", manager.hasAdsForAdType("video"));
    }

    @Test
    public void getAdFallsBackFromPageToDefaultPageToDefaultTypeUnderConditions() {
        // shop has no page group, so the default page answers. E needs page=game, which leaves C
        // with all 30 draws.
        assertEquals("E's condition page=game fails here", 30, (int) draws("shop", 30).get("C"));
        // On page game, E weighs 100 against C's 1, so missing it in all 30 draws has a chance of
        // (1/101)^30.
        assertTrue(draws("game", 30).containsKey("E"));
        // No interstitial group exists, so the adtype default group gives D.
        assertEquals("D", manager.getAd("interstitial", "home").name);
        // getAdWithFallback prefers an ad with an icon over the heavier one without
        for (int i = 0; i < 20; i++) {
            // X weighs 100 and Y only 1, yet Y, the only one with an icon, is returned every time.
            assertEquals("Y", manager.getAdWithFallback("banner", "icons").name);
        }
    }

    @Test
    public void weightedPickFollowsTheWeightsAndNeverTakesWeightZero() {
        Map<String, Integer> seen = draws("home", 400);
        assertFalse(seen.containsKey("Z"));
        // weights 3 and 1: about 300 and 100
        assertTrue(seen.toString(), seen.get("A") > 240 && seen.get("A") < 360);
        assertEquals(400, seen.get("A") + seen.get("B"));
    }

    @Test
    public void anotherPublisherAccountIsLeftOutOnlyInTheRegionsListed() throws Exception {
        // With no region rule, P, of the other account acc2, may still be drawn; its weight of 50
        // to Q's 1 makes that near certain in 30 draws.
        assertTrue(draws("pub", 30).containsKey("P"));
        // Listing the device's own country under banner leaves P, of the other account, out, so Q,
        // of acc1, takes every draw.
        AppConfig.getInstance().update(json("{'pubaccount':'acc1','region':{'banner':'"
                + Locale.getDefault().getCountry() + "'}}"));
        assertEquals(30, (int) draws("pub", 30).get("Q"));
    }

    @Test
    public void followTasksShowOnePerFeatureAndAClickedFeatureWaitsItsInterval() {
        // Type 2 gives one follow task per feature, the first one, so F2 (also fb) is left out.
        // Type 1 gives install tasks, and type 0 gives both kinds.
        assertEquals(Arrays.asList("F1", "F3"), names(manager.getAdsByTaskType(2)));
        assertEquals(Arrays.asList("I1"), names(manager.getAdsByTaskType(1)));
        assertEquals(Arrays.asList("F1", "F3", "I1"), names(manager.getAdsByTaskType(0)));
        assertTrue(manager.hasUnfinishedFollowTask());
        assertTrue(manager.hasFollowTaskForFeature("fb"));

        long before = System.currentTimeMillis() / 1000;
        // Clicking fb stores F1's socialid s1 and the click time in seconds. fb's follow task then
        // stays hidden while the follow_interval from CONFIG runs.
        manager.clickFollowTask("fb", -1);
        assertTrue(SharedPrefs.getInstance().getString("social_json").contains("\"s1\""));
        assertTrue(SharedPrefs.getInstance().getLong("lastClickTime_fb") >= before);
        assertEquals(Arrays.asList("F3"), names(manager.getAdsByTaskType(2)));
        assertFalse(manager.hasFollowTaskForFeature("fb"));
        assertTrue(manager.hasFollowTaskForFeature("tw"));

        // Saving the tw click as well leaves no follow task at all.
        manager.saveSocialClick((SelfAdData) manager.getAdsByTaskType(2).get(0));
        assertTrue(manager.getAdsByTaskType(2).isEmpty());
        assertFalse("both features clicked within the interval", manager.hasUnfinishedFollowTask());

        AdSettings.taskEnabled = false;
        assertFalse(manager.hasFollowTaskForFeature("tw"));
    }

    @Test
    public void aPendingInstallTaskIsKeptAcrossARestartUntilRemoved() {
        // Index 2 of the home group is A after the sort by order.
        SelfAdData a = (SelfAdData) ((AdGroup) manager.adGroups.get(0)).ads.get(2);
        TaskAd task = new TaskAd();
        task.adData = a;
        task.pending = true;
        manager.saveTaskAd(task);

        // Clearing taskAds and calling start again checks that start reloads the saved task from
        // storage.
        manager.taskAds.clear();
        AdSdk.getInstance().start(app);
        assertTrue(manager.isTaskPending("com.a"));
        assertEquals("A", ((TaskAd) manager.taskAds.get(0)).adData.name);
        // A pending install ad is left out of the draws.
        assertFalse(draws("home", 30).containsKey("A"));
        assertEquals(Arrays.asList("D"), names(manager.getInstallTaskAds()));

        // removeTaskAd returns the removed task. Loading again afterwards finds nothing, which
        // shows the removal reached storage.
        assertEquals("A", manager.removeTaskAd("com.a").adData.name);
        manager.taskAds.clear();
        manager.loadTaskAds();
        assertFalse(manager.isTaskPending("com.a"));
        assertTrue(manager.taskAds.isEmpty());
    }

    @Test
    public void pendingAdsLeaveInstalledAppsOutAndArePickedByWeight() throws Exception {
        // F is left out, while P0 is kept even at weight 0.
        manager.loadPendingAds(new JSONArray(json("["
                + "{'name':'P1','pkgname':'com.p1','tasktype':'install','weight':1},"
                + "{'name':'P0','pkgname':'com.p0','tasktype':'install','weight':0},"
                + "{'name':'F','pkgname':'com.installed','tasktype':'follow','feature':'fb','weight':9}]")));
        assertEquals(new HashSet<>(Arrays.asList("P1", "P0")), new HashSet<>(names(manager.pendingAds)));
        for (int i = 0; i < 20; i++) {
            // P0 weighs 0, so P1 is picked every time.
            assertEquals("P1", manager.pickRandomAd().name);
        }
    }
}
