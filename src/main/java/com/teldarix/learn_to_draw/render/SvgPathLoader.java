/*
 * Records the shapes an SVG renderer draws onto it instead of drawing them, then splits them into
 * steps in the renderer's paths list. save tracks which element is open at each depth. drawPath
 * stores each new Path, moved into view coordinates, with the chain of element numbers above it.
 * Each restore back to the document level rebuilds renderer.paths from everything collected so
 * far. The canvas must be made before the renderer draws on it, since the save count taken in the
 * constructor is the document level.
 */
package com.teldarix.learn_to_draw.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A canvas that draws nothing: it collects the shapes the SVG draws, each moved by the canvas matrix
 * into view coordinates, into the renderer's paths.
 * <p>
 * The steps are the elements at the first level of the document where it branches: the top-level
 * elements, or the children of a group that wraps them all. A step that is a group holds all of its
 * shapes.
 */
final class SvgPathLoader extends Canvas {
    private final SvgRenderer renderer;
    /**
     * The SVG renderer saves the canvas once for every element it opens, so the save count above
     * this one is the depth of the element being drawn.
     */
    private final int documentSaveCount;
    /**
     * For each depth, the number of the element open at that depth among its siblings, from 1.
     */
    private final List<Integer> elementNumbers = new ArrayList<Integer>();
    private final List<Path> shapes = new ArrayList<Path>();
    /**
     * For each shape, the element numbers from the document down to the shape.
     */
    private final List<int[]> shapeKeys = new ArrayList<int[]>();
    private Path lastPath;

    SvgPathLoader(SvgRenderer renderer) {
        this.renderer = renderer;
        // Taken before any element is opened, so every later count minus this one is a depth from
        // the document.
        this.documentSaveCount = getSaveCount();
    }

    /**
     * The SVG renderer takes its viewport from the canvas size; this canvas has no bitmap.
     */
    @Override
    public int getWidth() {
        return renderer.width;
    }

    @Override
    public int getHeight() {
        return renderer.height;
    }

    @Override
    public int save() {
        // super.save returns the count from before this save, so a top-level element gets depth 0.
        // For example, with elementNumbers [1, 2, 3], a save at depth 1 drops the 3 and raises the
        // 2, giving [1, 3] for the next sibling of the second-level element.
        int count = super.save();
        int depth = count - documentSaveCount;
        // A first child at a new depth gets a 0 slot here, which the increment below turns into 1.
        while (elementNumbers.size() <= depth) {
            elementNumbers.add(0);
        }
        // The numbers below belonged to the previous sibling.
        while (elementNumbers.size() > depth + 1) {
            elementNumbers.remove(elementNumbers.size() - 1);
        }
        elementNumbers.set(depth, elementNumbers.get(depth) + 1);
        return count;
    }

    @Override
    public void restore() {
        super.restore();
        // A top-level element is done: the steps so far are known.
        if (getSaveCount() == documentSaveCount) {
            groupShapes();
        }
    }

    @Override
    public void drawPath(Path path, Paint paint) {
        // A shape with both fill and stroke draws the same Path twice.
        if (path == lastPath) {
            return;
        }
        lastPath = path;
        Path placed = new Path();
        // A new Path takes the transformed copy, so the stored shape keeps the position the
        // current matrix gives it.
        path.transform(getMatrix(), placed);
        shapes.add(placed);
        // The number of open saves is one more than the depth at which save numbered the innermost
        // element, so a shape inside the second child of top-level element 1 gets key [1, 2]; the
        // min keeps the copy within elementNumbers.
        int depth = Math.min(getSaveCount() - documentSaveCount, elementNumbers.size());
        int[] key = new int[depth];
        for (int i = 0; i < depth; i++) {
            key[i] = elementNumbers.get(i);
        }
        shapeKeys.add(key);
    }

    /**
     * A level past the end of a key reads as 0, which never equals a real element number because
     * numbering starts at 1.
     */
    private static int keyAt(int[] key, int level) {
        return level < key.length ? key[level] : 0;
    }

    /**
     * The first level at which the shapes lie in different elements, or the deepest level when
     * they all lie in one.
     */
    private int branchLevel() {
        // For example, keys [1, 1], [1, 2] and [1, 2, 1] agree at level 0 and differ at level 1,
        // so level 1 is returned and the steps are the children of element 1; keys [1, 1] and [1,
        // 1] agree everywhere, so the deepest level, 2, is returned.
        int deepest = 0;
        for (int[] key : shapeKeys) {
            deepest = Math.max(deepest, key.length);
        }
        for (int level = 0; level < deepest; level++) {
            for (int[] key : shapeKeys) {
                if (keyAt(key, level) != keyAt(shapeKeys.get(0), level)) {
                    return level;
                }
            }
        }
        return deepest;
    }

    private void groupShapes() {
        renderer.paths.clear();
        if (shapes.isEmpty()) {
            return;
        }
        // Each shape's step is its key cut to level + 1 entries, padded with 0: at level 1, keys
        // [1, 2] and [1, 2, 1] both give "[1, 2]" and fall into one PathGroup. When every shape
        // lies in one element, the padding 0 makes all prefixes equal, giving a single step.
        int level = branchLevel();
        Map<String, PathGroup> groups = new LinkedHashMap<String, PathGroup>();
        for (int i = 0; i < shapes.size(); i++) {
            int[] key = shapeKeys.get(i);
            int[] step = new int[level + 1];
            for (int k = 0; k <= level; k++) {
                step[k] = keyAt(key, k);
            }
            String stepName = Arrays.toString(step);
            PathGroup group = groups.get(stepName);
            if (group == null) {
                group = new PathGroup();
                groups.put(stepName, group);
                // A group is added to the list the first time its step is seen, so steps follow
                // the order in which their first shapes were drawn.
                renderer.paths.add(group);
            }
            group.addItem(new PathItem(shapes.get(i)));
        }
    }
}
