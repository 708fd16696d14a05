/*
 * Template for dialogs built inside a shared frame layout: show asks the subclass for a BaseDialog
 * and for the inner content, centers that content in the frame's content area, and adds one or two
 * text buttons when they are set. The steps run in a fixed order: createDialog, createContent,
 * button setup, addContentView, onBeforeShow, then dialog.show, so subclasses can use contentView
 * and dialog inside onBeforeShow. Button clicks reach the DialogInterface listener as
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, the close view dismisses, and any other id goes to
 * onClick(int).
 */
package com.teldarix.learn_to_draw.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import learntodraw.howtodraw.animals.R;

/**
 * 封装通用的带两个按钮的对话框
 */

public abstract class BaseOptionDialog implements View.OnClickListener {

    protected Context context;
    /**
     * Null until show runs; each show call creates a new one.
     */
    protected BaseDialog dialog;

    protected View contentView;

    /**
     * Zero means unset; the negative button appears only when a positive id is also set.
     */
    private int positiveTextId;
    private int negativeTextId;
    protected DialogInterface.OnClickListener clickListener;

    public BaseOptionDialog(Context context) {
        this.context = context;
    }

    /**
     * 准备dialog前需要做的事情
     */
    protected abstract void onBeforeShow();

    protected abstract BaseDialog createDialog();

    protected abstract View createContent(LayoutInflater inflater);

    /**
     * Hook for ids the base switch does not handle, reached by views a subclass registers in
     * onBeforeShow. onClick(View) does not use the return value.
     */
    protected boolean onClick(int id) {
        return false;
    }

    public void setPositiveTextId(int positiveTextId) {
        this.positiveTextId = positiveTextId;
    }

    public void setNegativeTextId(int negativeTextId) {
        this.negativeTextId = negativeTextId;
    }

    public final void show() {

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = createDialog();

        // inflate the dialog
        contentView = inflate.inflate(R.layout.layout_dialog, null);

        FrameLayout contentFrame = contentView.findViewById(R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        View content = createContent(inflate);
        content.setLayoutParams(params);
        contentFrame.addView(content);

        // View to close the dialog
        View closeView = contentView.findViewById(R.id.close);
        closeView.setOnClickListener(this);

        // 设置dialog的两个按钮状态
        if (positiveTextId != 0) {
            View buttonLayout;
            if (negativeTextId == 0) {
                buttonLayout = inflate.inflate(R.layout.dialog_button_1, null);
            } else {
                buttonLayout = inflate.inflate(R.layout.dialog_button_2, null);
            }

            FrameLayout buttonFrame = contentView.findViewById(R.id.buttons);
            buttonFrame.addView(buttonLayout);

            View positiveView = contentView.findViewById(R.id.dialog_positive);
            positiveView.setOnClickListener(this);
            TextView text = contentView.findViewById(R.id.dialog_positive);
            text.setText(positiveTextId);

            if (negativeTextId != 0) {
                View negativeView = contentView.findViewById(R.id.dialog_negative);
                negativeView.setOnClickListener(this);
                TextView text1 = contentView.findViewById(R.id.dialog_negative);
                text1.setText(negativeTextId);
            }
        }

        // dialog的相关位置的设置完成之后show
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Runs after the content is attached, so subclass lookups through contentView find the
        // inflated children.
        onBeforeShow();
        dialog.show();
    }

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.dialog_positive:
                // Without a listener the button does nothing and the dialog stays open.
                if (clickListener != null) {
                    clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                break;
            case R.id.dialog_negative:
                if (clickListener != null) {
                    clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                break;
            case R.id.close:
                dialog.dismiss();
                break;
            default:
                onClick(id);
                break;
        }
    }
}
