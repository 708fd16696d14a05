/*
 * Passes the chosen share target id and the selected work's path to ShareHelper, then dismisses
 * the dialog whatever was chosen.
 */
package com.teldarix.learn_to_draw.activity;

import android.content.DialogInterface;

import com.teldarix.learn_to_draw.utils.ShareHelper;

final class WorkDialogListener implements DialogInterface.OnClickListener {

  WorkDialogListener(WorksActivity worksActivity) {
    this.activity = worksActivity;
  }

  public void onClick(DialogInterface dialog, int which) {
    ShareHelper.shareToApp(dialog, which, this.activity, (String) this.activity.worksPaths.get(this.activity.selectedPosition));
    dialog.dismiss();
  }

  final WorksActivity activity;
}
