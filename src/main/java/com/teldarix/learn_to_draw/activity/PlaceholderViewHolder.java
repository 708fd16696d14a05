/*
 * Holds an item view without binding any data to it, keeping only the view and the owning list
 * activity.
 */
package com.teldarix.learn_to_draw.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PlaceholderViewHolder extends RecyclerView.ViewHolder
{

    private View placeholderView;

    final PaintingListActivity activity;

    public PlaceholderViewHolder(PaintingListActivity activity, View itemView){
        super(itemView);
        this.activity = activity;
        this.placeholderView = itemView;
    }

}
