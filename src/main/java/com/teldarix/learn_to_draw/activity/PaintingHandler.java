/*
 * Runs PaintingActivity's queued work on the looper this handler was created on, keyed by
 * message.what. 3 redraws the painting view, 4 finishes a save, 5 starts the next step animation,
 * 6 closes the progress dialog and finishes the activity. Any other code is ignored.
 */
package com.teldarix.learn_to_draw.activity;

import android.os.Handler;
import android.os.Message;

import com.teldarix.learn_to_draw.AppConfig;
import com.teldarix.learn_to_draw.dialog.TextOptionDialog;
import com.teldarix.learn_to_draw.utils.DialogFactory;

final class PaintingHandler extends Handler {

  PaintingHandler(PaintingActivity paintingActivity) {
    this.activity = paintingActivity;
  }

  public void handleMessage(Message message) {
    switch (message.what) {
      case 3:
        this.activity.paintingView.redraw();
        break;
      case 4: {
        this.activity.progressDialog.dismiss();
        // Only the first save shows the first-save dialog, which then chains to the tip dialog on
        // dismiss. The flag is cleared so later saves go straight to the tip.
        if (AppConfig.firstSave) {
          TextOptionDialog saveDialog = DialogFactory.createFirstSaveDialog(this.activity);
          saveDialog.setDismissListener(new PaintingDismissListener(this));
          saveDialog.show();
          AppConfig.firstSave = false;
        } else {
          this.activity.showTipDialog();
        }
        // The painting is marked as saved after every save.
        this.activity.saved = true;
        break;
      }
      case 5:
        this.activity.startNextStepAnimation();
        break;
      case 6:
        this.activity.progressDialog.dismiss();
        this.activity.finish();
        break;
      default:
        break;
    }
  }

  final PaintingActivity activity;
}
