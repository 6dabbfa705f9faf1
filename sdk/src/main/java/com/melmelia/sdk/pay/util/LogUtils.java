/*
 * Picks the tag and text from the varargs. With two or more arguments, the first is the tag and
 * the last is the text, and any in between are dropped. With one argument, the default tag is
 * used. With none, the message is empty.
 */
package com.melmelia.sdk.pay.util;

import android.util.Log;

/**
 * The SDK's log: called with (tag, message), (message) or nothing.
 */
public final class LogUtils {
    private static final String TAG = "SdkLog";

    public static void info(String... message) {
        Log.i(tag(message), text(message));
    }

    public static void debug(String... message) {
        Log.d(tag(message), text(message));
    }

    public static void error(String... message) {
        Log.e(tag(message), text(message));
    }

    private static String tag(String[] message) {
        return message.length > 1 ? message[0] : TAG;
    }

    private static String text(String[] message) {
        return message.length > 0 ? String.valueOf(message[message.length - 1]) : "";
    }
}
