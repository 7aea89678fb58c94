/*
 * Thin wrappers over Log at error level; printStackTrace ignores its context and logs under the
 * given tag.
 */
package com.android.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logging helpers used across the app.
 */
public class Debug {

    public static void e(String tag, String msg) {
        // Concatenating with "" turns a null msg into the text null.
        Log.e(tag, "" + msg);
    }

    public static void PrintException(Throwable e) {
        Log.e("Exception", Log.getStackTraceString(e));
    }

    public static void printStackTrace(Context context, String tag, Exception e) {
        Log.e(tag, Log.getStackTraceString(e));
    }
}
