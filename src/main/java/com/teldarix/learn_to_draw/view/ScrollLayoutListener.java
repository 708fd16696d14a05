/*
 * Callback interface whose one method runs when an RVScrollLayout closes.
 */
package com.teldarix.learn_to_draw.view;

/**
 * Told when an RVScrollLayout has closed again.
 */
public interface ScrollLayoutListener {
    void onScrollLayoutClosed();
}
