// Stand-in for Google Play in-app billing (the IabHelper that talks to the Play Store); the real
// billing service is not here. It answers unpaid: setup succeeds, the inventory holds no purchase
// and a purchase flow fails with BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE. Only a test's own call
// (setOwnedForTest, setPurchasableForTest) changes that. The public key is kept as given; nothing
// checks it. Results reach the listeners asynchronously on the main looper.
package com.teldarix.learn_to_draw.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    private static final int NO_REQUEST_CODE = -1;
    /**
     * Static, so owned and purchasable skus hold for every IabHelper until a test changes them.
     */
    private static final Set<String> ownedSkus = new HashSet<>();
    private static final Set<String> purchasableSkus = new HashSet<>();

    private final String tag = "IabHelper";
    private final String signatureBase64;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean disposed;
    private boolean asyncInProgress;
    private String asyncOperation = "";
    private int purchaseRequestCode = NO_REQUEST_CODE;

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context context, String signatureBase64) {
        this.signatureBase64 = signatureBase64;
    }

    /** Test-only: makes sku owned (the inventory holds it, buying it answers 7) or not owned. */
    public static synchronized void setOwnedForTest(String sku, boolean owned) {
        if (owned) {
            ownedSkus.add(sku);
        } else {
            ownedSkus.remove(sku);
        }
    }

    /** Test-only: lets a purchase flow of sku complete with a Purchase, after which it is owned. */
    public static synchronized void setPurchasableForTest(String sku, boolean purchasable) {
        if (purchasable) {
            purchasableSkus.add(sku);
        } else {
            purchasableSkus.remove(sku);
        }
    }

    private static synchronized boolean isOwned(String sku) {
        return ownedSkus.contains(sku);
    }

    private static synchronized boolean isPurchasable(String sku) {
        return purchasableSkus.contains(sku);
    }

    private static synchronized Inventory ownedInventory() {
        Inventory inventory = new Inventory();
        for (String sku : ownedSkus) {
            inventory.addPurchase(new Purchase(sku));
        }
        return inventory;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(final IabSetupListener listener) {
        checkNotDisposed();
        logDebug("Starting in-app billing setup.");
        final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                listener.onIabSetupFinished(result);
            }
        });
    }

    /**
     * querySkuDetails and both sku lists are ignored: the inventory holds one Purchase per owned
     * sku and no sku details, which Play billing can also return.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus,
                                    List<String> moreSubsSkus, final InventoryListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        flagStartAsync("refresh inventory");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                Inventory inventory = ownedInventory();
                flagEndAsync();
                listener.onQueryInventoryFinished(
                        new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                        inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final BillingCallback listener, String extraData)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        flagStartAsync("launchPurchaseFlow");
        purchaseRequestCode = requestCode;
        logDebug("Launching purchase flow for " + sku);
        // activity and extraData go unused and no Play Store screen opens; the result goes
        // straight to the listener, whereas Play billing answers through the activity's result.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                IabResult result;
                Purchase purchase = null;
                // Owned is checked first, so buying a purchasable sku a second time answers 7.
                if (isOwned(sku)) {
                    result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED,
                            "Item Already Owned");
                } else if (isPurchasable(sku)) {
                    setOwnedForTest(sku, true);
                    purchase = new Purchase(sku);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                } else {
                    result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing Unavailable");
                }
                purchaseRequestCode = NO_REQUEST_CODE;
                flagEndAsync();
                listener.onIabPurchaseFinished(result, purchase);
            }
        });
    }

    /**
     * Only matches requestCode against a pending purchase; resultCode and data are ignored and no
     * listener is called, as the posted result answers it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (disposed || purchaseRequestCode == NO_REQUEST_CODE) {
            return false;
        }
        return requestCode == purchaseRequestCode;
    }

    public void dispose() {
        logDebug("Disposing.");
        disposed = true;
        asyncInProgress = false;
        purchaseRequestCode = NO_REQUEST_CODE;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation
                    + ") is in progress.");
        }
        asyncInProgress = true;
        asyncOperation = operation;
        logDebug("Starting async operation: " + operation);
    }

    private void flagEndAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncInProgress = false;
        asyncOperation = "";
    }

    private void logDebug(String message) {
        if (debugLog) {
            Log.d(tag, message);
        }
    }
}
