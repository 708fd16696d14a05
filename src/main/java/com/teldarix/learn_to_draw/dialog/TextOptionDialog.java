/*
 * BaseOptionDialog that shows a single text view in a TextDialog, with optional text and an
 * optional dismiss listener. Both setters must be called before show, because createContent reads
 * the text id and onBeforeShow attaches the dismiss listener to the dialog that show has just
 * created.
 */
package com.teldarix.learn_to_draw.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import learntodraw.howtodraw.animals.R;

/**
 * 显示一段文字的对话框
 */

public class TextOptionDialog extends BaseOptionDialog {

    private int textResId;
    private DialogInterface.OnDismissListener dismissListener;

    public TextOptionDialog(Context context) {
        super(context);
    }

    @Override
    protected BaseDialog createDialog() {
        return new TextDialog(context);
    }

    @Override
    protected View createContent(LayoutInflater inflate) {
        TextView view = (TextView) inflate.inflate(R.layout.layout_text_dialog, null);
        // A zero id keeps whatever text the layout defines.
        if (textResId != 0) {
            view.setText(context.getString(textResId));
        }
        return view;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }


    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void onBeforeShow() {
        // When this is null the dialog gets no dismiss callback.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }
}
