// Stand-in for Appnext's callback (com.appnext.core.callbacks.OnAdClosed); the Appnext SDK is not
// served.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
