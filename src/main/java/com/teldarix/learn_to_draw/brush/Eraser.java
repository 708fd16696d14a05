/*
 * A 24 dp brush drawn with the CLEAR transfer mode, which makes every pixel under the stroke fully
 * transparent.
 */
package com.teldarix.learn_to_draw.brush;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * A wide stroke that clears the layer it is drawn on, whatever its colour.
 */
public class Eraser extends Brush {
    public Eraser() {
        super(24);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
}
