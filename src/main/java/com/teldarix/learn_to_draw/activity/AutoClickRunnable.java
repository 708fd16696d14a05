/*
 * Fires the current pen's click handler with a null view, as if the user tapped it.
 */
package com.teldarix.learn_to_draw.activity;

final class AutoClickRunnable implements Runnable {

  AutoClickRunnable(PaintingActivity paintingActivity) {
    this.activity = paintingActivity;
  }

  public void run() {
    this.activity.currentPen.onClick(null);
  }

  final PaintingActivity activity;
}
