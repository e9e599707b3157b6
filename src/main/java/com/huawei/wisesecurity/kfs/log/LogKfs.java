/*
 * Static logging front end that prefixes each tag with "kfs-", formats the message with
 * MessageFormat, and hands both to a replaceable ILogKfs backend, which starts as LogKfsDefault.
 * init swaps the backend but ignores null, so a null backend can only come from the field itself.
 */
package com.huawei.wisesecurity.kfs.log;

import android.util.Log;

import java.text.MessageFormat;

public class LogKfs {

    private static final String TAG_PREFIX = "kfs";

    private static ILogKfs logInstance = new LogKfsDefault();

    private static String genTag(String tag) {
        // For example, tag "crypto" becomes "kfs-crypto".
        return TAG_PREFIX + "-" + tag;
    }

    private LogKfs() {
    }

    public static void d(String tag, String msg, Object... args) {
        if (logInstance != null) {
            logInstance.d(genTag(tag), format(tag, msg, args));
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (logInstance != null) {
            logInstance.e(genTag(tag), format(tag, msg, args));
        }
    }

    /**
     * For example, "loaded {0} keys" with argument 3 gives "loaded 3 keys". If formatting throws,
     * as with an unmatched brace like "count {0", the error goes to Android's log under the
     * unprefixed tag and the text "return default" is logged in its place.
     */
    private static String format(String tag, String msg, Object... args) {
        String result = "return default";
        try {
            result = MessageFormat.format(msg, args);
        } catch (Throwable t) {
            Log.e(tag, "log error : " + t.getMessage());
        }
        return result;
    }

    public static void i(String tag, String msg, Object... args) {
        if (logInstance != null) {
            logInstance.i(genTag(tag), format(tag, msg, args));
        }
    }

    public static void init(ILogKfs iLogKfs) {
        if (iLogKfs != null) {
            logInstance = iLogKfs;
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (logInstance != null) {
            logInstance.w(genTag(tag), format(tag, msg, args));
        }
    }
}
