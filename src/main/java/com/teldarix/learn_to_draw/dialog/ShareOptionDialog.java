/*
 * BaseOptionDialog that shows the share layout in a ShareDialog and routes its five share views
 * through the base click handling. onBeforeShow registers them once contentView exists, and the
 * onClick(int) override forwards each of these ids to the listener.
 */
package com.teldarix.learn_to_draw.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import learntodraw.howtodraw.animals.R;

/**
 * 带各分享平台按钮的对话框
 */

public class ShareOptionDialog extends BaseOptionDialog {

    public ShareOptionDialog(Context context) {
        super(context);
    }

    @Override
    protected BaseDialog createDialog() {
        return new ShareDialog(context);
    }

    @Override
    protected View createContent(LayoutInflater inflate) {
        return inflate.inflate(R.layout.layout_share, null);
    }

    @Override
    protected void onBeforeShow() {

        contentView.findViewById(R.id.facebook).setOnClickListener(this);
        contentView.findViewById(R.id.google).setOnClickListener(this);
        contentView.findViewById(R.id.twi).setOnClickListener(this);
        contentView.findViewById(R.id.ins).setOnClickListener(this);
        contentView.findViewById(R.id.more).setOnClickListener(this);
    }

    @Override
    protected boolean onClick(int id) {
        switch (id) {
            case R.id.facebook:
            case R.id.twi:
            case R.id.ins:
            case R.id.google:
            case R.id.more:
                // The view id is passed as the which value, so the listener identifies the view by
                // id instead of by BUTTON_* constants; the listener must be non-null here.
                clickListener.onClick(dialog, id);
                return true;
        }
        return false;
    }
}
