/*
 * Singleton core that start sets up. It keeps the application context and a snapshot of installed
 * package names, and it runs a daemon Timer with UpdateTimerTask. It then asks AdTaskManager to
 * restore saved tasks. Its static ImageCache stores self-ad images as files named by
 * AdSettings.buildImagePath and as decoded bitmaps in a 32-entry LruCache. A two-thread daemon
 * pool downloads and decodes the images, and a main-looper Handler applies the bitmaps to views.
 * getLanguage, and anything that builds an image path, needs start to have run first, because both
 * read the stored context.
 */
package ad.tasks;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK core: the application context, the packages installed when it started, the device
 * language, the click-id timer and the image cache of the self ads. start sets it up.
 */
public class AdSdk {
    public static final String AD_TYPE_TASK = "task";
    public static final String AD_TYPE_INSTALL = "install";
    public static final String TASK_INSTALL = "install";
    public static final String TASK_FOLLOW = "follow";
    public static final String NATIVE = "native";
    public static final String INTERSTITIAL = "interstitial";
    public static final String VIDEO = "video";
    public static final String BANNER = "banner";
    public static final String IMAGE_DIR = "ad_images";
    /** The click id gets a new value this often. */
    private static final long CLICK_ID_PERIOD = 30 * 60 * 1000L;

    private static final AdSdk instance = new AdSdk();
    private static final ImageCache imageCache = new ImageCache();

    /**
     * Only start fills this set, so it is a snapshot and does not follow installs or removals made
     * after start.
     */
    public final Set<String> installedPkgs = new HashSet<>();
    private Application context;
    private Timer timer;

    private AdSdk() {
    }

    public static AdSdk getInstance() {
        return instance;
    }

    public static ImageCache getImageCache() {
        return imageCache;
    }

    /**
     * Takes the application context, reads the installed packages, (re)starts the click-id timer
     * and restores the saved install tasks.
     */
    public void start(Context context) {
        // Keeps the application-wide context, so passing an Activity does not keep that Activity
        // alive inside this singleton.
        this.context = (Application) context.getApplicationContext();
        // Cleared first so that a repeated start replaces the snapshot instead of merging with the
        // old one.
        installedPkgs.clear();
        for (PackageInfo info : this.context.getPackageManager().getInstalledPackages(0)) {
            installedPkgs.add(info.packageName);
        }
        // A repeated start cancels the old timer, so only one UpdateTimerTask keeps running.
        if (timer != null) {
            timer.cancel();
        }
        // The timer thread is a daemon, so it does not keep the process alive.
        timer = new Timer(true);
        // Runs UpdateTimerTask at once (delay 0) and then every CLICK_ID_PERIOD, which is 30 × 60
        // × 1000 = 1,800,000 ms, or 30 minutes.
        timer.schedule(new UpdateTimerTask(this), 0, CLICK_ID_PERIOD);
        // Called last, once the context and the package snapshot are in place.
        AdTaskManager.getInstance().loadTaskAds();
    }

    public Application getContext() {
        return context;
    }

    public String getLanguage() {
        // Throws a NullPointerException if start has not yet set the context.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Images of the self ads, kept as files under IMAGE_DIR in the cache folder (named by
     * AdSettings.buildImagePath) and in memory once read.
     */
    public static class ImageCache implements ThreadFactory {
        /**
         * Two worker threads are shared by fetches, reads and display tasks. Further tasks wait in
         * the pool's queue.
         */
        private final ExecutorService executor = Executors.newFixedThreadPool(2, this);
        /**
         * ImageShowRunnable is posted to this main-looper handler, because views may only be
         * touched on the main thread.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Holds up to 32 bitmaps keyed by file path. LruCache counts each entry as 1 here, since
         * sizeOf is not overridden.
         */
        private final LruCache<String, Bitmap> memory = new LruCache<>(32);

        /** The executor's threads: daemons, so that they never hold the process. */
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ad-images");
            thread.setDaemon(true);
            return thread;
        }

        /** Fetches the image into its file in the background, unless the file is there. */
        public void downloadImage(String url) {
            if (!TextUtils.isEmpty(url)) {
                // Null or empty URLs are skipped, and fetch itself returns early when the file
                // already exists.
                executor.execute(new ImageFetchTask(this, url));
            }
        }

        /** Reads an image file into memory in the background, if it has been downloaded. */
        public void loadImage(String path) {
            executor.execute(new ImageReadTask(this, path));
        }

        /**
         * Shows the image in the view: from memory at once, else from its file or the network in
         * the background, if the view still waits for this URL by then.
         */
        public void displayImage(String url, ImageView view) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Tagging the view with the URL lets ImageShowRunnable drop a late bitmap if the view
            // was given another URL in the meantime.
            view.setTag(url);
            String path = AdSettings.buildImagePath(IMAGE_DIR, url);
            // Memory keys are file paths, not URLs, which matches the key that read stores under.
            Bitmap cached = memory.get(path);
            if (cached != null) {
                view.setImageBitmap(cached);
                return;
            }
            // On a memory miss, the task reads the file, downloads the image if the read fails,
            // and then posts the bitmap to the main thread.
            executor.execute(new ImageDisplayTask(this, url, path, view));
        }

        /**
         * Returns true when the file already exists or was downloaded and renamed into place, and
         * false on any IOException.
         */
        boolean fetch(String url) {
            File file = new File(AdSettings.buildImagePath(IMAGE_DIR, url));
            if (file.exists()) {
                return true;
            }
            // Creates the IMAGE_DIR folder under the cache folder on first use.
            file.getParentFile().mkdirs();
            // Downloads into a side file and renames it only once complete, so the real path never
            // holds a partial image that exists() would accept.
            File part = new File(file.getPath() + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Allows 10,000 ms to connect and 10,000 ms for each read.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    // Runs after both streams have closed, whether or not the copy succeeded.
                    connection.disconnect();
                }
                // Returns true only if the rename succeeds.
                return part.renameTo(file);
            } catch (IOException e) {
                Logger.error("image download failed: " + url, e);
                // Removes the partial file so that the next attempt starts fresh.
                part.delete();
                return false;
            }
        }

        Bitmap read(String path) {
            // decodeFile returns null for a missing or undecodable file, so nothing is cached in
            // that case.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                memory.put(path, bitmap);
            }
            return bitmap;
        }
    }
}
