/*
 * Callback through which a PenView reports a click along with its tool.
 */
package com.teldarix.learn_to_draw.view;

import com.teldarix.learn_to_draw.widget.PenEnum;

public interface PenSelectListener {
    /**
     * Called when penView, which holds pen, is clicked.
     */
    boolean onPenSelected(PenEnum pen, PenView penView);
}
