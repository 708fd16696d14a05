/*
 * After the first-save dialog closes, shows the painting screen's tip dialog, so the tip follows
 * the first save too.
 */
package com.teldarix.learn_to_draw.activity;

import android.content.DialogInterface;

final class PaintingDismissListener implements DialogInterface.OnDismissListener{

  PaintingDismissListener(PaintingHandler paintingHandler) {
    this.handler = paintingHandler;
  }

  public void onDismiss(DialogInterface dialog) {
    this.handler.activity.showTipDialog();
  }

  final PaintingHandler handler;
}
