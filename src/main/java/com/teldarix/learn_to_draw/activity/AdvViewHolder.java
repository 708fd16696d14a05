/*
 * ViewHolder for the list's AdvView row that also keeps the PaintingListAdapter which created it.
 */
package com.teldarix.learn_to_draw.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AdvViewHolder extends RecyclerView.ViewHolder {
    final PaintingListAdapter adapter;
    AdvViewHolder(PaintingListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

}
