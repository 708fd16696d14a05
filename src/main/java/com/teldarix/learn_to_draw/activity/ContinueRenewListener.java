/*
 * Handles the continue-or-renew dialog for a painting list item. It opens PaintingActivity either
 * on the saved work at path or afresh on the resource at position. Each branch logs an analytics
 * event prefixed color_ or learn_ by the list's mode, starts the activity and dismisses the
 * dialog. Any other button id does nothing and leaves the dialog open.
 */
package com.teldarix.learn_to_draw.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

import learntodraw.howtodraw.animals.R;

final class ContinueRenewListener implements DialogInterface.OnClickListener {

   ContinueRenewListener(PaintingListActivity paintingListActivity, String path, int position) {
    this.activity = paintingListActivity;
    this.path = path;
    this.position = position;
  }

  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case R.id.continue_: {
        MobclickAgent.onEvent(this.activity, (this.activity.colorMode ? "color_" : "learn_") + "continue");
        Intent intent = new Intent(this.activity, PaintingActivity.class);
        // Keeps the path up to its first dot, so cat.png gives cat; the path must contain a dot,
        // as indexOf returning -1 would make substring throw.
        intent.putExtra("painting", this.path.substring(0, this.path.indexOf('.')));
        intent.putExtra("colorMode", true);
        this.activity.startActivity(intent);
        dialog.dismiss();
        break;
      }
      case R.id.renew: {
        // The event uses the 1-based position, so item 0 logs learn_1 or color_1.
        MobclickAgent.onEvent(this.activity, (this.activity.colorMode ? "color_" : "learn_") + (this.position + 1));
        Intent intent = new Intent(this.activity, PaintingActivity.class);
        intent.putExtra("resId", this.activity.resIds[this.position]);
        intent.putExtra("resName", this.activity.resNames[this.position]);
        intent.putExtra("colorMode", this.activity.colorMode);
        this.activity.startActivity(intent);
        dialog.dismiss();
        break;
      }
      default:
        break;
    }
  }

  final PaintingListActivity activity;

  final String path;

  final int position;
}
