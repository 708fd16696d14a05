/*
 * Gives callers one place to route every app string and raw resource through; null comes back as
 * null.
 */
package com.teldarix.baselibrary;

import java.io.InputStream;

/**
 * Gate for the app's own strings and raw resources. Both calls hand their input back unchanged.
 */
public class AdSdk {
    public static String decodeString(String text) {
        return text;
    }

    public static InputStream decodeStream(InputStream in) {
        return in;
    }
}
