// Stand-in for the ew ad SDK's exit callback (com.ew.sdk.ExitListener); the real SDK is not served.
package com.ew.sdk;

public interface ExitListener {
    void exit();

    void no();
}
