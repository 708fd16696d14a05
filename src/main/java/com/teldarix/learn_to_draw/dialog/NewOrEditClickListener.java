package com.teldarix.learn_to_draw.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Forwards a view click to the owning NewOrEditDialog's DialogInterface listener, passing the
 * stored dialog and the clicked view's id as the which argument.
 */
class NewOrEditClickListener implements View.OnClickListener {
    final Dialog dialog;
    final NewOrEditDialog outer;

    NewOrEditClickListener(NewOrEditDialog outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        outer.clickListener.onClick(dialog, v.getId());
    }
}
