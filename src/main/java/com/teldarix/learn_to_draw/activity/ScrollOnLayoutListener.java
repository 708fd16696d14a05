/*
 * Restores the painting list's saved vertical scroll once, on the first layout, and then
 * unregisters itself.
 */
package com.teldarix.learn_to_draw.activity;

import android.view.ViewTreeObserver;

final class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  ScrollOnLayoutListener(PaintingListActivity paintingListActivity) {
    this.activity = paintingListActivity;
  }

  public void onGlobalLayout() {
    int offset = PaintingListActivity.lastPosition;
    // Cleared before scrolling, because the list's scroll listener adds this very scroll back into
    // lastPosition.
    PaintingListActivity.lastPosition = 0;
    this.activity.recyclerView.scrollBy(0, offset);
    this.activity.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }

  final PaintingListActivity activity;
}
