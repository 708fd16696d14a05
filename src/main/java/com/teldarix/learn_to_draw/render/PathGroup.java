/*
 * An ordered, growable list of PathItems; items are added only from within the render package and
 * read back by index, in the order they were added.
 */
package com.teldarix.learn_to_draw.render;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a painting: the shapes of one element of the SVG (see SvgPathLoader).
 */
public class PathGroup {
    private final List<PathItem> items = new ArrayList<PathItem>();

    void addItem(PathItem item) {
        items.add(item);
    }

    public int getItemCount() {
        return items.size();
    }

    public PathItem getItem(int index) {
        // An index outside the range of getItemCount throws IndexOutOfBoundsException.
        return items.get(index);
    }
}
