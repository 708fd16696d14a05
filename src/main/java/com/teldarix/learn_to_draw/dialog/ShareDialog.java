/*
 * BaseDialog subtype with no added behavior, created by ShareOptionDialog.
 */
package com.teldarix.learn_to_draw.dialog;

import android.content.Context;

/**
 * 分享对话框使用的窗口
 */

public class ShareDialog extends BaseDialog {
    public ShareDialog(Context context) {
        super(context);
    }
}
