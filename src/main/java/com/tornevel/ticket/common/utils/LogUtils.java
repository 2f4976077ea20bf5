/*
 * Thin static wrappers that pass the tag and message straight to android.util.Log at error and
 * info level.
 */
package com.tornevel.ticket.common.utils;

import android.util.Log;

/**
 * The app's log lines.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
