/*
 * Applies the animator's current value as the view's scale on both axes, so the view grows or
 * shrinks evenly about its pivot.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Scales view by the animated value, so the go-coloring button swells before it flies.
 */
final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  PulseUpdateListener(PaintingActivity paintingActivity, View view) {
    this.activity = paintingActivity;
    this.view = view;
  }

  public void onAnimationUpdate(ValueAnimator animator) {
    // The animator must produce Float values, or this cast fails.
    float scale = (Float) animator.getAnimatedValue();
    // Both axes take the same value; for example, 1.2 makes the view 20 percent larger in each
    // direction.
    this.view.setScaleX(scale);
    this.view.setScaleY(scale);
  }

  final PaintingActivity activity;

  final View view;
}
