// Stand-in for Google Play in-app billing (purchase-finished callback); the real billing service is
// not here.
package com.teldarix.learn_to_draw.utils.billing;

public interface BillingCallback {
    void onIabPurchaseFinished(IabResult result, Purchase info);
}
