/*
 * Canvas that forces every path drawn through it into one color and doubles the stroke width when
 * thickStroke is set; renderSvgToBitmap uses it to tint an SVG. Both changes are made on the
 * caller's Paint before drawing.
 */
package com.teldarix.learn_to_draw.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

final class TintedCanvas extends Canvas {
    final int color;
    /**
     * Set from thickStroke in renderSvgToBitmap.
     */
    final boolean thickStroke;

    TintedCanvas(Bitmap bitmap, int color, boolean thickStroke) {
        super(bitmap);
        this.color = color;
        this.thickStroke = thickStroke;
    }

    @Override
    public void drawPath(Path path, Paint paint) {
        paint.setColor(color);


        if (thickStroke) paint.setStrokeWidth(paint.getStrokeWidth() * 2);
        super.drawPath(path, paint);
    }
}
