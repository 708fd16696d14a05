/*
 * Routes the after-save dialog choice. Positive opens a fresh painting list in the same mode,
 * negative opens the works screen, and any other id shares the saved PNG through ShareHelper.
 */
package com.teldarix.learn_to_draw.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.teldarix.learn_to_draw.utils.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import learntodraw.howtodraw.animals.R;

final class SaveDialogChoiceListener implements DialogInterface.OnClickListener {

  SaveDialogChoiceListener(PaintingActivity paintingActivity) {
    this.activity = paintingActivity;
  }

  public void onClick(DialogInterface dialog, int which) {
    Intent intent;
    switch (which) {
      case R.id.dialog_positive:
        MobclickAgent.onEvent(this.activity, "save_new_work");
        intent = new Intent(this.activity, PaintingListActivity.class);
        intent.putExtra("colorMode", this.activity.colorMode);
        break;
      case R.id.dialog_negative:
        MobclickAgent.onEvent(this.activity, "save_my_work");
        intent = new Intent(this.activity, WorksActivity.class);
        break;
      default:
        // other choices go to ShareHelper with the saved image path
        if (!TextUtils.isEmpty(this.activity.painting)) {
          // The path matches the images/<painting>.png file that SaveWorkRunnable writes. Without
          // a painting name or the images folder nothing is shared, and this method does not
          // dismiss the dialog.
          File imagesDir = new File(this.activity.getFilesDir(), "images");
          if (!imagesDir.exists()) {
            return;
          }
          ShareHelper.shareToApp(dialog, which, this.activity,
              imagesDir.getAbsolutePath() + File.separator + this.activity.painting + ".png");
        }
        return;
    }
    if (intent != null) {
      // CLEAR_TOP reuses an instance of the target already in the back stack and removes
      // activities above it; this screen then finishes itself too.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
    dialog.dismiss();
  }

  final PaintingActivity activity;
}
