/*
 * Measures to the full width it is offered and to AppConfig.advHeight, cut to an int, in height,
 * or 0 once AppConfig.adRemoved is set; it draws nothing of its own.
 */
package com.teldarix.learn_to_draw.view;

import android.content.Context;
import android.view.View;

import com.teldarix.learn_to_draw.AppConfig;

/**
 * Empty row that keeps AppConfig.advHeight free for the banner while ads are on.
 */
public class AdvView extends View {
    public AdvView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                AppConfig.adRemoved ? 0 : (int) AppConfig.advHeight);
    }
}
