/*
 * Checks the launch path end to end. It reads the launcher intent from the package manager and
 * builds whichever activity the manifest names. It then advances main-looper time so the splash
 * starts MainActivity, starts the home screen separately, and checks its animation and buttons.
 * Native graphics mode lets screenshot render real pixels into PNGs. The test ends by launching
 * the splash a second time and by destroying a home screen that was created but never laid out.
 */
package com.teldarix.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.teldarix.learn_to_draw.activity.MainActivity;
import com.teldarix.learn_to_draw.activity.PaintingListTest;
import com.teldarix.learn_to_draw.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import learntodraw.howtodraw.animals.R;

/**
 * The app's start: the manifest's launcher activity, past the splash, to the home screen. A PNG of
 * each screen goes to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenHomeScreenWithItsAnimation() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the intent rather than being named here, so the test follows
        // whatever the manifest declares as the launcher.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        screenshot(splash.getWindow().getDecorView(), "screen-1-splash");

        // idleFor moves the paused main looper's clock forward three seconds, so the splash's
        // delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric records the started intent instead of starting the activity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opens the home screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is not run, so the home screen is built here on its own.
        MainActivity home = PaintingListTest.startHome();
        // One second of looper time lets the animation start before isRunning is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AnimationDrawable animation = (AnimationDrawable)
                ((ImageView) home.findViewById(R.id.home_anim)).getDrawable();
        assertTrue("the home animation runs", animation.isRunning());
        for (int id : new int[]{R.id.learn, R.id.color, R.id.my_work, R.id.no_ad}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        screenshot(home.getWindow().getDecorView(), "screen-2-home");

        // Launched again, the new splash replaces the recorded one, which is finished.
        Activity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertSame(again, SplashActivity.foregroundActivity);
        // A home screen closed before its first layout closes cleanly.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
    }

    /**
     * Needs a laid-out view; a zero width or height makes createBitmap throw.
     */
    public static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target");
        // mkdirs returns false when target already exists, and that result is ignored.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
