/*
 * Main-thread step posted by ImageDisplayTask. Comparing the view's tag with the URL stops a slow
 * download from overwriting a view that a later displayImage call gave another URL.
 */
package ad.tasks;

import android.graphics.Bitmap;

/**
 * Shows the image in the task's view, if the view still waits for the task's URL.
 */
class ImageShowRunnable implements Runnable {
    final ImageDisplayTask task;
    final Bitmap bitmap;

    ImageShowRunnable(ImageDisplayTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    public void run() {
        if (this.task.url.equals(this.task.view.getTag())) {
            this.task.view.setImageBitmap(this.bitmap);
        }
    }
}
