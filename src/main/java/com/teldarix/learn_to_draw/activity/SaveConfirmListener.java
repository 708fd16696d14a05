/*
 * Confirms an action on the selected work. saveOnConfirm chooses between copying the image at
 * selectedPosition to the gallery and deleting the item. Only the positive button acts, and the
 * dialog always closes.
 */
package com.teldarix.learn_to_draw.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.teldarix.learn_to_draw.utils.FileUtils;
import com.teldarix.learn_to_draw.utils.PermissionHelper;

import learntodraw.howtodraw.animals.R;

final class SaveConfirmListener implements DialogInterface.OnClickListener {

  SaveConfirmListener(WorksActivity worksActivity, boolean saveOnConfirm) {
    this.activity = worksActivity;
    this.saveOnConfirm = saveOnConfirm;
  }

  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      if (this.saveOnConfirm) {
        // The gallery copy and its success toast happen only if the permission check passes;
        // otherwise nothing is saved.
        if (PermissionHelper.checkPermission(this.activity)) {
          FileUtils.saveToGallery(this.activity, (String) this.activity.worksPaths.get(this.activity.selectedPosition), true);
          Toast.makeText(this.activity, this.activity.getString(R.string.success_save), Toast.LENGTH_SHORT).show();
        }
      } else {
        this.activity.deleteItem();
      }
    }
    dialog.dismiss();
  }

  final WorksActivity activity;

  final boolean saveOnConfirm;
}
