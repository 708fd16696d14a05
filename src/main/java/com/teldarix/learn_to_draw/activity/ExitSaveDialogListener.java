/*
 * Answers the save-before-exit dialog: positive saves the painting, negative logs an event and
 * leaves through the superclass back handling, and any choice dismisses the dialog.
 */
package com.teldarix.learn_to_draw.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class ExitSaveDialogListener implements DialogInterface.OnClickListener {

   ExitSaveDialogListener(PaintingActivity paintingActivity) {
    this.activity = paintingActivity;
  }

  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      this.activity.savePainting();
    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
      MobclickAgent.onEvent(this.activity, "exit_without_save");
      this.activity.callSuperOnBackPressed();
    }
    dialog.dismiss();
  }

  final PaintingActivity activity;
}
