/*
 * Shows a PlainDialog holding the new-or-edit layout, whose continue and renew views report clicks
 * to one DialogInterface listener with the view id as the which value. The listener must be set
 * before show, because show wires the views only when it is non-null. Each show call builds a new
 * dialog and a new content view.
 */
package com.teldarix.learn_to_draw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import learntodraw.howtodraw.animals.R;

/**
 * 有"继续"和"重新开始"两个按钮的对话框
 */

public class NewOrEditDialog {
    private Context context;
    /**
     * Package-private so NewOrEditClickListener can read it at click time.
     */
    DialogInterface.OnClickListener clickListener;

    public NewOrEditDialog(Context context) {
        this.context = context;
    }

    public final void show() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Dialog dialog = new PlainDialog(context);
        View contentView = inflater.inflate(R.layout.new_or_edit_layout, null);

        if (clickListener != null) {
            View.OnClickListener listener = new NewOrEditClickListener(this, dialog);
            contentView.findViewById(R.id.continue_).setOnClickListener(listener);
            contentView.findViewById(R.id.renew).setOnClickListener(listener);
        }

        dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
