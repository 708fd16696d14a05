/*
 * Turns the snap animator's running total into step scrolls. Each frame scrolls by the new value
 * minus scrollCount, then stores the value. For example, values 0, 40, 100 scroll 40, then 60.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.ValueAnimator;

final class ScrollAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  ScrollAnimUpdateListener(WorksScrollListener worksScrollListener) {
    this.scrollListener = worksScrollListener;
  }

  public void onAnimationUpdate(ValueAnimator animator) {
    this.scrollListener.activity.recyclerView.scrollBy((Integer) animator.getAnimatedValue() - this.scrollListener.activity.scrollCount, 0);
    this.scrollListener.activity.scrollCount = (Integer) animator.getAnimatedValue();
  }

  final WorksScrollListener scrollListener;
}
