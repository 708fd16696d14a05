/*
 * Handles the remove-ads offer dialog: only the positive button starts the purchase through the
 * activity's purchaseManager, and every other button just closes the dialog.
 */
package com.teldarix.learn_to_draw.activity;

import android.content.DialogInterface;

/**
 * The positive button starts a purchase. Every choice dismisses the dialog.
 */
final class NoAdDialogListener implements DialogInterface.OnClickListener{

  NoAdDialogListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        this.activity.purchaseManager.launchPurchase();
        break;
      default:
        break;
    }
    // The dialog is dismissed after launchPurchase returns.
    dialog.dismiss();
  }

  final MainActivity activity;
}
