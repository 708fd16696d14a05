/*
 * Static flags and values shared across the SDK, plus the mapping from an image URL to its cache
 * file path. buildImagePath needs AdSdk.start to have run, because it reads the cache folder
 * through the stored context.
 */
package ad.tasks;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SDK-wide state: what has been loaded, whether tasks are on, the click id and the screen
 * orientation the banners are placed for.
 */
public class AdSettings {
    public static boolean adConfigLoaded;
    public static boolean pendingLoaded;
    public static boolean cacheReady;
    /** Set from the config's "task" switch. */
    public static boolean taskEnabled;
    public static String clickId;
    /** 0: upright, 3: turned by 90 degrees, 5: turned by -90 degrees. */
    public static int screenOrientation;

    /** The file of an image URL: its MD5 in hex, in the folder dir of the cache folder. */
    public static String buildImagePath(String dir, String url) {
        File folder = new File(AdSdk.getInstance().getContext().getCacheDir(), dir);
        return new File(folder, md5(url)).getPath();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger treat the 16 digest bytes as a positive number. %032x pads
            // with leading zeros, so every file name is exactly 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
