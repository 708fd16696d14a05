/*
 * An LruCache keyed by string whose budget and entry sizes are both counted in kilobytes.
 */
package com.teldarix.learn_to_draw.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageLoader's memory cache, sized in kilobytes.
 */
class BitmapMemoryCache extends LruCache<String, Bitmap> {
    final ImageLoader imageLoader;

    BitmapMemoryCache(ImageLoader imageLoader, int maxSizeKb) {
        super(maxSizeKb);
        this.imageLoader = imageLoader;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Integer division rounds down, so a bitmap under 1024 bytes counts as 0 toward the
        // budget.
        return bitmap.getByteCount() / 1024;
    }
}
