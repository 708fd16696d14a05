/*
 * Drives the painting list from the home screen. startHome builds MainActivity and polls with
 * waitFor until its ad check has finished. openList clicks a home button and builds the activity
 * that click recorded, and tap sends a DOWN/UP pair at a child's centre through the RecyclerView.
 * Tests check the thumbnails, the column toggle kept across reopening, the continue-or-restart
 * dialog for saved work, and ad cells whose images come from a local HTTP server. AppConfig flags,
 * preferences, the svg_map file and AdTaskManager entries are shared, so each test sets what it
 * needs first.
 */
package com.teldarix.learn_to_draw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.teldarix.learn_to_draw.AppConfig;
import com.teldarix.learn_to_draw.LaunchTest;
import com.teldarix.learn_to_draw.utils.FileUtils;

import com.sun.net.httpserver.HttpServer;
import com.teldarix.learn_to_draw.utils.PreferenceUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ad.tasks.AdSdk;
import ad.tasks.AdTaskManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;

import learntodraw.howtodraw.animals.R;

/**
 * Learn and Color: the list of paintings from the home screen, its column toggle, and opening a
 * painting, fresh or from a saved work.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingListTest {

    /**
     * Polls up to 200 times, 25 ms apart, about five seconds in all. Each round idles the main
     * looper so work posted back from other threads is delivered. The closing assert fails if the
     * condition never held.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The home screen, once its ad check has set masterAd again and, with ads on, kept the banner's room. */
    public static MainActivity startHome() throws Exception {
        // Native graphics look up their JNI classes on the first decode from a file descriptor, and
        // two image loader threads doing that at once can abort the JVM: the main thread goes first.
        try (FileInputStream empty = new FileInputStream(File.createTempFile("empty", ".png"))) {
            BitmapFactory.decodeFileDescriptor(empty.getFD());
        }
        // Cleared first, so the wait below sees this activity set it rather than a value left over
        // from an earlier test.
        AppConfig.masterAd = false;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With ads on, root's bottom padding must equal advHeight truncated to int; with ads
        // removed, only masterAd is awaited.
        waitFor(() -> AppConfig.masterAd && (AppConfig.adRemoved
                || home.findViewById(R.id.root).getPaddingBottom() == (int) AppConfig.advHeight));
        return home;
    }

    static PaintingListActivity openList(MainActivity home, int button) {
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PaintingListActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, so the extras the click added reach the list.
        return Robolectric.buildActivity(PaintingListActivity.class, intent).setup().get();
    }

    static void tap(RecyclerView list, View item) {
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void learnAndColorListPaintingsDrawnFromTheirSvgsAndOpenThem() throws Exception {
        MainActivity home = startHome();
        PaintingListActivity learn = openList(home, R.id.learn);
        assertEquals("LEARN", ((android.widget.TextView) learn.findViewById(R.id.title_text)).getText());

        PaintingListActivity list = openList(home, R.id.color);
        assertEquals("COLOR", ((android.widget.TextView) list.findViewById(R.id.title_text)).getText());
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // Child 1 is the house painting, as the extras of the later tap show.
        ImageView first = recyclerView.getChildAt(1).findViewById(R.id.img);
        // The thumbnail loads off the main thread, so the test waits for a bitmap other than
        // noInternetDrawable.
        waitFor(() -> first.getDrawable() instanceof BitmapDrawable
                && first.getDrawable() != list.noInternetDrawable);
        Bitmap thumbnail = ((BitmapDrawable) first.getDrawable()).getBitmap();
        int outline = list.getResources().getColor(R.color.svg_color);
        boolean drawn = false;
        // Stops at the first pixel exactly equal to the svg_color outline colour.
        for (int x = 0; x < thumbnail.getWidth() && !drawn; x++) {
            for (int y = 0; y < thumbnail.getHeight() && !drawn; y++) {
                drawn = thumbnail.getPixel(x, y) == outline;
            }
        }
        assertTrue("the thumbnail shows the painting's outline", drawn);

        tap(recyclerView, recyclerView.getChildAt(1));
        Intent painting = shadowOf(list).getNextStartedActivity();
        assertEquals(PaintingActivity.class.getName(), painting.getComponent().getClassName());
        assertEquals(R.raw.painting_house, painting.getIntExtra("resId", 0));
        assertEquals("house", painting.getStringExtra("resName"));
        assertTrue(painting.getBooleanExtra("colorMode", false));

        // Both the home button and back start MainActivity again.
        list.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void columnToggleSwitchesOneAndTwoColumnsAndIsKept() throws Exception {
        MainActivity home = startHome();
        PaintingListActivity list = openList(home, R.id.learn);
        GridLayoutManager layout = (GridLayoutManager)
                ((RecyclerView) list.findViewById(R.id.recyclerView)).getLayoutManager();
        assertEquals(1, layout.getSpanCount());
        LaunchTest.screenshot(list.getWindow().getDecorView(), "screen-3-list");
        list.findViewById(R.id.layout_mode).performClick();
        assertEquals(2, layout.getSpanCount());

        // The column choice is kept, so a newly opened list starts with two columns.
        PaintingListActivity reopened = openList(home, R.id.learn);
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) reopened.findViewById(R.id.recyclerView))
                .getLayoutManager()).getSpanCount());
    }

    @Test
    public void paintingWithSavedWorkOffersContinueOrRestart() throws Exception {
        // Only created, not set up: its files directory is needed to place a saved work before the
        // home screen started below loads svg_map.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).get();
        File images = new File(home.getFilesDir(), "images");
        images.mkdirs();
        File work = new File(images, "1234.png");
        FileUtils.saveBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), work);
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        // svg_map maps a painting name to the paths of its saved works. The file name without .png
        // becomes the painting extra when the work is continued.
        map.put("house", new ArrayList<>(java.util.Collections.singletonList(work.getAbsolutePath())));
        FileUtils.writeObject(map, new File(home.getFilesDir(), "svg_map").getAbsolutePath());

        home = startHome();
        assertTrue(MainActivity.getSvgMap().containsKey("house"));

        PaintingListActivity list = openList(home, R.id.learn);
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        tap(recyclerView, recyclerView.getChildAt(1));
        assertNotNull(ShadowDialog.getLatestDialog());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // continue_ resumes the saved work in colouring mode and closes the dialog.
        dialog.findViewById(R.id.continue_).performClick();
        Intent resumed = shadowOf(list).getNextStartedActivity();
        assertEquals("1234", resumed.getStringExtra("painting"));
        assertTrue(resumed.getBooleanExtra("colorMode", false));
        assertFalse(dialog.isShowing());

        tap(recyclerView, recyclerView.getChildAt(1));
        // renew starts over, opening the raw resource in lesson mode with no saved painting.
        ShadowDialog.getLatestDialog().findViewById(R.id.renew).performClick();
        Intent fresh = shadowOf(list).getNextStartedActivity();
        assertEquals(R.raw.painting_house, fresh.getIntExtra("resId", 0));
        assertFalse(fresh.getBooleanExtra("colorMode", true));
        assertEquals(null, fresh.getStringExtra("painting"));
    }

    @Test
    public void loadedAdConfigAddsAdCellsWithImagesOverHttpAndATapOpensTheAd() throws Exception {
        Bitmap blue = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Opaque blue, so reading this pixel later proves the image came from this server.
        blue.eraseColor(0xFF0000FF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which getAddress reports below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
            AdSdk.getInstance().start(org.robolectric.RuntimeEnvironment.getApplication());
            // Single quotes keep the JSON readable and are swapped for double quotes before
            // parsing. Entry L has a weight and an image URL pointing at the server; M has
            // neither.
            AdTaskManager.getInstance().parseEntries(new JSONArray(("[{'entry':'list','contents':[{'name':'L',"
                    + "'pkgname':'com.l','tasktype':'install','weight':1,'img':[{'type':'wide','resolution':'720x1280','imgurl':'"
                    + url + "'}]},{'name':'M','pkgname':'com.m','tasktype':'install'}]}]").replace('\'', '"')));
            // The layout preference is set before the list opens, because the cell positions used
            // below depend on it.
            PreferenceUtils.putBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "linear_grid", false);
            MainActivity home = startHome();
            PaintingListActivity list = openList(home, R.id.color);
            assertEquals("L is drawn; M, without a weight, is not", 4, list.adSlots.length);
            // Searches from index 1 for the first true adSlots entry; the cell itself sits one
            // child further on, at slot + 1.
            int slot = 1;
            while (!list.adSlots[slot]) {
                slot++;
            }
            RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
            View cell = recyclerView.getChildAt(slot + 1);
            ImageView image = cell.findViewById(R.id.img);
            waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5) == 0xFF0000FF);

            tap(recyclerView, cell);
            // Tapping an install ad starts the store page for its package, recorded on the home
            // activity.
            assertEquals("market://details?id=com.l", shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            // Stopping the server and parsing an empty array clear the shared ad state for the
            // tests that follow.
            server.stop(0);
            AdTaskManager.getInstance().parseEntries(new JSONArray());
        }
    }
}
