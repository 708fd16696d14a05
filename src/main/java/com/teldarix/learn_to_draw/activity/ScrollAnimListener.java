/*
 * Hides linearButton while a snap animation runs and fades it back in with animateFade(true) when
 * the animation ends. Android calls onAnimationEnd after a cancel as well, so a cancelled snap
 * also brings the button back.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.Animator;
import android.view.View;

class ScrollAnimListener  implements Animator.AnimatorListener {

  ScrollAnimListener(WorksScrollListener worksScrollListener) {
    this.scrollListener = worksScrollListener;
  }

  public void onAnimationCancel(Animator animator) {
    this.scrollListener.activity.linearButton.setVisibility(View.INVISIBLE);
  }

  public void onAnimationEnd(Animator animator) {
    this.scrollListener.activity.animateFade(true);
  }

  public void onAnimationRepeat(Animator animator) {
  }

  public void onAnimationStart(Animator animator) {
    this.scrollListener.activity.linearButton.setVisibility(View.INVISIBLE);
  }

  final WorksScrollListener scrollListener;
}
