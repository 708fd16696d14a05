/*
 * Tells its ScrollLayoutListener each time its top padding drops from above zero back to zero.
 */
package com.teldarix.learn_to_draw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout around the painting list. The list's enter and exit animators open it by its top
 * padding; when the padding is back to 0 it is closed, and the listener is told.
 */
public class RVScrollLayout extends FrameLayout {
    private ScrollLayoutListener listener;

    public RVScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Read before the super call replaces the padding. A call that keeps top at 0, or that
        // starts from 0, does not count as closing.
        boolean closing = getPaddingTop() > 0 && top == 0;
        super.setPadding(left, top, right, bottom);
        if (closing && listener != null) {
            listener.onScrollLayoutClosed();
        }
    }
}
