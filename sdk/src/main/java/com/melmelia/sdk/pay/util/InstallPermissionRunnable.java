package com.melmelia.sdk.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screen that lets this app install packages; SDKManager.onActivityResult
 * installs the pending APK when the user comes back.
 */
final class InstallPermissionRunnable implements Runnable {
    static final int REQUEST_CODE = 2004;
    private final Context context;

    InstallPermissionRunnable(Context context) {
        this.context = context;
    }

    public final void run() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }
}
