/*
 * Its onAnimationEnd also runs when the animation is cancelled, because Animator calls
 * onAnimationEnd after a cancel too.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.Animator;
import android.view.View;

import com.teldarix.learn_to_draw.widget.SimpleAnimatorListener;

/**
 * When the pulse and the flight to the to-color button end, the view is removed from layout and
 * the start button is shown.
 */
final class FlyToColorListener extends SimpleAnimatorListener {

  FlyToColorListener(PaintingActivity paintingActivity, View view) {
    this.activity = paintingActivity;
    this.view = view;
  }

  public void onAnimationEnd(Animator animator) {
    // The activity's animateNextStep flag is cleared before the start button appears.
    this.activity.animateNextStep = false;
    this.view.setVisibility(View.GONE);
    this.activity.showStartButton();
  }

  final PaintingActivity activity;

  final View view;
}
