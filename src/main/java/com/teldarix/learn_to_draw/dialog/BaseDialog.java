/*
 * Full-screen dialog with the shared Dialog style that dims what lies behind it to 0.85. onCreate
 * requests the fullscreen flag on KitKat and newer before the base creation runs. show clears the
 * decor padding and rewrites the window flags on every call.
 */
package com.teldarix.learn_to_draw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import learntodraw.howtodraw.animals.R;

/**
 * 全屏显示、背景变暗的对话框窗口
 */

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * show() replaces the window flags but keeps FLAG_FULLSCREEN. On the first show, super.show()
     * calls onCreate, which adds it afterwards.
     */
    private void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow()
                    .setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideStatusBar();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // Zero padding lets the content reach the window edges.
        this.getWindow()
                .getDecorView()
                .setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Every other existing flag is dropped; only FLAG_FULLSCREEN survives the mask, so a
        // dialog that was already created keeps hiding the status bar.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        params.dimAmount = 0.85f;
        this.getWindow()
                .setAttributes(params);
        super.show();
    }

}
