/*
 * Draws the COLORS swatches in a grid of ROWS rows and scales the grid to the view's size. A
 * lifted finger is mapped back to a cell, which becomes selectedIndex and is reported to the
 * listener. setSelectedColor changes only the highlight, so code can show a colour without a
 * callback.
 */
package com.teldarix.learn_to_draw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A palette of colour swatches in two rows. A tap on a swatch selects it and reports its colour.
 */
public class ColorSelectorView extends View {
    public static final int[] COLORS = {
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF29B6F6,
            0xFF1E88E5, 0xFF8E24AA, 0xFFEC407A, 0xFF6D4C41, 0xFF212121};
    private static final int ROWS = 2;
    /**
     * Ceiling division: 10 colours over 2 rows gives 5 columns, and an odd count would leave the
     * last row one swatch short.
     */
    private static final int COLUMNS = (COLORS.length + ROWS - 1) / ROWS;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorChangeListener colorChangeListener;
    /**
     * -1 when the selected colour is not in the palette.
     */
    private int selectedIndex = 0;

    public ColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(ColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

    /**
     * Marks the swatch of color, without reporting a change.
     */
    public void setSelectedColor(int color) {
        // A colour that isn't in COLORS leaves -1, which matches no index, so no swatch is
        // highlighted.
        selectedIndex = -1;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                selectedIndex = i;
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        // The radius is 40% of the smaller cell side; unselected swatches are drawn at 75% of it,
        // and the selected one at full size with a white ring at 90%.
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        for (int i = 0; i < COLORS.length; i++) {
            // For example, index 7 in a 500 px wide view is column 2, row 1, with cellWidth 100,
            // so its centre x is 250.
            float centerX = (i % COLUMNS + 0.5f) * cellWidth;
            float centerY = (i / COLUMNS + 0.5f) * cellHeight;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            canvas.drawCircle(centerX, centerY, i == selectedIndex ? radius : radius * 0.75f, paint);
            if (i == selectedIndex) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius * 0.15f);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(centerX, centerY, radius * 0.9f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift selects, so a finger dragged across the palette picks the swatch where it
        // leaves the screen.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Scaling the touch back to cells: x 320 in a 500 px wide view gives 320 * 5 / 500 =
            // 3.2, cut to column 3.
            int column = (int) (event.getX() * COLUMNS / getWidth());
            int row = (int) (event.getY() * ROWS / getHeight());
            int index = row * COLUMNS + column;
            // The index check also rejects the empty cells at the end of a short last row.
            if (column >= 0 && column < COLUMNS && row >= 0 && row < ROWS && index < COLORS.length) {
                selectedIndex = index;
                invalidate();
                if (colorChangeListener != null) {
                    colorChangeListener.onColorChanged(COLORS[index]);
                }
            }
            performClick();
        }
        // Every event is consumed, including the down, so the view goes on to receive the up that
        // selects.
        return true;
    }
}
