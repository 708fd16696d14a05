// Stand-in for Appnext's callback (com.appnext.core.callbacks.OnAdOpened); the Appnext SDK is not
// served.
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
