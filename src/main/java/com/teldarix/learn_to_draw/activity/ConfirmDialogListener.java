/*
 * Dismisses the home screen's message dialog whatever button is pressed, and does nothing else.
 */
package com.teldarix.learn_to_draw.activity;

import android.content.DialogInterface;

/**
 * Closes the home screen's message dialog on any button.
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {

  ConfirmDialogListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  final MainActivity activity;
}
