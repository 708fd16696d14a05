/*
 * Shows linearButton when a fade starts, so both fading in and fading out are visible. At the end
 * it leaves the button visible or invisible as visible says, including after a cancel.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.Animator;
import android.view.View;

final class VisibilityAnimatorListener implements Animator.AnimatorListener {

  VisibilityAnimatorListener(WorksActivity worksActivity, boolean visible) {
    this.activity = worksActivity;
    this.visible = visible;
  }

  public void onAnimationCancel(Animator animator) {
  }

  public void onAnimationEnd(Animator animator) {
    this.activity.linearButton.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
  }

  public void onAnimationRepeat(Animator animator) {
  }

  public void onAnimationStart(Animator animator) {
    this.activity.linearButton.setVisibility(View.VISIBLE);
  }

  final WorksActivity activity;

  final boolean visible;
}
