/*
 * Exercises saving a drawing from PaintingActivity and the My Works screen, with native graphics
 * so that bitmaps hold real pixels that can be compared. A save is started with the camera button
 * and awaited by polling until a new dialog is latest and the progress dialog has closed. worksOf
 * skips painting: it writes red PNGs straight into files/images, adds them to MainActivity's svg
 * map under house, and opens My Works from the home button. The tests follow each work through its
 * files: images/<name>.png, the <name> folder with track and color, and its entry in the svg map.
 * Deleting a work must clear the map both in memory and in the svg_map file. AppConfig.firstSave
 * is static and reset after each test, because the first save shows an extra prompt.
 */
package com.teldarix.learn_to_draw.activity;

import static com.teldarix.learn_to_draw.activity.PaintingListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarix.learn_to_draw.AppConfig;
import com.teldarix.learn_to_draw.LaunchTest;
import com.teldarix.learn_to_draw.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import learntodraw.howtodraw.animals.R;

/**
 * Saving a painting, leaving it, and My Works: open, share, save to the gallery, delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndWorksTest {

    @After
    public void firstRunAgain() {
        AppConfig.firstSave = true;
    }

    /**
     * Records the latest dialog before clicking. The wait then needs both a different dialog and a
     * closed progress dialog, so a dialog left from an earlier save is never returned. The result
     * is either the first_save prompt or the save dialog.
     */
    static Dialog saveAndWait(PaintingActivity painting) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        painting.findViewById(R.id.camera).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !painting.progressDialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The picture My Works shows first, once loaded. */
    static Bitmap shownWork(PaintingActivity from) throws Exception {
        // A fresh WorksActivity is built for each call. Both conditions are polled, so the bitmap
        // returned is the loaded picture in child 1, not whatever drawable the view held before
        // loading finished.
        WorksActivity works = Robolectric.buildActivity(WorksActivity.class,
                new Intent(from, WorksActivity.class)).setup().get();
        waitFor(() -> works.worksPaths.size() > 0
                && ((ImageView) ((ViewGroup) works.findViewById(R.id.recycle_view)).getChildAt(1))
                .getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) ((ImageView) ((ViewGroup) works.findViewById(R.id.recycle_view))
                .getChildAt(1)).getDrawable()).getBitmap();
    }

    /**
     * Assumes the dialog's content view holds its message TextView as the first child.
     */
    static String text(Dialog dialog) {
        return ((TextView) ((ViewGroup) dialog.findViewById(R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void savingTwiceKeepsOneWorkAndLeavingAsksOnlyAfterNewStrokes() throws Exception {
        PaintingListTest.startHome();
        // The stroke from 10,10 to 70,10 gives the painting something to save.
        PaintingActivity painting = PaintingActivityTest.open(true);
        View view = painting.paintingView;
        PaintingActivityTest.stroke(view, 10, 10, 70, 10);

        // firstSave is true at this point, so the save first shows the first_save prompt. Its
        // positive button leads on to the save dialog, which has an img preview.
        Dialog first = saveAndWait(painting);
        assertEquals(painting.getString(R.string.first_save), text(first));
        first.findViewById(R.id.dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog saved = ShadowDialog.getLatestDialog();
        LaunchTest.screenshot(saved.getWindow().getDecorView(), "screen-4-save-dialog");
        assertNotNull(((ImageView) saved.findViewById(R.id.img)).getDrawable());

        // A save writes the PNG under images, track and color under a folder named after the
        // painting, and puts the PNG path first in the house list of the svg map.
        File images = new File(painting.getFilesDir(), "images");
        File work = new File(images, painting.painting + ".png");
        assertTrue(work.exists());
        assertTrue(new File(painting.getFilesDir(), painting.painting + "/track").exists());
        assertTrue(new File(painting.getFilesDir(), painting.painting + "/color").exists());
        assertEquals(work.getAbsolutePath(), ((ArrayList) MainActivity.getSvgMap().get("house")).get(0));

        // Back right after a save finishes the activity without asking.
        painting.onBackPressed();
        assertTrue("just saved: back leaves", painting.isFinishing());

        painting = PaintingActivityTest.open(true);
        PaintingActivityTest.stroke(painting.paintingView, 10, 10, 70, 10);
        // Whatever dialog this save shows is dismissed. What matters is the stored picture that
        // shownWork then records as old.
        saveAndWait(painting).dismiss();
        String name = painting.painting;
        Bitmap old = shownWork(painting);
        // A new stroke and a second save keep the same painting name. The file is overwritten:
        // images goes from 1 file to 2 after the two paintings, not to 3.
        PaintingActivityTest.stroke(painting.paintingView, 10, 30, 70, 30);
        Dialog again = saveAndWait(painting);
        assertNotNull("later saves go straight to the save dialog", again.findViewById(R.id.img));
        assertEquals(name, painting.painting);
        assertEquals(2, images.list().length);
        Bitmap shown = shownWork(painting);
        // The picture My Works shows must change and must match the file as decoded from disk.
        // Otherwise My Works would be showing a stale copy.
        assertFalse("My Works shows the new picture", shown.sameAs(old));
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(new File(images, name + ".png").getAbsolutePath())));
        // In the save dialog, the negative button opens My Works.
        again.findViewById(R.id.dialog_negative).performClick();
        assertEquals(WorksActivity.class.getName(),
                shadowOf(painting).getNextStartedActivity().getComponent().getClassName());

        // Strokes that were never saved make back ask is_save_draw. The negative button leaves
        // without saving, so images still holds 2 files.
        PaintingActivity unsaved = PaintingActivityTest.open(true);
        PaintingActivityTest.stroke(unsaved.paintingView, 10, 10, 70, 10);
        unsaved.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(unsaved.getString(R.string.is_save_draw), text(ask));
        ask.findViewById(R.id.dialog_negative).performClick();
        assertTrue(unsaved.isFinishing());
        assertEquals(2, images.list().length);
    }

    /**
     * Creates a 50x50 red PNG, a name folder and a red color file for each name. The color file is
     * what makes a reopened work paint red. Inserting at index 0 puts later names first: for 100
     * then 200 the house list becomes [200.png, 100.png]. Waiting until the path count equals the
     * number of names makes sure loading has finished.
     */
    static WorksActivity worksOf(String... names) throws Exception {
        MainActivity home = PaintingListTest.startHome();
        File images = new File(home.getFilesDir(), "images");
        images.mkdirs();
        HashMap<String, ArrayList<String>> map = MainActivity.getSvgMap();
        for (String name : names) {
            File work = new File(images, name + ".png");
            Bitmap picture = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            FileUtils.saveBitmap(picture, work);
            new File(home.getFilesDir(), name).mkdir();
            FileUtils.saveBitmap(picture, new File(home.getFilesDir(), name + "/color"));
            map.computeIfAbsent("house", k -> new ArrayList<>()).add(0, work.getAbsolutePath());
        }
        home.findViewById(R.id.my_work).performClick();
        WorksActivity works = Robolectric.buildActivity(WorksActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> works.worksPaths.size() == names.length);
        return works;
    }

    @Test
    public void myWorksListsNewestFirstAndReopensSharesAndSavesToGallery() throws Exception {
        WorksActivity works = worksOf("100", "200");
        // The newest work, 200, comes first in the list.
        assertTrue(((String) works.worksPaths.get(0)).endsWith("200.png"));
        assertTrue(((String) works.worksPaths.get(1)).endsWith("100.png"));

        ((android.support.v7.widget.RecyclerView) works.findViewById(R.id.recycle_view))
                .getChildAt(1).performClick();
        Intent reopen = shadowOf(works).getNextStartedActivity();
        assertEquals("200", reopen.getStringExtra("painting"));
        PaintingActivity painting = Robolectric.buildActivity(PaintingActivity.class, reopen).setup().get();
        assertEquals(Color.RED, PaintingActivityTest.picture(painting.paintingView).getPixel(5, 5));

        works.findViewById(R.id.share).performClick();
        // When the Facebook app is not installed, choosing Facebook only shows the
        // facebook_not_install toast. Choosing more starts a chooser whose inner intent streams a
        // Uri under the app's authorities string.
        ShadowDialog.getLatestDialog().findViewById(R.id.facebook).performClick();
        assertEquals(works.getString(R.string.facebook_not_install), ShadowToast.getTextOfLatestToast());
        works.findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(works).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(works.getString(R.string.authorities), shared.getAuthority());

        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                works.getPackageName() + "/200.png");
        // The first gallery save only asks for WRITE_EXTERNAL_STORAGE and writes nothing. The file
        // appears only after the permission is granted and the result is passed back to
        // onRequestPermissionsResult.
        works.findViewById(R.id.save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertFalse("asks for storage first", gallery.exists());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(works).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        works.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(gallery.exists());
    }

    @Test
    public void deletingRemovesTheWorkItsFilesAndItsContinueOfferUntilEmpty() throws Exception {
        WorksActivity works = worksOf("100", "200");
        File image = new File((String) works.worksPaths.get(0));
        // Moved a little, the list still shows the first work, and that is the one deleted.
        ((ViewGroup) works.findViewById(R.id.recycle_view)).scrollBy(10, 0);
        // The list's scroll offset reaches WorksActivity.scrollPosition as 10.
        assertEquals(10, works.scrollPosition);
        works.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(works.getString(R.string.remove_confirm), text(confirm));
        // Confirming the delete removes the PNG, the 200 folder and the map entry. The map then
        // holds only the one remaining path, and the empty view stays hidden.
        confirm.findViewById(R.id.dialog_positive).performClick();
        assertEquals(1, works.worksPaths.size());
        assertFalse(image.exists());
        assertFalse(new File(works.getFilesDir(), "200").exists());
        assertEquals(Arrays.asList(((String) works.worksPaths.get(0))), MainActivity.getSvgMap().get("house"));
        assertEquals(View.INVISIBLE, works.findViewById(R.id.empty).getVisibility());

        // Deleting the last work shows the empty view. The svg_map file read back from disk has an
        // empty house list, so the delete was also written to storage.
        works.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals(View.VISIBLE, works.findViewById(R.id.empty).getVisibility());
        HashMap stored = (HashMap) FileUtils.readObject(new File(works.getFilesDir(), "svg_map").getAbsolutePath());
        assertTrue(((ArrayList) stored.get("house")).isEmpty());
    }
}
