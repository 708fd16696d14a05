/*
 * Snaps the works list to whole items and keeps the activity's scroll flags in step. onScrolled
 * adds each dx to scrollPosition, and on going idle that total is rounded to the nearest item,
 * which sets selectedPosition. Dragging clears both flags and fades linearButton out. Settling
 * sets isSettling, which ImageViewHolder reads to hold back image loads. With fewer than two
 * works, state changes are ignored.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AccelerateDecelerateInterpolator;

final class WorksScrollListener extends RecyclerView.OnScrollListener {

  WorksScrollListener(WorksActivity worksActivity) {
    this.activity = worksActivity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    if (this.activity.worksPaths.size() < 2) {
      return;
    }
    switch (newState) {
      case RecyclerView.SCROLL_STATE_IDLE: {
        // after settling from a fling the snap is animated by hand, otherwise smoothScrollBy is used
        boolean smoothSnap = !this.activity.isSettling;
        // Rebinds every item so that images skipped while settling can load once isSettling is
        // cleared.
        this.activity.worksAdapter.notifyDataSetChanged();
        this.activity.isSettling = false;
        int offset = this.activity.scrollPosition % this.activity.itemWidth;
        this.activity.selectedPosition = this.activity.scrollPosition / this.activity.itemWidth;
        if (offset == 0) {
          this.activity.animateFade(true);
          break;
        }
        int distance;
        // This rounds to the nearest item. With itemWidth 300, scrollPosition 1000 gives offset
        // 100, selects 3 and scrolls -100, while 1100 gives offset 200, selects 4 and scrolls
        // +100.
        if (offset < this.activity.itemWidth / 2) {
          distance = -offset;
        } else {
          distance = this.activity.itemWidth - offset;
          this.activity.selectedPosition++;
        }
        if (smoothSnap) {
          this.activity.recyclerView.smoothScrollBy(distance, 0);
        } else {
          if ((this.activity.snapAnimator != null) && (this.activity.snapAnimator.isRunning())) {
            this.activity.snapAnimator.cancel();
          }
          this.activity.scrollCount = 0;
          this.activity.snapAnimator = ValueAnimator.ofInt(0, distance);
          this.activity.snapAnimator.addUpdateListener(new ScrollAnimUpdateListener(this));
          this.activity.snapAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
          // The duration is half a second per full item width. For example, 150 pixels of a
          // 300-pixel item takes 250 ms.
          long duration = Math.abs(distance) * 500 / this.activity.itemWidth;
          this.activity.snapAnimator.setDuration(duration);
          this.activity.snapAnimator.addListener(new ScrollAnimListener(this));
          this.activity.snapAnimator.start();
        }
        // While snapping, ImageViewHolder starts image loads even if a settle state begins.
        this.activity.isSnapping = true;
        break;
      }
      case RecyclerView.SCROLL_STATE_DRAGGING: {
        this.activity.worksAdapter.notifyDataSetChanged();
        this.activity.isSettling = false;
        this.activity.isSnapping = false;
        this.activity.animateFade(false);
        break;
      }
      case RecyclerView.SCROLL_STATE_SETTLING: {
        this.activity.isSettling = true;
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    this.activity.scrollPosition += dx;
  }

  final WorksActivity activity;
}
