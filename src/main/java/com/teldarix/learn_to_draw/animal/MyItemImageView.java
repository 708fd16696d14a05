/*
 * Cell image view that can draw an SVG bitmap over its base image. setSvgImageBitmap stores the
 * bitmap and triggers a redraw, and isSvgItem reports whether a bitmap is set.
 */
package com.teldarix.learn_to_draw.animal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.teldarix.baselibrary.BaseItemImageView;

/**
 * Cell image of the painting list. For a painting with a saved work it shows the work, with the
 * painting's SVG drawn small over its bottom right corner.
 */
public class MyItemImageView extends BaseItemImageView {
    /**
     * Null means a plain cell: no overlay is drawn and isSvgItem returns false.
     */
    private Bitmap svgImageBitmap;

    public MyItemImageView(Context context) {
        this(context, null);
    }

    public MyItemImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isSvgItem() {
        return svgImageBitmap != null;
    }

    @Override
    public void setSvgImageBitmap(Bitmap svgImageBitmap) {
        this.svgImageBitmap = svgImageBitmap;
        // invalidate schedules onDraw, so the overlay appears or disappears on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (svgImageBitmap != null) {
            // Anchored so the bitmap's right and bottom edges meet the view's; for example, a 40
            // by 40 bitmap in a 200 by 300 view is drawn at (160, 260), on top of the base image
            // drawn just before it.
            canvas.drawBitmap(svgImageBitmap, getWidth() - svgImageBitmap.getWidth(),
                    getHeight() - svgImageBitmap.getHeight(), null);
        }
    }
}
