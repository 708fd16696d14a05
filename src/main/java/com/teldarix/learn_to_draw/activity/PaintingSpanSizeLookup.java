package com.teldarix.learn_to_draw.activity;

import android.support.v7.widget.GridLayoutManager;

public class PaintingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final PaintingListActivity activity;

    public PaintingSpanSizeLookup(PaintingListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // In linear mode every row takes one span, placeholders and the AdvView row included.
        if (activity.linearMode) {
            return 1;
        }
        // Otherwise painting and ad cells take one span and the other row types take two.
        switch (activity.adapter.getItemViewType(position)) {
            case 1:
            case 4:
                return 1;
            default:
                return 2;
        }
    }
}
