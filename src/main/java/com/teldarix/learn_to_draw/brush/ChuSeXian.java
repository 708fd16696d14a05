/*
 * A plain 4 dp brush that uses the base paint unchanged.
 */
package com.teldarix.learn_to_draw.brush;

/**
 * The drawing pen: a thin, solid line.
 */
public class ChuSeXian extends Brush {
    public ChuSeXian() {
        super(4);
    }
}
