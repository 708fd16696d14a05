// Stand-in for Appnext's callback (com.appnext.core.callbacks.OnAdError); the Appnext SDK is not
// served.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
