/*
 * Builds and shows a DimDialog with the save layout: a preview image from the stored bitmap, two
 * relabelled buttons and five share views. All seven views report clicks to one DialogInterface
 * listener and pass their view id as the which value, so the caller tells them apart by id, not by
 * BUTTON_POSITIVE or BUTTON_NEGATIVE. setBitmap and setClickListener must be called before show,
 * because the bitmap is read only when show runs.
 */
package com.teldarix.learn_to_draw.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import learntodraw.howtodraw.animals.R;

/**
 * 保存作品后显示的对话框，带预览图和分享按钮
 */

public class SaveDialog implements View.OnClickListener {

    protected Context context;
    /**
     * Replaced by a new DimDialog on each show; this is the dialog passed to the listener.
     */
    protected DimDialog dialog;

    protected View contentView;

    protected DialogInterface.OnClickListener clickListener;

    private Bitmap bitmap;

    public SaveDialog(Context context) {
        this.context = context;
    }

    public final void show() {

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new DimDialog(context);

        // inflate the dialog
        contentView = inflate.inflate(R.layout.save_dialog, null);
        ImageView imageView = contentView.findViewById(R.id.img);
        // A null bitmap leaves the preview empty.
        imageView.setImageBitmap(bitmap);

        contentView.findViewById(R.id.dialog_positive).setOnClickListener(this);
        TextView text = contentView.findViewById(R.id.dialog_positive);
        text.setText(R.string.new_work);
        TextView text1 = contentView.findViewById(R.id.dialog_negative);
        text1.setText(R.string.my_work_Lower);
        contentView.findViewById(R.id.dialog_negative).setOnClickListener(this);
        contentView.findViewById(R.id.facebook).setOnClickListener(this);
        contentView.findViewById(R.id.google).setOnClickListener(this);
        contentView.findViewById(R.id.ins).setOnClickListener(this);
        contentView.findViewById(R.id.twi).setOnClickListener(this);
        contentView.findViewById(R.id.more).setOnClickListener(this);
        // dialog的相关位置的设置完成之后show
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        dialog.show();
    }

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // There is no null check, so the listener must be set before any of the views can be
        // clicked.
        clickListener.onClick(dialog, v.getId());
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
