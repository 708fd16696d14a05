/*
 * Static file helpers that report failure by their return value, false for the writers and null
 * for the readers, after printing the stack trace. Streams are opened in try-with-resources so
 * they close on success and on failure. saveToGallery copies the bytes of an app file unchanged
 * into the shared Pictures folder.
 */
package com.teldarix.learn_to_draw.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Files of the saved works: PNG pictures, the serialized svg map, and copies to the gallery.
 */
public class FileUtils {
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; compress itself returns false
            // when the bitmap can't be written.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeObject(Object object, String path) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            // The whole object graph must be serializable; otherwise the write throws an
            // IOException and false is returned.
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Returns null when the file can't be read. */
    public static Object readObject(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            // Callers must cast the result; a class in the file that can't be found also gives
            // null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the picture into the public Pictures folder under the app's name; with scan, the
     * media scanner is told so the gallery lists it.
     */
    public static File saveToGallery(Context context, String path, boolean scan) {
        File source = new File(path);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getPackageName());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The copy keeps the source's file name, so copying the same work again overwrites the
        // earlier copy.
        File target = new File(dir, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy returns before the scan, so the scanner is only told about copies that
            // finished.
            return null;
        }
        if (scan) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        }
        return target;
    }
}
