/*
 * Holds an x, y pixel pair; both values are fixed when the point is made.
 */
package com.teldarix.learn_to_draw.render;

/**
 * A pixel waiting on RegionExtractor's flood fill stack.
 */
final class Point {
    final int x;
    final int y;

    Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
