/*
 * Worker-thread job that ImageLoader.display queues on a cache miss. It picks a loader by the kind
 * of source and, on success, posts a BitmapResult to the loader's main-thread handler, which sets
 * the bitmap on the view.
 */
package com.teldarix.learn_to_draw.utils;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadImageTask implements Runnable {
    final ImageLoader imageLoader;
    final Object source;
    final int reqWidth;
    final int reqHeight;
    final boolean svg;
    final ImageView imageView;

    LoadImageTask(ImageLoader imageLoader, Object source, int reqWidth, int reqHeight, boolean svg, ImageView imageView) {
        this.imageLoader = imageLoader;
        this.source = source;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.svg = svg;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        if (source instanceof String) {
            bitmap = ((String) source).startsWith("http://") || ((String) source).startsWith("https://")
                    ? imageLoader.loadBitmap((String) source, reqWidth, reqHeight)
                    : imageLoader.loadBitmapFromFile((String) source, reqWidth, reqHeight);
        } else {
            bitmap = imageLoader.loadBitmapFromResource((Integer) source, reqWidth, reqHeight, svg);
        }

        // A null bitmap posts nothing, so the view keeps whatever it showed before.
        if (bitmap != null) {
            BitmapResult result = new BitmapResult(imageLoader, imageView, source, bitmap, svg);
            Message message = imageLoader.mainHandler.obtainMessage(0, result);
            message.sendToTarget();
        }
    }
}
