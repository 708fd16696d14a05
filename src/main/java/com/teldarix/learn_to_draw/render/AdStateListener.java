/*
 * Callbacks for ad removal: the purchase state, and a message given as a string resource id.
 */
package com.teldarix.learn_to_draw.render;

/**
 * Told by BillingHelper whether ads are removed, and which message to show the user.
 */
public interface AdStateListener {
    void setAdRemoved(boolean removed);

    void showConfirmDialog(int msgId);
}
