/*
 * Feeds the painting list. Its rows are a one-pixel spacer, one row per entry of the activity's
 * adSlots array, an AdvView row and a closing spacer. getItemViewType maps each position to a
 * numeric type, and onCreateViewHolder builds the matching holder. onBindViewHolder passes
 * painting rows their adSlots index.
 */
package com.teldarix.learn_to_draw.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.teldarix.learn_to_draw.view.AdvView;

import learntodraw.howtodraw.animals.R;

class PaintingListAdapter extends RecyclerView.Adapter {

    final PaintingListActivity activity;

    PaintingListAdapter(PaintingListActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        // Three rows more than adSlots. With 10 slots there are 13 positions: 0 spacer, 1 to 10
        // paintings, 11 AdvView row and 12 spacer.
        return activity.adSlots.length + 3;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0
                || position == activity.adSlots.length + 2) {
            return 5;
        }

        if (position == activity.adSlots.length + 1) {
            return 2;
        }

        // position - 1 skips the top spacer, so position 1 reads adSlots[0]. True gives ad type 4,
        // false gives painting type 1.
        return activity.adSlots[position - 1] ? 4 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                PaintingViewHolder paintingViewHolder = (PaintingViewHolder) holder;
                paintingViewHolder.bindItem(position - 1);
                break;
            case 4:
                paintingViewHolder = (PaintingViewHolder) holder;
                paintingViewHolder.bindAd(position - 1);
                break;
            case 5:
                // Only the top spacer starts the enter animation, and only while the list is
                // settling rather than being dragged.
                if (activity.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                        && position == 0) {
                    activity.startEnterAnimation();
                }
                break;
            case 2:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 5) {
            // Spacers are a bare View, full width and one pixel high.
            View view = new View(activity);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, 1));
            return new PlaceholderViewHolder(activity, view);
        }

        if (viewType == 2) {
            return new AdvViewHolder(this, new AdvView(activity));
        }


        // Types 1 and 4 share the list_item layout; onBindViewHolder picks bindItem or bindAd.
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = activity.getLayoutInflater().inflate(R.layout.list_item,
                parent, false);
        view.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return new PaintingViewHolder(activity, view);
    }

}
