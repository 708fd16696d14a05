// Stand-in for Appnext's callback (com.appnext.core.callbacks.OnAdClicked); the Appnext SDK is not
// served.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
