/*
 * Records a stroke as a single Path built from touch events, and draws it with a round-capped,
 * round-joined stroke Paint. Call touchDown before touchMove and touchUp, and call setDensity to
 * give the stroke its width. The path only ever grows, so each call to draw repaints the whole
 * stroke.
 */
package com.teldarix.learn_to_draw.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke of a brush. PaintingView makes a new brush by class name for every stroke, feeds it
 * the touch points, and keeps it so the stroke can be drawn again after an undo.
 */
public abstract class Brush {
    /**
     * Protected so that subclasses can add a shader or a transfer mode.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Width in dp; the pixel width is applied only when setDensity runs, and until then the Paint
     * keeps its default width.
     */
    private final float widthDp;
    private float lastX;
    private float lastY;

    protected Brush(float widthDp) {
        this.widthDp = widthDp;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * Sets the stroke width from the brush's width in dp.
     */
    public void setDensity(float density) {
        // For example, 4 dp on a screen of density 2.5 gives a 10 pixel stroke.
        paint.setStrokeWidth(widthDp * density);
    }

    public void touchDown(float x, float y) {
        // A tap alone leaves a dot: the round cap of a zero-length line.
        path.moveTo(x, y);
        path.lineTo(x, y);
        lastX = x;
        lastY = y;
    }

    public void touchMove(float x, float y) {
        // Curves through the midpoints smooth the corners between touch points.
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
    }

    public void touchUp(float x, float y) {
        // Ends the path at the lift point, covering the last half segment that the midpoint curves
        // leave out.
        path.lineTo(x, y);
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
