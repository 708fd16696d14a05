/*
 * Checks how AppInitializer.initAdConfig turns SDKAgent online params into AppConfig's masterAd,
 * bannerAd, listAd and saveDialogAd flags. flags reruns initAdConfig and joins the four booleans
 * in that order. So truefalsefalsetrue reads as: master on, banner off, list off, save dialog on.
 * clear sets every key back to null and reruns initAdConfig, so the static flags do not carry over
 * into other tests.
 */
package com.teldarix.learn_to_draw.utils;

import static org.junit.Assert.assertEquals;

import com.ew.sdk.SDKAgent;
import com.teldarix.learn_to_draw.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The online switches that turn the app's ad slots on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSwitchesTest {
    static final String[] KEYS = {"show_all_ad_bellow_version_code", "switch_master_ad",
            "switch_banner_ad", "switch_list_ad"};

    @After
    public void clear() {
        for (String key : KEYS) {
            SDKAgent.setOnlineParam(key, null);
        }
        AppInitializer.initAdConfig(RuntimeEnvironment.getApplication());
    }

    static String flags() {
        AppInitializer.initAdConfig(RuntimeEnvironment.getApplication());
        return "" + AppConfig.masterAd + AppConfig.bannerAd + AppConfig.listAd + AppConfig.saveDialogAd;
    }

    @Test
    public void switchesTurnSlotsOffOnlyUnderTheMasterSwitchOrBelowTheVersionThreshold() {
        SDKAgent.setOnlineParam("switch_master_ad", "1");
        SDKAgent.setOnlineParam("switch_banner_ad", "1");
        SDKAgent.setOnlineParam("switch_list_ad", "1");
        // With the master switch at 1, the banner and list switches at 1 turn those slots off,
        // while master and save dialog stay on.
        assertEquals("truefalsefalsetrue", flags());

        SDKAgent.setOnlineParam("switch_master_ad", null);
        assertEquals("without the master switch every slot stays on", "truetruetruetrue", flags());
        // Setting the threshold turns the banner, list and save-dialog slots off and keeps master
        // on, even though the master switch is now unset.
        SDKAgent.setOnlineParam("show_all_ad_bellow_version_code", "16");
        assertEquals("a build below the threshold has its slots off", "truefalsefalsefalse", flags());
    }
}
