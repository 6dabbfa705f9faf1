/*
 * Toasts a failed download, reading both the URL and the context from the ApkDownloadTask given at
 * construction.
 */
package com.melmelia.sdk.pay.util;

import android.widget.Toast;

/**
 * 下载失败提示
 */
final class DownloadErrorRunnable implements Runnable {
    private final ApkDownloadTask task;

    DownloadErrorRunnable(ApkDownloadTask task) {
        this.task = task;
    }

    public final void run() {
        Toast.makeText(task.context, "下载失败: " + task.url, Toast.LENGTH_SHORT).show();
    }
}
