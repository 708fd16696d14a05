/*
 * Tells taps from scrolls on the painting list. ACTION_DOWN stores the touch point in the
 * activity. On ACTION_UP, a release under 10 pixels away on both axes tries openSelectedItem, and
 * the event is consumed only if that succeeds.
 */
package com.teldarix.learn_to_draw.activity;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements View.OnTouchListener {

  ListTouchListener(PaintingListActivity paintingListActivity) {
    this.activity = paintingListActivity;
  }

  public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {

      case MotionEvent.ACTION_DOWN:
        this.activity.touchX = event.getX();
        this.activity.touchY = event.getY();
        break;

      case MotionEvent.ACTION_UP:
        // a tap that barely moved opens the selected item
        if ((Math.abs(this.activity.touchX - event.getX()) < 10.0F) && (Math.abs(this.activity.touchY - event.getY()) < 10.0F) && this.activity.openSelectedItem()) {
          return true;
        }
        // Any other release clears the selection, and returning false lets the list keep handling
        // the touch.
        this.activity.selectedIndex = -1;
        break;

      default:
        break;
    }
    return false;
  }
  final PaintingListActivity activity;
}
