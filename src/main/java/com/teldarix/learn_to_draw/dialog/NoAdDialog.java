/*
 * BaseDialog subtype with no added behavior, created by NoAdOptionDialog.
 */
package com.teldarix.learn_to_draw.dialog;

import android.content.Context;

/**
 * 去广告对话框使用的窗口
 */

public class NoAdDialog extends BaseDialog {
    public NoAdDialog(Context context) {
        super(context);
    }
}
