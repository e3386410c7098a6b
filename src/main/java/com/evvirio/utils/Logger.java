/*
 * Tag-based wrappers over android.util.Log that write output only when shouldLog is true.
 */
package com.evvirio.utils;

public class Logger {



    // Set this to true, to turn on logging
    private static final boolean shouldLog = false;

    public static void d(final String tag, final String msg) {
        if (shouldLog) {
            // The tag gets the prefix "debugging ", so a tag X is logged as "debugging X".
            android.util.Log.d("debugging "+tag, msg);
        }
    }

    public static void e(final Exception e) {
    }

    public static void e(final String tag, final String msg) {
        if (shouldLog) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void i(final String tag, final String text) {
        if (shouldLog) {
            android.util.Log.i(tag, text);
        }
    }

}
