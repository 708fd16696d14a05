/*
 * Updates view on every frame of the flight. The offsets and scale drops are fixed at
 * construction, so the view moves in a straight line and shrinks linearly with the animated
 * fraction.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves view by the animated fraction of (dx, dy) and shrinks it from the 1.2 pulse by the same
 * fraction of (scaleX, scaleY), so at 1 it sits on the to-color button at that button's size.
 */
final class FlyToUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  FlyToUpdateListener(PaintingActivity paintingActivity, View view, float dx, float dy, float scaleX, float scaleY) {
    this.activity = paintingActivity;
    this.view = view;
    this.dx = dx;
    this.dy = dy;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  public void onAnimationUpdate(ValueAnimator animator) {
    // The animator must produce Float values from 0 to 1, or this cast fails.
    float fraction = (Float) animator.getAnimatedValue();
    // Translation is measured from the view's laid-out position; for example, dx 300 at fraction
    // 0.5 moves the view 150 pixels to the right.
    this.view.setTranslationX(this.dx * fraction);
    this.view.setTranslationY(this.dy * fraction);
    // scaleX is the drop from 1.2, so at fraction 1 the scale is 1.2 minus scaleX; for example,
    // scaleX 0.7 ends at 0.5.
    this.view.setScaleX(1.2f - this.scaleX * fraction);
    this.view.setScaleY(1.2f - this.scaleY * fraction);
  }

  final PaintingActivity activity;

  final View view;

  final float dx;

  final float dy;

  final float scaleX;

  final float scaleY;
}
