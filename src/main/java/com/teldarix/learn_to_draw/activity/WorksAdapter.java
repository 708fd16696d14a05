/*
 * Feeds the works list from the activity's worksPaths, with a spacer on each side, so n works give
 * n + 2 items. It reads worksPaths live, so callers refresh it with notifyDataSetChanged after the
 * list changes.
 */
package com.teldarix.learn_to_draw.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import learntodraw.howtodraw.animals.R;

class WorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  WorksAdapter(WorksActivity worksActivity) {
    this.activity = worksActivity;
  }

  public int getItemCount() {
    return 2 + this.activity.worksPaths.size();
  }

  // the first and last items are spacers, the rest are images
  public int getItemViewType(int position) {
    int type;
    if ((position == 0) || (position == 1 + this.activity.worksPaths.size())) {
      type = 1;
    } else {
      type = 2;
    }
    return type;
  }

  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Positions are shifted past the leading spacer. With 3 works, positions 1 to 3 map to paths 0
    // to 2, and position 4 is the trailing spacer.
    if (getItemViewType(position) == 2) {
      ((ImageViewHolder) holder).bind((String) this.activity.worksPaths.get(position - 1));
    }
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    if (viewType == 1) {
      View spacer = new View(this.activity);
      // The spacer is sideMargin wide and 1 pixel high, padding both ends of the row.
      spacer.setLayoutParams(new RecyclerView.LayoutParams(this.activity.sideMargin, 1));
      holder = new SpacerViewHolder(this, spacer);
    } else {
      holder = new ImageViewHolder(this.activity, this.activity.getLayoutInflater().inflate(R.layout.img_item, parent, false));
    }
    return holder;
  }

  final WorksActivity activity;
}
