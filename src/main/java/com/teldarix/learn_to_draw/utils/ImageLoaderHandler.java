/*
 * Runs on the main looper and applies a BitmapResult from a worker thread to its view, using the
 * same scale-type and SVG rules as ImageLoader.display. A message with no result, no view or no
 * bitmap changes nothing.
 */
package com.teldarix.learn_to_draw.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.teldarix.baselibrary.BaseItemImageView;

class ImageLoaderHandler extends Handler {
    final ImageLoader imageLoader;

    ImageLoaderHandler(ImageLoader imageLoader, Looper looper) {
        super(looper);
        this.imageLoader = imageLoader;
    }

    @Override
    public void handleMessage(Message msg) {
        BitmapResult result = (BitmapResult) msg.obj;
        if (result != null && result.imageView != null) {
            if (result.bitmap != null) {
                // Resource ids and http strings are stretched to FIT_XY, while file paths keep the
                // view's scale type.
                if (!(result.source instanceof String) || ((String) result.source).startsWith("http")) {
                    result.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                // An svg result needs a BaseItemImageView, or the cast throws.
                if (result.svg) {
                    ((BaseItemImageView) result.imageView).setSvgImageBitmap(result.bitmap);
                } else {
                    result.imageView.setImageBitmap(result.bitmap);
                }
            } else {
                Log.w("ImageLoader", "set image bitmap,but url has changed, ignored!");
            }
        }
    }
}
