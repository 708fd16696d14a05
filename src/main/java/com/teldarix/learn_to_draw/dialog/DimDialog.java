/*
 * Full-screen dialog created by SaveDialog that dims the background to 0.9. onCreate requests the
 * fullscreen flag on KitKat and newer before the base creation runs, and show zeroes the decor
 * padding before it sets the window attributes.
 */
package com.teldarix.learn_to_draw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import learntodraw.howtodraw.animals.R;

/**
 * 保存图片的对话框窗口
 */

public class DimDialog extends Dialog {

    public DimDialog(Context context) {
        super(context, R.style.Dialog);
    }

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
        this.getWindow()
                .getDecorView()
                .setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Assigning replaces every existing flag; FLAG_FULLSCREEN comes back only when super.show
        // triggers onCreate on the first showing.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.9f;
        this.getWindow()
                .setAttributes(params);
        super.show();
    }

}
