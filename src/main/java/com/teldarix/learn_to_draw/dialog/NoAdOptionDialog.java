/*
 * BaseOptionDialog that shows the no-ad layout inside a NoAdDialog; its onBeforeShow does nothing,
 * so only the close view and any buttons set through the setters respond to clicks.
 */
package com.teldarix.learn_to_draw.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import learntodraw.howtodraw.animals.R;

/**
 * 去广告提示对话框
 */

public class NoAdOptionDialog extends BaseOptionDialog {

    public NoAdOptionDialog(Context context) {
        super(context);
    }

    @Override
    protected BaseDialog createDialog() {
        return new NoAdDialog(context);
    }

    @Override
    protected View createContent(LayoutInflater inflate) {
        return inflate.inflate(R.layout.layout_noad_dialog, null);
    }

    @Override
    protected void onBeforeShow() {

    }
}
