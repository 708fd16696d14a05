/*
 * Handles the in-app purchase of one product, remove_ads, through IabHelper and reports each
 * outcome to an AdStateListener. The constructor starts setup; a successful setup marks the helper
 * ready and queries the inventory, whose result sets the ad-removed state. launchPurchase runs the
 * flow only once ready. The hosting activity must pass its results to handleActivityResult for a
 * purchase to finish. The listener is used without null checks, so setListener must come before
 * any callback.
 */
package com.teldarix.learn_to_draw.render;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.teldarix.baselibrary.AdSdk;
import com.teldarix.learn_to_draw.utils.billing.BillingCallback;
import com.teldarix.learn_to_draw.utils.billing.IabHelper;
import com.teldarix.learn_to_draw.utils.billing.IabResult;
import com.teldarix.learn_to_draw.utils.billing.InventoryListener;
import com.teldarix.learn_to_draw.utils.billing.IabSetupListener;
import com.teldarix.learn_to_draw.utils.billing.Inventory;
import com.teldarix.learn_to_draw.utils.billing.Purchase;

import java.util.ArrayList;
import java.util.List;

import learntodraw.howtodraw.animals.R;

public class BillingHelper implements BillingCallback, IabSetupListener,
        InventoryListener {
    private Activity activity;
    /**
     * Set true only by a successful setup; it stays false otherwise.
     */
    private boolean ready;
    private IabHelper helper;
    private AdStateListener listener;
    private String tag = "BillingHelper";
    private final String productId = "remove_ads";
    /**
     * Given to IabHelper with the purchase flow and again through handleActivityResult.
     */
    private final int requestCode = 10001;

    public BillingHelper(Activity activity) {
        this.activity = activity;
        initHelper();
    }

    private void initHelper() {
        String key = "";
        // Any exception while reading or decoding the key is ignored and setup still starts.
        try {
            key = AdSdk.decodeString(activity.getResources().getString(R.string.public_key));
        } catch (Exception e) {

        }
        helper = new IabHelper(activity, key);
        helper.enableDebugLogging(true);
        // The result arrives asynchronously in onIabSetupFinished.
        helper.startSetup(this);
    }

    public void launchPurchase() {
        // Before setup succeeds the user sees play_store_not_installed. While another IabHelper
        // operation runs, the user sees fail_init_buy.
        if (ready) {
           try
            {
                this.helper.launchPurchaseFlow(this.activity,
                        productId, this.requestCode,
                        this, "");
            }
            catch (IabHelper.IabAsyncInProgressException e)
            {
                this.listener
                        .showConfirmDialog(R.string.fail_init_buy);
            }
        } else {
            this.listener
                    .showConfirmDialog(R.string.play_store_not_installed);
        }
    }

    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        Log.i(tag, "onIabSetupFinished: " + result.getResponse() + " " + result);
        // On any failure ready stays false (response 2 sets it explicitly) and no inventory query
        // is made.
        if (result.isFailure()) {
            switch (result.getResponse()) {
                case 2:
                    ready = false;
                    break;
                default:
                    break;
            }
            return;
        }

        ready = true;

        if (this.helper != null) {
            try {
                // Queries with details for productId only; the answer comes back in
                // onQueryInventoryFinished.
                List originalProductInfo = new ArrayList(1);
                originalProductInfo.add(productId);
                this.helper.queryInventoryAsync(true, originalProductInfo,
                        null, this);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Log.i(tag,
                "onQueryInventoryFinished: " + result.getResponse() + " "
                        + result);
        // helper is null after dispose, so late results are ignored.
        if (this.helper == null) {

            return;
        } else {

            if (result.isFailure()) {
                // Response 7 marks ads removed, 8 marks them not removed, and other failures
                // change nothing.
                switch (result.getResponse())
                {
                    case 7:
                        this.listener
                                .setAdRemoved(true);
                        break;
                    case 8:
                        this.listener
                                .setAdRemoved(false);
                }

            } else {
                if (inventory != null) {
                    Purchase purchase = inventory.getPurchase(productId);
                    // Ads count as removed exactly when the inventory holds a purchase of
                    // remove_ads.
                    this.listener
                            .setAdRemoved(purchase != null);


                }
            }


        }

    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        Log.i(tag, "onIabPurchaseFinished: " + result.getResponse() + " " + result);
        if (this.helper == null) {

            return;
        } else {

            if (result.isFailure()) {
                // 7 shows already_owned and marks ads removed; -1005 and 1 end silently; any other
                // failure shows buy_fail.
                switch (result.getResponse()) {
                    case 7:
                        this.listener
                                .showConfirmDialog(R.string.already_owned);
                        this.listener
                                .setAdRemoved(true);
                        break;
                    case -1005:
                    case 1:
                        break;
                    default:
                        this.listener
                                .showConfirmDialog(R.string.buy_fail);

                }

            } else {
                AdStateListener stateListener = this.listener;
                String sku = this.productId;
                // On success, ads are removed only if the purchased SKU is remove_ads.
                stateListener.setAdRemoved(sku.equals(info
                        .getSku()));


            }

        }
    }

    public boolean handleActivityResult(int requestCode,
                                        int resultCode, Intent data)
    {
        // Returns false after dispose; otherwise IabHelper reports whether it took the result.
        if (this.helper == null) {
            return false;
        } else {

            return this.helper.handleActivityResult(requestCode,
                    resultCode, data);

        }


    }

    public void dispose()
    {
        // Only a helper whose setup succeeded is disposed. Clearing the field makes the result
        // callbacks and handleActivityResult return early.
        if (this.ready
                && this.helper != null)
        {
            this.helper.dispose();
            this.helper = null;
        }
    }
}
