/*
 * Chains the painting list's animations: when the animator this listens to ends, the exit
 * animation starts. Android also calls onAnimationEnd after a cancel, so a cancel starts it too.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.Animator;

final class ListAnimatorListener implements Animator.AnimatorListener {

  ListAnimatorListener(PaintingListActivity paintingListActivity) {
    this.activity = paintingListActivity;
  }

  public void onAnimationCancel(Animator animator) {
  }

  public void onAnimationEnd(Animator animator) {
    this.activity.startExitAnimation();
  }

  public void onAnimationRepeat(Animator animator) {
  }

  public void onAnimationStart(Animator animator) {
  }

  final PaintingListActivity activity;
}
