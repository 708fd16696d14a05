/*
 * Draws one tool of a tool bar as a filled, outlined shape whose kind comes from the PenEnum named
 * in the view's tag, and passes clicks on to a PenSelectListener. A click only reports: the pen
 * stands up when selectPen is called, and that call also lowers every sibling PenView in the same
 * parent. onDraw rebuilds one shared Path on every pass, and drawShape fills and outlines it with
 * one shared Paint.
 */
package com.teldarix.learn_to_draw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.teldarix.learn_to_draw.widget.PenEnum;

/**
 * One tool in a tool bar, named by its android:tag (a PenEnum name). It shows its colour, stands
 * up when selected, and reports clicks to its PenSelectListener.
 */
public class PenView extends View implements View.OnClickListener {
    private static final int OUTLINE_COLOR = Color.DKGRAY;
    /**
     * The eraser body is always filled with this colour; the colour given to setColor is not used
     * for it.
     */
    private static final int ERASER_COLOR = 0xFFF8BBD0;

    private final PenEnum pen;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw after a reset, so drawing allocates no new path.
     */
    private final Path shape = new Path();
    private int color = ColorSelectorView.COLORS[0];
    private boolean penSelected;
    private PenSelectListener requestListener;

    public PenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The View constructor has already read android:tag at this point. A missing tag becomes
        // the text "null", and that, like any name that is not a PenEnum constant, makes valueOf
        // throw IllegalArgumentException while the layout inflates.
        pen = PenEnum.valueOf(String.valueOf(getTag()));
        setOnClickListener(this);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        // Redraws so the new fill shows at once.
        invalidate();
    }

    public void setRequestListener(PenSelectListener requestListener) {
        this.requestListener = requestListener;
    }

    public boolean isPenSelected() {
        return penSelected;
    }

    /**
     * Selects this pen and puts down the other pens of its tool bar.
     */
    public void selectPen() {
        // The cast requires a ViewGroup parent. Only PenViews among its direct children are put
        // down; other children are left alone.
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof PenView && child != this) {
                ((PenView) child).penSelected = false;
                // Each lowered sibling must redraw to drop back to the lower position.
                child.invalidate();
            }
        }
        penSelected = true;
        invalidate();
    }

    /**
     * view is not read: AutoClickRunnable clicks with null.
     */
    @Override
    public void onClick(View view) {
        // A click does not select the pen by itself; the listener decides and may call selectPen.
        // With no listener set, clicks do nothing.
        if (requestListener != null) {
            requestListener.onPenSelected(pen, this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // A pen that is not selected sits a quarter lower.
        float top = penSelected ? 0 : height / 4;
        float left = width * 0.2f;
        float right = width * 0.8f;
        // The body starts 30% of the way down from the tip. For a height of 100, a selected pen
        // has bodyTop 30, and an unselected one has 25 + 75 * 0.3 = 47.5.
        float bodyTop = top + (height - top) * 0.3f;
        // Without the reset, each frame's lines would be added to the previous frame's shape.
        shape.reset();
        switch (pen) {
            case Eraser:
                shape.addRect(left, bodyTop, right, height, Path.Direction.CW);
                drawShape(canvas, ERASER_COLOR);
                break;
            case Bucket:
                // A trapezoid that is 10% to 90% of the width at bodyTop and narrows to the body's
                // 20% to 80% at the bottom.
                shape.moveTo(width * 0.1f, bodyTop);
                shape.lineTo(width * 0.9f, bodyTop);
                shape.lineTo(right, height);
                shape.lineTo(left, height);
                shape.close();
                drawShape(canvas, color);
                break;
            default:
                // The body with a tip on top; the drawing pen's tip is sharper.
                float tipInset = pen == PenEnum.ChuSeXian ? width * 0.1f : 0;
                shape.moveTo(left, height);
                shape.lineTo(left, bodyTop);
                // With an inset of 0.1 * width, the tip rises from 30% and 70% of the width rather
                // than from the body's 20% and 80% edges, so its sides are steeper.
                shape.lineTo(left + tipInset, bodyTop);
                shape.lineTo(width / 2, top);
                shape.lineTo(right - tipInset, bodyTop);
                shape.lineTo(right, bodyTop);
                shape.lineTo(right, height);
                shape.close();
                drawShape(canvas, color);
                break;
        }
    }

    private void drawShape(Canvas canvas, int fillColor) {
        // Fills first and then outlines over the fill with the same path. Style and colour are set
        // on every call because the one Paint is shared by both passes.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(shape, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The outline is 1.5 dp wide, for example 3 pixels at a density of 2.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
        paint.setColor(OUTLINE_COLOR);
        canvas.drawPath(shape, paint);
    }
}
