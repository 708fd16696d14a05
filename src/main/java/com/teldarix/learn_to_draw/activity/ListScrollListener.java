package com.teldarix.learn_to_draw.activity;

import android.support.v7.widget.RecyclerView;

/**
 * Adds vertical scroll to the static lastPosition, so the offset outlasts this activity instance.
 */
final class ListScrollListener extends RecyclerView.OnScrollListener {

  ListScrollListener(PaintingListActivity paintingListActivity) {
    this.activity = paintingListActivity;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    PaintingListActivity.lastPosition += dy;
  }

  final PaintingListActivity activity;
}
