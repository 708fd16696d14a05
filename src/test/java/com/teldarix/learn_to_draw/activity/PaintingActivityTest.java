/*
 * Exercises PaintingActivity on the house painting under native graphics. open builds the activity
 * from the same extras the list sends, then idles 1.5 s so the pen is ready. stroke and the
 * palette taps feed synthetic touch sequences, and picture renders the painting view so tests can
 * count or sample real pixels. stepBounds reruns the project's SvgRenderer at the view's size, so
 * test coordinates follow the layout rather than fixed numbers. The tests cover the lesson steps,
 * the colouring tools with undo and redo, and the codes undo and redo return at the ends of
 * history.
 */
package com.teldarix.learn_to_draw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.teldarix.learn_to_draw.render.SvgRenderer;
import com.teldarix.learn_to_draw.view.ColorSelectorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import learntodraw.howtodraw.animals.R;

/**
 * The painting screen, opened as the list opens it, on the house painting: a wall, a roof, a door
 * and two windows, in one wrapping group.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingActivityTest {

    /**
     * With colorMode true the activity opens on tools child 1, colouring; with false it opens on
     * child 0, the lesson.
     */
    static PaintingActivity open(boolean colorMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaintingActivity.class)
                .putExtra("resId", R.raw.painting_house)
                .putExtra("resName", "house")
                .putExtra("colorMode", colorMode);
        PaintingActivity activity = Robolectric.buildActivity(PaintingActivity.class, intent).setup().get();
        // The pen is clicked a second after the tools are set up.
        idle(1500);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sends DOWN, ten evenly spaced MOVEs and UP, all sharing one downTime and spanning 120 ms.
     * For x1 = 10 and x2 = 70 the moves land at 16, 22, … 70. Equal start and end points make a
     * tap, which the bucket tests rely on.
     */
    static void stroke(View view, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * The bitmap matches the view's size, so the view must be laid out, and only this view and its
     * children are drawn.
     */
    static Bitmap picture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts every pixel with red, green and blue all under 100 as outline. A dark enough crayon
     * colour would count as well, so tests only compare counts where no such stroke was added.
     */
    static int outlinePixels(View view) {
        Bitmap bitmap = picture(view);
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) < 100 && Color.green(pixel) < 100 && Color.blue(pixel) < 100) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Where a step lies in the view, found by the project's own renderer at the view's size.
     */
    static RectF stepBounds(View view, int step) {
        SvgRenderer renderer = new SvgRenderer();
        renderer.load(view.getContext(), R.raw.painting_house);
        renderer.setWidth(view.getWidth());
        renderer.setHeight(view.getHeight());
        // The renderer is reset after its size is set, so the bounds come out in the view's own
        // coordinates.
        renderer.reset();
        RectF bounds = new RectF();
        // Only the first item of the step's path is measured.
        renderer.getPath(step).getItem(0).path.computeBounds(bounds, true);
        return bounds;
    }

    /**
     * Enabled state is read from the icon's drawable type: a StateListDrawable counts as enabled,
     * anything else as disabled.
     */
    static boolean enabled(PaintingActivity activity, int icon) {
        return ((ImageView) activity.findViewById(icon)).getDrawable() instanceof StateListDrawable;
    }

    @Test
    public void lessonStepsThroughEveryStepThenGoColoringFliesToColourAndColouringStarts() {
        PaintingActivity activity = open(false);
        View view = activity.paintingView;
        TextView nextStep = activity.findViewById(R.id.nextstep);
        assertEquals(0, ((ViewSwitcher) activity.findViewById(R.id.tools)).getDisplayedChild());
        // Before the first step, no dark pixel is drawn at all.
        assertEquals(0, outlinePixels(view));

        int steps = 0;
        int shown = 0;
        // Each click must add outline pixels. The loop stops once the button's text is no longer
        // next_step, so it counts the steps without knowing them in advance.
        do {
            nextStep.performClick();
            steps++;
            int now = outlinePixels(view);
            assertTrue("step " + steps + " adds its outline", now > shown);
            shown = now;
        } while (nextStep.getText().toString().equals(activity.getString(R.string.next_step)));
        assertEquals("one step per shape of the house", 5, steps);
        assertEquals(activity.getString(R.string.go_coloring), nextStep.getText().toString());
        assertEquals(View.VISIBLE, nextStep.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.skip_to_end).getVisibility());

        // The child's own line, in the sky above the roof.
        float skyY = stepBounds(view, 1).top / 2;
        stroke(view, 10, skyY, 70, skyY);
        int line = picture(view).getPixel(40, (int) skyY);
        // Drawing with the finger works in lesson mode too.
        assertNotEquals(Color.WHITE, line);

        // Go coloring bounces three times, then flies into the colour button.
        idle(10000);
        assertEquals(View.GONE, nextStep.getVisibility());
        View toColor = activity.findViewById(R.id.tocolor);
        assertEquals(View.VISIBLE, toColor.getVisibility());
        toColor.performClick();
        idle(100);
        assertTrue(activity.coloring);
        assertEquals(1, ((ViewSwitcher) activity.findViewById(R.id.tools)).getDisplayedChild());
        assertEquals(View.INVISIBLE, toColor.getVisibility());
        // Switching to colouring keeps both the child's line and the outlines drawn so far.
        assertEquals(line, picture(view).getPixel(40, (int) skyY));
        assertTrue(outlinePixels(view) >= shown);

        // A second activity checks that skip_to_end, clicked after one step, draws every remaining
        // step at once: the outline count equals the stepped total and the button reads
        // go_coloring.
        PaintingActivity skipping = open(false);
        ((TextView) skipping.findViewById(R.id.nextstep)).performClick();
        skipping.findViewById(R.id.skip_to_end).performClick();
        assertEquals(shown, outlinePixels(skipping.paintingView));
        assertEquals(skipping.getString(R.string.go_coloring),
                ((TextView) skipping.findViewById(R.id.nextstep)).getText().toString());
    }

    @Test
    public void colouringPenEraserAndBucketChangeOnlyWhereTheyActAndUndoRedoStepThroughThem() {
        PaintingActivity activity = open(true);
        View view = activity.paintingView;
        assertEquals(1, ((ViewSwitcher) activity.findViewById(R.id.tools)).getDisplayedChild());
        RectF wall = stepBounds(view, 0);
        RectF window = stepBounds(view, 3);
        int y = (int) wall.centerY();
        // Ten percent in from each side stays inside the wall but off its outline, while eight
        // pixels left of the wall is outside the house.
        int inWall = (int) (wall.left + wall.width() * 0.1f);
        int inWallRight = (int) (wall.right - wall.width() * 0.1f);
        int outside = (int) wall.left - 8;
        int skyY = (int) (stepBounds(view, 1).top / 2);

        // Crayon in the sky.
        stroke(view, 10, skyY, 70, skyY);
        Bitmap before = picture(view);
        assertNotEquals(Color.WHITE, before.getPixel(40, skyY));
        // Thirty pixels below the line is still white, so the crayon line stays narrow.
        assertEquals(Color.WHITE, before.getPixel(40, skyY + 30));
        assertTrue(enabled(activity, R.id.undo));

        // The eraser clears across the crayon line, and only there.
        LinearLayout pens = activity.findViewById(R.id.pen_linear);
        // The children of pen_linear are used by index: 2 is the eraser and 3 is the bucket.
        pens.getChildAt(2).performClick();
        stroke(view, 40, skyY - 20, 40, skyY + 20);
        Bitmap erased = picture(view);
        assertEquals(Color.WHITE, erased.getPixel(40, skyY));
        // x = 15 is on the crayon line but away from the eraser's vertical stroke at x = 40, so it
        // keeps its colour.
        assertEquals(before.getPixel(15, skyY), erased.getPixel(15, skyY));

        // Green from the palette, then the bucket in the wall: the whole wall, but not the window
        // in it nor the garden outside.
        ColorSelectorView palette = activity.findViewById(R.id.color_selector);
        long now = SystemClock.uptimeMillis();
        // 3.5 / 5 of the width is the centre of the fourth of five equal columns, index 3, which
        // is why COLORS[3] is expected.
        float swatchX = palette.getWidth() * 3.5f / 5;
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, swatchX, palette.getHeight() / 4f, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, swatchX, palette.getHeight() / 4f, 0));
        pens.getChildAt(3).performClick();
        // A zero-length stroke is a tap, and the bucket fills from that point.
        stroke(view, inWall, y, inWall, y);
        Bitmap filled = picture(view);
        int green = ColorSelectorView.COLORS[3];
        assertEquals(green, filled.getPixel(inWall, y));
        assertEquals(green, filled.getPixel(inWallRight, y));
        // The window inside the wall and the point outside both stay white, so the fill stops at
        // outlines.
        assertEquals(Color.WHITE, filled.getPixel((int) window.centerX(), (int) window.centerY()));
        assertEquals(Color.WHITE, filled.getPixel(outside, y));
        assertEquals(erased.getPixel(15, skyY), filled.getPixel(15, skyY));

        View undo = activity.findViewById(R.id.undo);
        View redo = activity.findViewById(R.id.redo);
        assertFalse(enabled(activity, R.id.redo));
        // The three actions, crayon, eraser and fill, are undone newest first; after the third
        // nothing is left, so undo turns off.
        undo.performClick();
        assertEquals(Color.WHITE, picture(view).getPixel(inWall, y));
        assertTrue(enabled(activity, R.id.undo));
        assertTrue(enabled(activity, R.id.redo));
        undo.performClick();
        assertEquals(before.getPixel(40, skyY), picture(view).getPixel(40, skyY));
        undo.performClick();
        assertEquals(Color.WHITE, picture(view).getPixel(15, skyY));
        assertFalse(enabled(activity, R.id.undo));

        // Three redos replay all three actions, leaving undo on and redo off.
        redo.performClick();
        redo.performClick();
        redo.performClick();
        assertTrue(enabled(activity, R.id.undo));
        assertFalse(enabled(activity, R.id.redo));
        Bitmap redone = picture(view);
        assertEquals(green, redone.getPixel(inWall, y));
        assertEquals(Color.WHITE, redone.getPixel(40, skyY));
        assertEquals(filled.getPixel(15, skyY), redone.getPixel(15, skyY));

        // Back to the lesson: its tools, the colour button, and a history of its own.
        activity.findViewById(R.id.back_to_draw).performClick();
        assertFalse(activity.coloring);
        assertEquals(0, ((ViewSwitcher) activity.findViewById(R.id.tools)).getDisplayedChild());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tocolor).getVisibility());
        assertFalse(enabled(activity, R.id.undo));
        // undo returns 0 when this history is empty.
        assertEquals(0, activity.paintingView.undo());
    }

    @Test
    public void undoAndRedoCodesFollowTheEndsOfHistoryAndANewStrokeDropsTheRedos() {
        PaintingActivity activity = open(true);
        View view = activity.paintingView;
        // Strokes run along a row ten pixels above the bottom edge.
        float y = view.getHeight() - 10;
        stroke(view, 10, y, 60, y);
        stroke(view, 80, y, 120, y);

        // After two strokes, the first undo leaves one action to undo and opens redo: code 3. The
        // new stroke then drops that redo, so the following redo has nothing to do and returns 0.
        assertEquals("redo opens", 3, activity.paintingView.undo());
        stroke(view, 10, y, 60, y);
        assertEquals(0, activity.paintingView.redo());
        assertTrue(enabled(activity, R.id.undo));
        assertFalse(enabled(activity, R.id.redo));

        // A single action: undo closes itself and opens redo at once, and back.
        PaintingActivity single = open(false);
        stroke(single.paintingView, 10, 10, 60, 10);
        assertEquals(2, single.paintingView.undo());
        assertEquals(2, single.paintingView.redo());

        // The bucket on an outline fills nothing and leaves nothing to undo.
        LinearLayout pens = activity.findViewById(R.id.pen_linear);
        pens.getChildAt(3).performClick();
        // History here is stroke one, with the third stroke waiting in redo, so undo returns 3.
        // The tap on the wall's outline adds nothing, and the next undo empties the history while
        // redo is already open, giving 1.
        assertEquals(3, activity.paintingView.undo());
        RectF wall = stepBounds(view, 0);
        stroke(view, wall.left, wall.centerY(), wall.left, wall.centerY());
        assertEquals(1, activity.paintingView.undo());
    }
}
