/*
 * Mutable holder of a bitmap and its x and y position; the fields stay null and 0 until the
 * setters run, and nothing here checks them.
 */
package com.teldarix.learn_to_draw.bean;

import android.graphics.Bitmap;

/**
 * A filled region: its bitmap is drawn with its top left corner at (x, y).
 */
public class PaintPiece {
    private Bitmap bitmap;
    private int x;
    private int y;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
