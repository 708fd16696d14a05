// Stand-in for Google Play in-app billing (setup-finished callback); the real billing service is not
// here.
package com.teldarix.learn_to_draw.utils.billing;

public interface IabSetupListener {
    void onIabSetupFinished(IabResult result);
}
