/*
 * A 16 dp brush; each time its colour is set, the colour is baked into a 16 by 16 tile of random
 * opacities, which a BitmapShader repeats across the stroke.
 */
package com.teldarix.learn_to_draw.brush;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;

import java.util.Random;

/**
 * A wide stroke with a grain: the colour is laid through a tile of uneven opacity.
 */
public class Crayon extends Brush {
    private static final int TILE_SIZE = 16;
    /**
     * A fixed seed gives every crayon stroke the same grain, so a stroke drawn again after an undo
     * looks as it did.
     */
    private static final long GRAIN_SEED = 7;

    public Crayon() {
        super(16);
    }

    @Override
    public void setColor(int color) {
        // Once the shader is set it supplies the drawn colour, and the paint colour's alpha still
        // scales the result.
        super.setColor(color);
        // A new Random on every call restarts the sequence, so every tile has the same grain
        // whatever the colour.
        Random random = new Random(GRAIN_SEED);
        int[] pixels = new int[TILE_SIZE * TILE_SIZE];
        for (int i = 0; i < pixels.length; i++) {
            // Opacity from 170 to 255.
            pixels[i] = Color.argb(170 + random.nextInt(86), Color.red(color), Color.green(color), Color.blue(color));
        }
        Bitmap tile = Bitmap.createBitmap(pixels, TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888);
        // REPEAT in both directions tiles the grain over the whole stroke; the tile is anchored to
        // the canvas, not to the stroke.
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }
}
