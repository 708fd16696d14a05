/*
 * ImageView stretched with FIT_XY whose height follows its width at a fixed ratio.
 */
package com.teldarix.learn_to_draw.animal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first; its result is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float aspect = 0.764814f;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is always width × 0.764814, truncated, whatever the height spec asks for; width
        // 1000 gives 764.
        setMeasuredDimension(width, (int) (width * aspect));
    }
}
