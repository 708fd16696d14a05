/*
 * Worker-thread step of ImageCache.displayImage. It first reads the file; if that fails it fetches
 * and reads again. It posts nothing when both attempts fail.
 */
package ad.tasks;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Reads an image from its file, fetching it first when it is not there, and hands it to the main
 * thread for the view.
 */
class ImageDisplayTask implements Runnable {
    final AdSdk.ImageCache cache;
    final String url;
    final String path;
    final ImageView view;

    ImageDisplayTask(AdSdk.ImageCache cache, String url, String path, ImageView view) {
        this.cache = cache;
        this.url = url;
        this.path = path;
        this.view = view;
    }

    public void run() {
        Bitmap bitmap = this.cache.read(this.path);
        // A null from read covers both a missing file and an undecodable one. fetch returns true
        // at once if the file exists, so an undecodable file is not downloaded again.
        if (bitmap == null && this.cache.fetch(this.url)) {
            bitmap = this.cache.read(this.path);
        }
        if (bitmap != null) {
            this.cache.handler.post(new ImageShowRunnable(this, bitmap));
        }
    }
}
