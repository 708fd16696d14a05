/*
 * Copies each animated Float value onto linearButton's alpha, so a ValueAnimator fades the works
 * screen's button frame by frame.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  AlphaUpdateListener(WorksActivity worksActivity) {
    this.activity = worksActivity;
  }

  public void onAnimationUpdate(ValueAnimator animator) {
    this.activity.linearButton.setAlpha((Float) animator.getAnimatedValue());
  }

  final WorksActivity activity;
}
