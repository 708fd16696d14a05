/*
 * BaseDialog subtype with no added behavior, created by TextOptionDialog.
 */
package com.teldarix.learn_to_draw.dialog;

import android.content.Context;

/**
 * 用于展示只有文字的对话框
 */

public class TextDialog extends BaseDialog {
    public TextDialog(Context context) {
        super(context);
    }
}
