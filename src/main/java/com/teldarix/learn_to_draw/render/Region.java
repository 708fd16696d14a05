/*
 * Pairs a boolean mask with the top left corner of its bounding box, so mask cell [x][y] stands
 * for outline pixel (left + x, top + y); the getters return the stored array itself, so callers
 * share it.
 */
package com.teldarix.learn_to_draw.render;

/**
 * One area found by RegionExtractor: mask[x][y] is true for the area's pixels inside its bounding
 * box, whose top left corner is (left, top) in the outline bitmap.
 */
final class Region {
    private final boolean[][] mask;
    private final int left;
    private final int top;

    Region(boolean[][] mask, int left, int top) {
        this.mask = mask;
        this.left = left;
        this.top = top;
    }

    boolean[][] getMask() {
        return mask;
    }

    int getLeft() {
        return left;
    }

    int getTop() {
        return top;
    }
}
