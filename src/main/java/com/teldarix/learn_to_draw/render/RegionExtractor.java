/*
 * Splits an outline bitmap into the open areas enclosed by its opaque pixels and returns a tapped
 * area as its own colored bitmap. load marks pixels with alpha above 250 as opaque. labelRegions
 * then flood-fills each still unlabeled open pixel in row-major order, labelling connected areas
 * from 1 and storing each mask and top-left corner in regionMap. extractRegion finds the label
 * under a point and paints that mask into a shared pixel buffer. Arrays are reused across loads,
 * so reset must come before loading a bitmap of another size.
 */
package com.teldarix.learn_to_draw.render;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.teldarix.learn_to_draw.bean.PaintPiece;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class RegionExtractor {
    private int width;
    private int height;
    private boolean[][] opaque;
    private boolean[][] filled;
    /**
     * Per-pixel region label; 0 means opaque or not yet reached.
     */
    private short[][] labels;
    private Map regionMap;
    private int pixelBuffer[];
    private Stack stack;

    private void labelRegions() {
        short nextLabel = 1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // In row-major order the first pixel found for a region lies in its top row, so y
                // serves as the region's top.
                if (labels[x][y] != 0 || opaque[x][y])
                    continue;
                // floodFill clears filled and marks only this region in it, which the bounding-box
                // search below relies on.
                floodFill(x, y, nextLabel);
                //缩小边界矩形，以便完成 Drrawable构建的所需最小的分割
                int minX = width - 1;
                int maxX = 0;
                int maxY = height - 1;
                boolean rowFilled = true;
                // minX and maxX widen to cover every filled run in each row. A 4-connected region
                // cannot skip a row, so the first row without filled pixels ends it.
                for (int shrinkY = y; shrinkY < height; shrinkY++) {
                    boolean justFilled = false;
                    // The last column is checked after this loop, since a run reaching the right
                    // edge never meets an unfilled pixel to close it.
                    for (int shrinkXRight = 0; shrinkXRight < width - 1; shrinkXRight++)
                        if (filled[shrinkXRight][shrinkY]) {
                            if (!justFilled) {
                                justFilled = true;
                                rowFilled = true;
                                if (shrinkXRight < minX)
                                    minX = shrinkXRight;
                            }
                        } else
                            if (justFilled) {
                                justFilled = false;
                                if (shrinkXRight > maxX)
                                    maxX = shrinkXRight - 1;
                            }

                    if (filled[width - 1][shrinkY]) {
                        rowFilled = true;
                        if (width - 1 > maxX)
                            maxX = width - 1;
                    } else
                        if (justFilled && width - 2 > maxX)
                            maxX = width - 2;
                    //本行没有填充像素时，下边界停在这一行
                    if (!rowFilled) {
                        maxY = shrinkY;
                        break;
                    }
                    rowFilled = false;
                }

                // Mask columns are x from minX to maxX and rows y to maxY. For a region spanning x
                // 3..5 and rows 2..4, whose next row 5 is empty, the mask is 3 by 4.
                boolean mask[][] = new boolean[maxX - minX + 1][maxY - y + 1];
                for (int clipX = minX; clipX <= maxX; clipX++)
                    System.arraycopy(filled[clipX], y, mask[clipX - minX],
                            0, maxY - y + 1);

                // Labels restart at 1 on every load, so put replaces the earlier entry with the
                // same label.
                regionMap.put(nextLabel, new Region(mask, minX, y));
                nextLabel++;
            }

        }

    }

    public PaintPiece extractRegion(int x, int y, int filledColor) {
        if (x < 0 || y < 0 || x >= labels.length || y >= labels[0].length)
            return null;
        short label = labels[x][y];
        if (label == 0)
            return null;
        Region region = (Region) regionMap.get(label);
        boolean mask[][] = region.getMask();
        if (pixelBuffer == null)
            pixelBuffer = new int[width * height];
        // Buffer offset of the region's top-left pixel in full-image layout with stride width;
        // e.g. left 3, top 2, width 100 gives 203.
        int bufferY = region.getTop() * width + region.getLeft();
        for (int regionY = 0; regionY < mask[0].length; regionY++) {
            int bufferX = bufferY;
            for (int regionX = 0; regionX < mask.length; regionX++) {
                if (mask[regionX][regionY])
                    pixelBuffer[bufferX] = filledColor;
                else
                    pixelBuffer[bufferX] = 0;
                bufferX++;
            }

            bufferY += width;
        }

        Bitmap regionBitmap = Bitmap.createBitmap(pixelBuffer, region.getTop() * width + region.getLeft(), width, mask.length, mask[0].length, Bitmap.Config.ARGB_8888);
        PaintPiece newPiece = new PaintPiece();
        newPiece.setBitmap(regionBitmap);
        newPiece.setX(region.getLeft());
        newPiece.setY(region.getTop());
        return newPiece;
    }

    /**
     * Scanline fill. Each popped seed widens left and right to its whole open run in that row. The
     * run is marked in filled and labels, and one seed per open run in the rows above and below is
     * pushed.
     */
    public void floodFill(int startX, int y, short label) {
        if (filled == null) {
            filled = new boolean[width][height];
        } else {
            for (int x = 0; x < width; x++)
                for (int filledY = 0; filledY < height; filledY++)
                    filled[x][filledY] = false;

        }
        if (stack == null)
            stack = new Stack();
        else
            stack.clear();
        stack.push(new Point(startX, y));
        while (!stack.isEmpty()) {
            Point point = (Point) stack.pop();
            if (!filled[point.x][point.y]) {
                int leftBorder = point.x - 1;
                //扫描到图片边缘时数组越界，扫描在此停止
                try {
                    for (; !opaque[leftBorder][point.y]; leftBorder--) ;
                } catch (Exception e) {
                }
                // Both scans stop one past the run, on an opaque pixel or outside the image, so
                // one step back gives the run's ends; at x = 0 the left scan fails at -1 and
                // leftBorder becomes 0.
                leftBorder++;
                int rightBorder = point.x + 1;
                try {
                    for (; !opaque[rightBorder][point.y]; rightBorder++) ;
                } catch (Exception e) {
                }
                rightBorder--;
                for (int fillX = leftBorder; fillX <= rightBorder; fillX++) {
                    filled[fillX][point.y] = true;
                    labels[fillX][point.y] = label;
                }

                if (point.y < height - 1) {
                    // A pixel below is seeded when it is open and its right neighbour is opaque,
                    // the right end of an open run. E.g. span 2..6 over a row open at 2-3 and 5-6
                    // pushes 3; the check after the loop pushes 6.
                    for (int scanX = leftBorder; scanX < rightBorder; scanX++) {
                        boolean belowBlocked = opaque[scanX][point.y + 1] | filled[scanX][point.y + 1];
                        if (opaque[scanX + 1][point.y + 1] & !belowBlocked)
                            stack.push(new Point(scanX, point.y + 1));
                    }

                    if (!(opaque[rightBorder][point.y + 1] | filled[rightBorder][point.y + 1]))
                        stack.push(new Point(rightBorder, point.y + 1));
                }
                if (point.y > 0) {
                    for (int scanX = leftBorder; scanX < rightBorder; scanX++) {
                        boolean aboveBlocked = opaque[scanX][point.y - 1] | filled[scanX][point.y - 1];
                        if (opaque[scanX + 1][point.y - 1] & !aboveBlocked)
                            stack.push(new Point(scanX, point.y - 1));
                    }

                    if (!(opaque[rightBorder][point.y - 1] | filled[rightBorder][point.y - 1]))
                        stack.push(new Point(rightBorder, point.y - 1));
                }
            }
        }
    }

    /**
     * Drops the arrays and the pixel buffer so the next load allocates them at the new size.
     * regionMap is kept.
     */
    public void reset() {
        pixelBuffer = null;
        labels = null;
        opaque = null;
        filled = null;
    }


    public void load(Bitmap transparentOutline) {
        width = transparentOutline.getWidth();
        height = transparentOutline.getHeight();
        if (opaque == null)
            opaque = new boolean[width][height];
        if (regionMap == null)
            regionMap = new HashMap();
        if (labels == null) {
            labels = new short[width][height];
        } else {
            for (int x = 0; x < width; x++)
                for (int y = 0; y < height; y++)
                    labels[x][y] = 0;
        }
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                opaque[x][y] = Color.alpha(transparentOutline.getPixel(x, y)) > 250;

        labelRegions();
    }


}
