/*
 * Holds one Path that SvgPathLoader has moved into view coordinates and PaintingView strokes as
 * part of a step.
 */
package com.teldarix.learn_to_draw.render;

import android.graphics.Path;

/**
 * One shape of a step, in the coordinates of the view it is drawn on.
 */
public class PathItem {
    public final Path path;

    PathItem(Path path) {
        this.path = path;
    }
}
