/*
 * Holds the plain spacer view used at both ends of the works list; it binds no data.
 */
package com.teldarix.learn_to_draw.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SpacerViewHolder extends RecyclerView.ViewHolder {

  SpacerViewHolder(WorksAdapter worksAdapter, View view) {
    super(view);
    this.adapter = worksAdapter;
  }

  final WorksAdapter adapter;
}
