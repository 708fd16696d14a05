/*
 * Writes each Integer animated value as the scroll layout's top padding, keeping the other three
 * paddings at zero, so a ValueAnimator moves the list's content.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.ValueAnimator;

final class ListTopPaddingListener implements ValueAnimator.AnimatorUpdateListener {

  ListTopPaddingListener(PaintingListActivity paintingListActivity) {
    this.activity = paintingListActivity;
  }

  public void onAnimationUpdate(ValueAnimator animator) {
    int topPadding = (Integer) animator.getAnimatedValue();
    this.activity.scrollLayout.setPadding(0, topPadding, 0, 0);
  }

  final PaintingListActivity activity;
}
