/*
 * Loads key/value properties from the raw config resource into one static Properties object and
 * offers typed lookups over it. loadConfig must run before any getter, because every getter reads
 * the static field and that field stays null until then. Integers are stored as hex text without a
 * prefix, and booleans go through Boolean.parseBoolean. A missing or unparseable integer falls
 * back to the caller's default.
 */
package com.teldarix.learn_to_draw;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import learntodraw.howtodraw.animals.R;

/**
 * 应用程序配置类：从raw资源config中读取属性
 */
public class ConfigProperties {

    /**
     * Shared by all lookups and replaced by a fresh instance on each loadConfig call.
     */
    private static Properties properties;

    /**
     * 从Property中读取int值
     *
     * @param property 属性允许的值是16进制的字符串（不带0x前缀）。 e.g. 3456
     * @param defaultValue 没找到或无法解析时返回的值
     */
    public static int getInt(String property, int defaultValue) {
        // Example: "3456" is read as hex 0x3456, which is 13398. "ffffffff" parses as the long
        // 4294967295 and the int cast keeps the low 32 bits, giving -1.
        int ret = defaultValue;
        String str = getProperty(property);
        if (str != null) {
            try {
                // Parsing as a long accepts hex values above 7fffffff that an int parse would
                // reject; a NumberFormatException leaves defaultValue in place.
                ret = (int) Long.parseLong(str, 16);
            } catch (NumberFormatException e) {
            }
        }
        return ret;
    }

    /**
     * 获取property的int值，如果没找到，则返回0
     */
    public static int getIntOrDefault(String property) {
        return getInt(property, 0);
    }

    public static boolean getBoolean(String property, boolean defaultValue) {
        boolean result = defaultValue;
        if (getProperty(property) != null) {
            try {
                String str = properties.getProperty(property);
                // Any text other than "true", ignoring case, yields false rather than the default.
                result = Boolean.parseBoolean(str);
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static String getProperty(String key) {
        return properties.getProperty(key);
    }

    public static void loadConfig(Context context) {
        InputStream inputStream = null;
        // The new Properties is assigned before reading, so if the resource fails to open or load,
        // lookups see an empty or partly filled set and return their defaults.
        properties = new Properties();
        try {
            inputStream = context.getResources().openRawResource(R.raw.config);
            properties.load(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
