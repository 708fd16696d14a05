// Stand-in for Appnext's callback (com.appnext.core.callbacks.OnAdLoaded); the Appnext SDK is not
// served.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String bannerId);
}
