/*
 * decodeSampledBitmap first decodes only the bounds into the Options, hands them to
 * calculateInSampleSize, then decodes the pixels with the same Options and the sample it returned.
 */
package com.teldarix.learn_to_draw.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * Decodes a bitmap at the largest power-of-two sample that still covers the requested size. A
 * requested size of 0 decodes at full size.
 */
class BitmapDecoder {
    static Bitmap decodeSampledBitmap(FileDescriptor fd, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fd, null, options);
    }

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        // The sample doubles while half the image, divided by it, still covers the request on both
        // sides. For example, a 2000x1000 image asked at 500x250 halves to 1000x500: sample 2
        // gives 1000 and 500 against 500 and 250, sample 4 gives 500 and 250, still enough, and
        // sample 8 would give 250 < 500, so 4 is returned and the image decodes at 500x250.
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
