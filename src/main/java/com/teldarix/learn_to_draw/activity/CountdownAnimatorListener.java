/*
 * Counts steps at the end of each step animation and queues message 5 one second later. After the
 * third step it cancels that pending message and plays the to-color animation instead.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.Animator;

import com.teldarix.learn_to_draw.widget.SimpleAnimatorListener;

final class CountdownAnimatorListener extends SimpleAnimatorListener {

  CountdownAnimatorListener(PaintingActivity paintingActivity) {
    this.activity = paintingActivity;
  }

  public void onAnimationEnd(Animator animator) {
    this.activity.handler.sendEmptyMessageDelayed(5, 1000L);
    this.activity.stepIndex++;
    if (this.activity.stepIndex == 3) {
      this.activity.handler.removeMessages(5);
      this.activity.playToColorAnimation();
    }
  }

  final PaintingActivity activity;
}
