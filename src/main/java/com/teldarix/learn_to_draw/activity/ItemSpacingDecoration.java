/*
 * Sets spacing around list items of view type 4 or 1, reading the column mode and adapter from the
 * activity on each call; items of other types get no offsets.
 */
package com.teldarix.learn_to_draw.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import learntodraw.howtodraw.animals.R;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int smallSpacing;
    private int sideSpacing;
    final PaintingListActivity activity;

    public ItemSpacingDecoration(PaintingListActivity activity) {
        this.activity = activity;
        smallSpacing = (int) activity.getResources().getDimension(R.dimen.dimen_6dp);
        // Centres a 314dp-wide item: on a 1080px screen where 314dp is 942px, each side gets (1080
        // - 942) / 2 = 69px.
        sideSpacing = (activity.screenWidth - activity.getResources().getDimensionPixelSize(R.dimen.dimen_314dp)) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildLayoutPosition(view);
        if (activity.adapter.getItemViewType(pos) == 4 || activity.adapter.getItemViewType(pos) == 1) {
            // The range and parity checks below use the position one less than the layout
            // position.
            pos--;
            if (activity.linearMode) {
                if (pos > 0 && pos < activity.adapter.getItemCount() - 1) {
                    outRect.top = smallSpacing * 4;
                }
                outRect.right = sideSpacing;
                outRect.left = sideSpacing;
            } else {
                if (pos > 1 && pos < activity.adapter.getItemCount() - 1) {
                    outRect.top = smallSpacing * 2;
                }
                // Even and odd indices swap which side gets two units and which gets one, so when
                // an even item sits left of an odd one the gap between them is 6dp + 6dp, matching
                // the 12dp outer margins.
                if (pos % 2 == 0) {
                    outRect.right = smallSpacing;
                    outRect.left = smallSpacing * 2;
                } else {
                    outRect.right = smallSpacing * 2;
                    outRect.left = smallSpacing;
                }
            }
        }
    }

}
