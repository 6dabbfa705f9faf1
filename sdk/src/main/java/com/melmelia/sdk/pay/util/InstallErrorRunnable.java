/*
 * Toasts an install failure using the context given at construction. Toast needs a thread with a
 * Looper.
 */
package com.melmelia.sdk.pay.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 安装失败提示
 */
final class InstallErrorRunnable implements Runnable {
    private final Context context;

    InstallErrorRunnable(Context context) {
        this.context = context;
    }

    public final void run() {
        Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
    }
}
