/*
 * init must run first, as SuperSYApplication.onCreate does; before that, the other two methods
 * dereference a null preferences. A missing version reads as 0, and saveVersion writes
 * asynchronously through apply.
 */
package com.melmelia.sdk.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the version of the resource APK last copied, in SharedPreferences.
 */
public final class SdkInitializer {
    private static final String KEY_VERSION = "resourceVersion";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cyrelia_sdk", Context.MODE_PRIVATE);
    }

    public static int getSavedVersion() {
        return preferences.getInt(KEY_VERSION, 0);
    }

    public static void saveVersion(int version) {
        preferences.edit().putInt(KEY_VERSION, version).apply();
    }
}
