/*
 * Loads bitmaps into image views from three kinds of source: http(s) URL strings, local file paths
 * and integer resource ids rendered by SvgRenderer. display first checks a memory LRU cache keyed
 * by the MD5 hex of the source's text and sets the bitmap at once on a hit. On a miss it queues a
 * LoadImageTask on the shared pool, which calls the matching loader and posts a BitmapResult to
 * mainHandler to update the view. URLs go through a disk LRU cache when more than 50 MB is free,
 * and are downloaded directly only when that cache is off.
 */
package com.teldarix.learn_to_draw.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.teldarix.baselibrary.BaseItemImageView;
import com.teldarix.learn_to_draw.MyApplication;
import com.teldarix.learn_to_draw.render.SvgRenderer;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    private static String logTag = "ImageLoader";
    private static ImageLoader instance;
    /**
     * Shared by all source kinds; its capacity is computed from the heap limit in kilobytes, see
     * the constructor.
     */
    private LruCache memoryCache;

    /**
     * Stays null when no more than 50 MB was free or opening failed, and the URL loaders then skip
     * disk caching.
     */
    private DiskLruCache diskCache;
    private boolean diskCacheEnabled;//使用磁盘缓存?
    private Context appContext;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final ThreadFactory THREAD_FACTORY = new WorkerThreadFactory();
    /**
     * With an unbounded queue, ThreadPoolExecutor adds threads beyond the core size only when the
     * queue refuses work, which it never does. The pool therefore runs at most CORE_POOL_SIZE
     * threads, for example 5 on a 4-core device, and MAXIMUM_POOL_SIZE is not reached.
     */
    private static final BlockingDeque workQueue = new LinkedBlockingDeque<>();

    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, 10, TimeUnit.SECONDS,workQueue, THREAD_FACTORY);

    /**
     * Bound to the main looper, so views are updated only on the UI thread.
     */
    Handler mainHandler = new ImageLoaderHandler(this, Looper.getMainLooper());

    /**
     * Creates the single instance lazily. It needs MyApplication.getAppContext() to return a
     * context, because the constructor calls getApplicationContext on it.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader(MyApplication.getAppContext());
        }
        return instance;
    }

    private ImageLoader(Context context) {
        appContext = context.getApplicationContext();
        diskCacheEnabled = false;
        // Heap limit in kilobytes. For example, 256 MB gives 262144 KB and a memory cache capacity
        // of 32768.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 取出1/8的内存容量
        int memoryCacheSize = maxMemory / 8;
        memoryCache = new BitmapMemoryCache(this, memoryCacheSize);

        // The directory is created first so that its free space can be measured.
        File cacheDir = getDiskCacheDir(appContext, "bitmap");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        long usableSpace = getUsableSpace(cacheDir);
        // 50 * 1024 * 1024 = 52,428,800 bytes. This is both the free space required and the cap
        // passed to DiskLruCache.open.
        final int MAX_SIZE = 50 * 1024 * 1024;  //磁盘空间超过50M,使用或创建磁盘缓存
        if (usableSpace > MAX_SIZE) {
            try {
                diskCache = DiskLruCache.open(cacheDir, 1, 1, MAX_SIZE);
                diskCacheEnabled = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private long getUsableSpace(File path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return path.getUsableSpace();
        }
        final StatFs stats = new StatFs(path.getPath());
        return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
    }

    /**
     * Writes two lowercase hex digits per byte, padding so that 0x0a gives "0a" and not "a"; a
     * 16-byte MD5 digest yields 32 characters.
     */
    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Keeps the first bitmap stored under a key; a later load for the same key does not replace
     * it.
     */
    private void cacheBitmap(String key, Bitmap bitmap) {
        if (getCachedBitmap(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * On a hit it touches the view directly, so it must be called from the UI thread. A miss
     * returns at once, and the view is set later by mainHandler.
     */
    private void display(boolean svg, Object source, ImageView imageView, int reqWidth, int reqHeight) {
        Bitmap bitmap = getBitmap(source);
        if (bitmap != null) {
            // Resource ids and http strings are stretched with FIT_XY, while local file paths keep
            // the view's own scale type.
            if (!(source instanceof String) || ((String) source).startsWith("http")) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // svg needs the view to be a BaseItemImageView, or the cast throws.
            if (svg) {
                ((BaseItemImageView) imageView).setSvgImageBitmap(bitmap);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            LoadImageTask imageTask = new LoadImageTask(this, source, reqWidth, reqHeight, svg, imageView);
            THREAD_POOL_EXECUTOR.execute(imageTask);
        }
    }

    /**
     * Uses the same MD5 key as the loaders, so a source finds whatever they cached for it.
     */
    private Bitmap getBitmap(Object source) {
        String key = hashKeyForDisk(source);
        return getCachedBitmap(key);
    }

    private Bitmap getCachedBitmap(String key) {
        return (Bitmap) memoryCache.get(key);
    }

    /**
     * Tries the disk cache first, then a download into the disk cache that is decoded from there,
     * then a plain download only when the disk cache is disabled. That last result is decoded at
     * full size and is not put in the memory cache.
     */
    final Bitmap loadBitmap(String imageUrl, int reqWidth, int reqHeight) {
        Bitmap bitmap = loadBitmapFromDiskCache(imageUrl, reqWidth, reqHeight);
        if (bitmap == null) {
            bitmap = loadBitmapFromNetworkToDisk(imageUrl, reqWidth, reqHeight);
            if (bitmap == null && !diskCacheEnabled) {
                bitmap = downloadBitmap(imageUrl);
            }
        }
        return bitmap;
    }
    /**
     * Decodes the whole response with no size request; any IOException gives null.
     */
    private Bitmap downloadBitmap(String urlString) {
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
            return BitmapFactory.decodeStream(in);
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException ignored) {
                }
            }
        }
        return null;
    }
    final Bitmap loadBitmapFromFile(String path, int reqWidth, int reqHeight) {
        // Only logs a warning on the UI thread; loading still goes ahead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(logTag, "load bitmap from UI Thread, it's not recommended!");
        }
        Bitmap bitmap = null;
        FileDescriptor fileDescriptor = null;
        FileInputStream fileInputStream = null;
        try {
            // The key comes from the path string, which matches getBitmap for the same source.
            String key = hashKeyForDisk(path);
            // Any exception, such as a missing file, is swallowed below, and null is returned.
            fileInputStream = new FileInputStream(path);
            fileDescriptor = fileInputStream.getFD();
            bitmap = BitmapDecoder.decodeSampledBitmap(fileDescriptor, reqWidth, reqHeight);
            if (bitmap != null) {
                cacheBitmap(key, bitmap);
            }
        } catch (Exception e) {
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    final Bitmap loadBitmapFromResource(int resId, int reqWidth, int reqHeight, boolean svg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(logTag, "load bitmap from UI Thread, it's not recommended!");
        }
        // The int id is boxed for the key, so the key text is the decimal id, just as for an
        // Integer source passed to display.
        Bitmap bitmap = SvgRenderer.renderSvgToBitmap(appContext, resId, reqWidth, reqHeight, svg);
        String key = hashKeyForDisk(resId);
        cacheBitmap(key, bitmap);
        return bitmap;
    }

    /**
     * The key is the MD5 of obj.toString() in the default charset, so resource id 42 and the
     * string "42" share a key. Without MD5, the decimal hashCode is used instead.
     */
    private String hashKeyForDisk(Object obj) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(obj.toString().getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            cacheKey = String.valueOf(obj.hashCode());
        }
        return cacheKey;
    }

    private Bitmap loadBitmapFromDiskCache(String imageUrl, int reqWidth, int reqHeight) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(logTag, "load bitmap from UI Thread, it's not recommended!");
        }
        // Without a disk cache, loadBitmap moves straight on to its later steps.
        if (diskCache == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            String key = hashKeyForDisk(imageUrl);
            // get returns null when no entry exists for the key.
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot != null) {
                InputStream in = snapshot.getInputStream(0);
                // Relies on the snapshot's stream being a FileInputStream, so that its file
                // descriptor can be handed to the decoder.
                bitmap = BitmapDecoder.decodeSampledBitmap(((FileInputStream) in).getFD(), reqWidth, reqHeight);
                // Closing the snapshot closes its streams and so frees the file descriptor.
                snapshot.close();
                if (bitmap != null) {
                    cacheBitmap(key, bitmap);
                }
            } else {
                bitmap = null;
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap loadBitmapFromNetworkToDisk(String imageUrl, int reqWidth, int reqHeight) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Refuses network access on the main thread with a RuntimeException instead of a
            // warning.
            throw new RuntimeException("can not visit network from UI Thread.");
        }
        if (diskCache == null) {
            return null;
        }
        String key = hashKeyForDisk(imageUrl);

        try {
            // edit returns null while another edit of the same key is open; the download is then
            // skipped, and only what is already stored is read.
            DiskLruCache.Editor editor = diskCache.edit(key);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                // A failed copy aborts the edit so that no broken entry is kept; the journal is
                // flushed in either case.
                if (downloadUrlToStream(imageUrl, outputStream)) {
                    editor.commit();
                } else {
                    editor.abort();
                }
                diskCache.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reads back through the disk cache so the result is decoded with the requested size and
        // put in the memory cache.
        return loadBitmapFromDiskCache(imageUrl, reqWidth, reqHeight);
    }

    /**
     * Copies the URL body into outputStream and returns true only when the whole body was read;
     * closing the buffered wrapper also closes outputStream.
     */
    public boolean downloadUrlToStream(String urlString, OutputStream outputStream) {

        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();

            in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
            out = new BufferedOutputStream(outputStream, 8 * 1024);

            int b;
            // Reads one byte per call, but both streams are buffered in 8 KB blocks.
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            out.flush();
            return true;
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (final IOException ignored) {
                }
            }
        }
        return false;
    }

    public File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // Uses the external cache when external storage is mounted and the internal cache
        // otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath, uniqueName);
    }

    /**
     * Clears only the memory entry; a disk-cached copy of a URL stays.
     */
    public void removeBitmap(Object obj) {
        String key = hashKeyForDisk(obj);
        memoryCache.remove(key);
    }

    /**
     * Like displayImage, but the bitmap goes to BaseItemImageView.setSvgImageBitmap, so imageView
     * must be of that type.
     */
    public void displaySvg(Object source, ImageView imageView, int reqWidth, int reqHeight) {
        display(true, source, imageView, reqWidth, reqHeight);
    }

    public void displayImage(Object source, ImageView imageView, int reqWidth, int reqHeight) {
        display(false, source, imageView, reqWidth, reqHeight);
    }
}
