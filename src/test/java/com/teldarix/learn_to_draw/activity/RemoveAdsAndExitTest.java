/*
 * Drives the home screen under Robolectric to check the remove-ads purchase and how back leaves
 * the app. Each test starts home through PaintingListTest.startHome after setting the IabHelper
 * test flags that say whether remove_ads is owned or can be bought. Those flags and
 * AppConfig.adRemoved are static, so unpaid clears all three after every test, and no test sees
 * the state another left behind. buy walks the purchase dialogs and returns the text of the
 * message that follows, which the tests compare with buy_fail or already_owned.
 */
package com.teldarix.learn_to_draw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldarix.learn_to_draw.AppConfig;
import com.teldarix.learn_to_draw.utils.PreferenceUtils;
import com.teldarix.learn_to_draw.utils.billing.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import learntodraw.howtodraw.animals.R;

/**
 * Remove ads from the home screen's no_ad button, and leaving the app with back.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsAndExitTest {

    @After
    public void unpaid() {
        IabHelper.setOwnedForTest("remove_ads", false);
        IabHelper.setPurchasableForTest("remove_ads", false);
        AppConfig.adRemoved = false;
    }

    /**
     * Clicks no_ad, checks that the offer's positive button reads buy, and presses it. The offer
     * must be closed before the message appears. The main looper is idled before the latest dialog
     * is read, so the message is the dialog under test and not the offer.
     */
    static String buy(MainActivity home) {
        home.findViewById(R.id.no_ad).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        TextView buy = offer.findViewById(R.id.dialog_positive);
        assertEquals(home.getString(R.string.buy), buy.getText().toString());
        buy.performClick();
        assertFalse(offer.isShowing());
        // Runs queued main-looper work, so the purchase result can show its message before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        // The message text is the first child of the content view; SaveAndWorksTest.text reads
        // dialogs the same way.
        return ((TextView) ((ViewGroup) message.findViewById(R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void buyingUnpaidShowsTheFailureAndKeepsTheButton() throws Exception {
        MainActivity home = PaintingListTest.startHome();
        // With nothing owned or purchasable, the buy ends in buy_fail. The button stays visible
        // and ads stay on.
        assertEquals(home.getString(R.string.buy_fail), buy(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_ad).getVisibility());
        assertFalse(AppConfig.adRemoved);
    }

    @Test
    public void completedPurchaseHidesTheButtonAndStopsAds() throws Exception {
        // Only the purchasable flag is set here, so the button hides because of the purchase
        // itself, not because the product was already owned.
        IabHelper.setPurchasableForTest("remove_ads", true);
        MainActivity home = PaintingListTest.startHome();
        home.findViewById(R.id.no_ad).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A completed buy hides the button, sets AppConfig.adRemoved and stores noAD in the
        // preferences.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.no_ad).getVisibility());
        assertTrue(AppConfig.adRemoved);
        assertTrue(PreferenceUtils.getBoolean(home, "noAD", false));
    }

    @Test
    public void ownedProductHidesTheButtonStopsAdsAndBuyingReportsOwned() throws Exception {
        IabHelper.setOwnedForTest("remove_ads", true);
        MainActivity home = PaintingListTest.startHome();
        // Ownership alone, found when home starts, gives the same three results as a purchase,
        // before any click.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.no_ad).getVisibility());
        assertTrue(AppConfig.adRemoved);
        assertTrue(PreferenceUtils.getBoolean(home, "noAD", false));
        assertEquals(home.getString(R.string.already_owned), buy(home));

        // With ads removed, one back press only shows the exit_confirm toast and leaves the
        // activity running, with no dialog.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backWithAdsOnAsksThroughTheExitDialog() throws Exception {
        MainActivity home = PaintingListTest.startHome();
        // With ads on, back opens an AlertDialog. The negative button keeps the activity, and only
        // the positive button on a second press finishes it.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
