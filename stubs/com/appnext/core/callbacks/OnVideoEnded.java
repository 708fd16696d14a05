// Stand-in for Appnext's callback (com.appnext.core.callbacks.OnVideoEnded); the Appnext SDK is not
// served.
package com.appnext.core.callbacks;

public interface OnVideoEnded {
    void videoEnded();
}
