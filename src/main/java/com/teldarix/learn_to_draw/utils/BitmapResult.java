/*
 * Carries one finished load from a worker thread to the main-thread handler: the target view, the
 * source that was asked for, the decoded bitmap, and whether it is shown as SVG.
 */
package com.teldarix.learn_to_draw.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapResult {
    final ImageLoader imageLoader;
    public Object source;
    public Bitmap bitmap;
    public ImageView imageView;
    public boolean svg;

    public BitmapResult(ImageLoader imageLoader, ImageView imageView, Object source, Bitmap bitmap, boolean svg) {
        this.imageLoader = imageLoader;
        this.imageView = imageView;
        this.source = source;
        this.bitmap = bitmap;
        this.svg = svg;
    }
}
