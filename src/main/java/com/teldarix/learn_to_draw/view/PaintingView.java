/*
 * Keeps several bitmaps the size of the view and composes them on white: in the lesson, the
 * outline of the steps shown and the child's draw layer; when colouring, the colour layer under a
 * bitmap that joins the child's lines and every outline. Every size change goes through setUp,
 * which makes a new renderer and refits the layers; setSvgResId and setPainting run it as well
 * once the view has a size. Touches make Brush strokes or bucket fills on the active layer, and
 * each finished one joins a history that undo and redo replay over a base snapshot. setUp,
 * showSteps and addAction call the listener directly, so it must be set before the view gets its
 * size.
 */
package com.teldarix.learn_to_draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.teldarix.learn_to_draw.bean.PaintPiece;
import com.teldarix.learn_to_draw.brush.Brush;
import com.teldarix.learn_to_draw.render.PathGroup;
import com.teldarix.learn_to_draw.render.RegionExtractor;
import com.teldarix.learn_to_draw.render.SvgRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import learntodraw.howtodraw.animals.R;

/**
 * The painting of PaintingActivity, in two modes.
 * <p>
 * The drawing lesson shows the steps of the SVG one by one, and the child draws its own lines on
 * the draw layer. Colouring shows the lines to colour (the child's lines under the outline of every
 * step) over the colour layer, on which the pens, the eraser and the bucket work.
 * <p>
 * Each mode keeps a history of the strokes and fills made on its layer since the mode began, for
 * undo and redo.
 */
public class PaintingView extends View {
    private static final String TAG = "PaintingView";

    /**
     * Replaced on every setUp, so the step paths always match the current view size.
     */
    private SvgRenderer renderer = new SvgRenderer();
    private RegionExtractor regionExtractor;
    private final Paint stepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int outlineColor;
    private PaintingStateListener paintingListener;

    private int svgResId;
    private boolean coloring;
    private int shownSteps;

    private String brushName;
    private int color;
    private boolean bucketMode;

    /**
     * The outline of the steps shown so far.
     */
    private Bitmap outlineBitmap;
    /**
     * The child's own lines, drawn in the lesson.
     */
    private Bitmap drawLayer;
    /**
     * The colours; null until colouring first starts.
     */
    private Bitmap colorLayer;
    /**
     * The draw layer under the outline of every step: what colouring shows on top, and where the
     * bucket stops.
     */
    private Bitmap linesBitmap;
    /**
     * True when the draw layer may have changed since linesBitmap was made.
     */
    private boolean linesStale = true;

    /**
     * The active layer as it was when its history began.
     */
    private Bitmap baseBitmap;
    /**
     * Strokes (Brush) and fills (PaintPiece) made on the active layer, oldest first.
     */
    private final List<Object> done = new ArrayList<Object>();
    /**
     * Undone actions, the most recently undone last.
     */
    private final List<Object> undone = new ArrayList<Object>();
    private Brush stroke;
    /**
     * The active layer as it was before the stroke in progress.
     */
    private Bitmap strokeBase;

    /**
     * The layers of a saved work, kept until the view has its size.
     */
    private Bitmap savedTrack;
    private Bitmap savedColor;

    public PaintingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same colour is passed to renderPaths, so the merged lines bitmap matches the outline
        // drawn in the lesson.
        outlineColor = getResources().getColor(R.color.svg_color);
        // The same lines as SvgRenderer.renderPaths draws.
        stepPaint.setColor(outlineColor);
        stepPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dimen_3dp));
        stepPaint.setStyle(Paint.Style.STROKE);
        stepPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setSvgResId(int svgResId) {
        this.svgResId = svgResId;
        // Before layout only the id is kept, and onSizeChanged runs setUp later.
        if (getWidth() > 0 && getHeight() > 0) {
            setUp(getWidth(), getHeight());
        }
    }

    /**
     * Colour mode starts in colouring, with every step shown; otherwise the lesson starts with none.
     */
    public void setColorMode(boolean colorMode) {
        coloring = colorMode;
    }

    public void setPaintingListener(PaintingStateListener paintingListener) {
        this.paintingListener = paintingListener;
    }

    /**
     * The class name of the Brush that the next strokes are made with.
     */
    public void setBrushName(String brushName) {
        this.brushName = brushName;
    }

    /**
     * In bucket mode a tap fills the region under it instead of drawing.
     */
    public void setBucketMode(boolean bucketMode) {
        this.bucketMode = bucketMode;
    }

    /**
     * The eraser is a brush of its own (setBrushName); taking it puts the bucket down.
     */
    public void setEraserMode(boolean eraserMode) {
        if (eraserMode) {
            bucketMode = false;
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Reopens a saved work: its lines from files/name/track and its colours from files/name/color.
     */
    public void setPainting(String name) {
        File workDir = new File(getContext().getFilesDir(), name);
        // decodeFile returns null for a missing or unreadable file, and setUp then falls back to
        // the layers it already has.
        savedTrack = BitmapFactory.decodeFile(new File(workDir, "track").getPath());
        savedColor = BitmapFactory.decodeFile(new File(workDir, "color").getPath());
        if (getWidth() > 0 && getHeight() > 0) {
            setUp(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) {
            setUp(width, height);
        }
    }

    /**
     * Splits the SVG into steps at this size, and fits the layers (those of a saved work first) to
     * it.
     */
    private void setUp(int width, int height) {
        renderer = new SvgRenderer();
        renderer.setWidth(width);
        renderer.setHeight(height);
        // 0 and -1 name no painting: a saved work, or a blank page.
        if (svgResId > 0) {
            renderer.load(getContext(), svgResId);
            renderer.reset();
        }
        // Saved layers take priority once and are cleared afterwards, so a later resize refits the
        // current layers instead; fit scales whatever it gets to the new size.
        drawLayer = fit(savedTrack != null ? savedTrack : drawLayer, width, height);
        Bitmap colors = savedColor != null ? savedColor : colorLayer;
        // The colour layer stays null when there are no colours yet, which is how enterColoring
        // knows to make one.
        colorLayer = colors == null ? null : fit(colors, width, height);
        savedTrack = null;
        savedColor = null;
        // Made blank at the new size; drawSteps fills it in the lesson, while colouring shows
        // linesBitmap instead.
        outlineBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        regionExtractor = new RegionExtractor();
        // The layers have new sizes, so the lines bitmap and the region data must be rebuilt
        // before a fill.
        linesStale = true;
        if (coloring) {
            enterColoring();
        } else {
            drawSteps();
            startHistory(drawLayer);
            // Without steps there is nothing to learn: colouring can start at once.
            if (renderer.getPathCount() == 0) {
                paintingListener.showStartButton();
            }
        }
        invalidate();
    }

    /**
     * Stretches the source to fill the whole bitmap without keeping its aspect ratio, with
     * filtering; a saved 540x960 layer becomes 1080x1920 at twice the scale, and a null source
     * gives a transparent bitmap.
     */
    private static Bitmap fit(Bitmap source, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (source != null) {
            new Canvas(bitmap).drawBitmap(source, null, new Rect(0, 0, width, height),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }

    private void drawSteps() {
        // Steps accumulate, so the outline is cleared and drawn again from step 0: with shownSteps
        // 3, groups 0, 1 and 2 are stroked.
        outlineBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(outlineBitmap);
        for (int i = 0; i < shownSteps; i++) {
            PathGroup step = renderer.getPath(i);
            for (int k = 0; k < step.getItemCount(); k++) {
                canvas.drawPath(step.getItem(k).path, stepPaint);
            }
        }
    }

    /**
     * Shows the next step over the earlier ones.
     */
    public void nextStep() {
        // Calls past the last step leave the count where it is but still notify the listener
        // again.
        if (shownSteps < renderer.getPathCount()) {
            shownSteps++;
        }
        showSteps();
    }

    /**
     * Shows every step.
     */
    public void skipToEnd() {
        shownSteps = renderer.getPathCount();
        showSteps();
    }

    private void showSteps() {
        // Before the first setUp there is no outline to draw, and only the listener is updated.
        if (outlineBitmap != null) {
            drawSteps();
            invalidate();
        }
        // For example, with 5 steps, 4 shown asks for the next button, and 5 shown hides skip and
        // offers the start.
        if (shownSteps < renderer.getPathCount()) {
            paintingListener.showNextStepButton();
        } else {
            paintingListener.hideSkipButton();
            paintingListener.showStartButton();
        }
    }

    /**
     * Starts colouring, or starts its history again when already colouring.
     */
    public void redraw() {
        // The flag is set first, so when no layers exist yet the coming setUp enters colouring
        // itself.
        coloring = true;
        if (drawLayer != null) {
            enterColoring();
        }
    }

    private void enterColoring() {
        // Colouring always works with every step, so going back to the lesson shows them all as
        // well.
        shownSteps = renderer.getPathCount();
        // The lines bitmap is rebuilt only when the draw layer may have changed: the child's lines
        // are copied, the rendered outline of every step is drawn over them, and regionExtractor
        // is reset and loaded with the result, so a fill stops at both.
        if (linesStale) {
            linesBitmap = drawLayer.copy(Bitmap.Config.ARGB_8888, true);
            // renderPaths needs the context that load gives it.
            if (svgResId > 0) {
                new Canvas(linesBitmap).drawBitmap(renderer.renderPaths(outlineColor), 0, 0, null);
            }
            regionExtractor.reset();
            regionExtractor.load(linesBitmap);
            linesStale = false;
        }
        if (colorLayer == null) {
            // The colour layer is made once and kept across mode changes, so the colours survive a
            // return to the lesson.
            colorLayer = Bitmap.createBitmap(drawLayer.getWidth(), drawLayer.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // A fresh history, so undo never reaches strokes made on the other layer.
        startHistory(colorLayer);
        invalidate();
    }

    /**
     * Goes back to the lesson, with every step shown.
     */
    public void backToDrawing() {
        coloring = false;
        shownSteps = renderer.getPathCount();
        // The child may draw more lines to colour within.
        linesStale = true;
        if (drawLayer != null) {
            // The outline is redrawn with every step, and the history moves to the draw layer, so
            // strokes and fills made while colouring can no longer be undone.
            drawSteps();
            startHistory(drawLayer);
            invalidate();
        }
    }

    private Bitmap activeLayer() {
        // Null when colouring was asked for before the view had layers; onTouchEvent checks for
        // it.
        return coloring ? colorLayer : drawLayer;
    }

    private void startHistory(Bitmap layer) {
        // An immutable copy, so replay can draw it while nothing paints on it.
        baseBitmap = layer.copy(Bitmap.Config.ARGB_8888, false);
        done.clear();
        undone.clear();
    }

    private void addAction(Object action) {
        done.add(action);
        // A new action clears redo, so redo only makes again what was undone since the last new
        // stroke or fill.
        undone.clear();
        paintingListener.resetToolIcons();
    }

    private static void drawAction(Canvas canvas, Object action) {
        // Actions are either Brush strokes, which draw themselves, or PaintPiece fills, drawn as a
        // bitmap at their x and y; anything else fails the cast.
        if (action instanceof Brush) {
            ((Brush) action).draw(canvas);
        } else {
            PaintPiece piece = (PaintPiece) action;
            canvas.drawBitmap(piece.getBitmap(), piece.getX(), piece.getY(), null);
        }
    }

    /**
     * Draws the active layer again from its base and the actions not undone.
     */
    private void replay() {
        // Every replay draws the base and then each action still done, so its cost grows with the
        // length of the history.
        Bitmap layer = activeLayer();
        layer.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(layer);
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        for (Object action : done) {
            drawAction(canvas, action);
        }
        invalidate();
    }

    /**
     * Takes back the last stroke or fill. Returns what changes for the icons: 0 nothing, 1 undo is
     * no longer possible, 2 undo is no longer possible and redo now is, 3 redo now is possible.
     */
    public int undo() {
        if (done.isEmpty()) {
            return 0;
        }
        // For example, with done [a, b] and undone empty, undo leaves done [a] and undone [b] and
        // returns 3; a second undo empties done, and since undone wasn't empty before, it returns
        // 1.
        boolean redoWasEmpty = undone.isEmpty();
        undone.add(done.remove(done.size() - 1));
        replay();
        if (done.isEmpty()) {
            return redoWasEmpty ? 2 : 1;
        }
        return redoWasEmpty ? 3 : 0;
    }

    /**
     * Makes the last undone stroke or fill again. Returns what changes for the icons: 0 nothing, 1
     * redo is no longer possible, 2 redo is no longer possible and undo now is, 3 undo now is
     * possible.
     */
    public int redo() {
        if (undone.isEmpty()) {
            return 0;
        }
        // For example, with done empty and undone [a], redo leaves undone empty and done [a], and
        // returns 2.
        boolean undoWasEmpty = done.isEmpty();
        done.add(undone.remove(undone.size() - 1));
        replay();
        if (undone.isEmpty()) {
            return undoWasEmpty ? 2 : 1;
        }
        return undoWasEmpty ? 3 : 0;
    }

    private Brush createBrush() {
        try {
            // brushName must name a Brush class with a public no-argument constructor; a null
            // name, a missing class or a failed constructor all land in the catch, and the touch
            // is ignored.
            Brush brush = (Brush) Class.forName(brushName).newInstance();
            brush.setColor(color);
            // The brush is given the display density, so it can scale its sizes to pixels.
            brush.setDensity(getResources().getDisplayMetrics().density);
            return brush;
        } catch (Exception e) {
            Log.e(TAG, "No brush " + brushName, e);
            return null;
        }
    }

    private void paintStroke(Bitmap layer) {
        // The layer is rebuilt from strokeBase and the whole stroke on every event, so the stroke
        // appears once however many times it is drawn again.
        layer.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(layer);
        canvas.drawBitmap(strokeBase, 0, 0, null);
        stroke.draw(canvas);
        invalidate();
    }

    /**
     * Fills the region of the lines under (x, y) with the colour. Lines and points outside the view
     * fill nothing.
     */
    private void fill(int x, int y) {
        // Fills happen only in colouring, the only mode in which regionExtractor is loaded.
        if (!coloring) {
            return;
        }
        PaintPiece piece = regionExtractor.extractRegion(x, y, color);
        if (piece == null) {
            return;
        }
        // The fill is drawn on the colour layer at once and recorded, so replay can draw it again
        // after undo or redo.
        drawAction(new Canvas(colorLayer), piece);
        addAction(piece);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap layer = activeLayer();
        if (layer == null) {
            // Returning false before there are layers leaves the rest of the gesture to other
            // views.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The bucket fills when the finger lifts.
                if (bucketMode) {
                    // The down is still consumed, so the up that fills arrives.
                    return true;
                }
                stroke = createBrush();
                if (stroke == null) {
                    return false;
                }
                // The snapshot comes before the first dab, so a cancel can bring back the layer as
                // it was.
                strokeBase = layer.copy(Bitmap.Config.ARGB_8888, false);
                stroke.touchDown(x, y);
                paintStroke(layer);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    // Points batched since the last move are fed first, in order, so a fast stroke
                    // keeps every sampled point.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        stroke.touchMove(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    stroke.touchMove(x, y);
                    paintStroke(layer);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (stroke != null) {
                    stroke.touchUp(x, y);
                    paintStroke(layer);
                    // The finished Brush itself becomes the history entry that replay draws again.
                    addAction(stroke);
                    stroke = null;
                    strokeBase = null;
                } else if (bucketMode) {
                    // The touch is cut to whole pixel coordinates for the region lookup.
                    fill((int) x, (int) y);
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (stroke != null) {
                    // A cancelled stroke brings back the snapshot and is never recorded.
                    layer.eraseColor(Color.TRANSPARENT);
                    new Canvas(layer).drawBitmap(strokeBase, 0, 0, null);
                    stroke = null;
                    strokeBase = null;
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPicture(canvas, coloring);
    }

    /**
     * The picture of a mode on white: the colours, then the lines to colour, or in the lesson the
     * steps shown and the child's lines.
     */
    private void drawPicture(Canvas canvas, boolean coloring) {
        // The white ground is drawn even before there are layers, so an unready view shows white.
        canvas.drawColor(Color.WHITE);
        if (drawLayer == null) {
            return;
        }
        // Colours show in the lesson as well, under the outline and the child's lines.
        if (colorLayer != null) {
            canvas.drawBitmap(colorLayer, 0, 0, null);
        }
        // With no lines bitmap yet, the lesson layers are shown even when colouring is asked for.
        if (coloring && linesBitmap != null) {
            canvas.drawBitmap(linesBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(outlineBitmap, 0, 0, null);
            canvas.drawBitmap(drawLayer, 0, 0, null);
        }
    }

    /**
     * The picture as the screen shows it in the given mode.
     */
    public Bitmap getPaintingBitmap(boolean coloring) {
        // The view must have a non-zero size, since createBitmap fails for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(bitmap), coloring);
        return bitmap;
    }

    /**
     * The picture for the works list: the same as getPaintingBitmap, in a bitmap of its own.
     */
    public Bitmap exportBitmap(boolean coloring) {
        return getPaintingBitmap(coloring);
    }

    /**
     * The layer the current mode paints on: the colours when colouring, the child's lines in the
     * lesson.
     */
    public Bitmap getColorBitmap() {
        // This returns the live layer, not a copy, so later strokes change the bitmap the caller
        // holds.
        return activeLayer();
    }

    /**
     * The other layer: when colouring, the lines to colour within (what a reopened work colours
     * within); in the lesson, the colours, or null before any colouring.
     */
    public Bitmap getTrackBitmap() {
        return coloring ? linesBitmap : colorLayer;
    }

    public void release() {
        // Every layer and snapshot is recycled and its field cleared, so afterwards onDraw paints
        // only white and onTouchEvent ignores touches.
        Bitmap[] bitmaps = {outlineBitmap, drawLayer, colorLayer, linesBitmap, baseBitmap, strokeBase};
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        outlineBitmap = null;
        drawLayer = null;
        colorLayer = null;
        linesBitmap = null;
        baseBitmap = null;
        strokeBase = null;
        stroke = null;
        done.clear();
        undone.clear();
    }
}
