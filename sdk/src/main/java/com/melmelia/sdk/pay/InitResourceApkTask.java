/*
 * Runs the base task, then on success gives SYSWPay the APK path and root URL through
 * setReflectConfig. On failure it calls onPayFailed on SYSWPay's static callback, skipping it when
 * no callback is set.
 */
package com.melmelia.sdk.pay;

import android.content.Context;

/**
 * Copies the resource APK, then finishes SYSWPay's flow with it.
 */
final class InitResourceApkTask extends com.melmelia.sdk.pay.util.InitResourceApkTask {
    private final SYSWPay pay;
    private final String resourceFilePath;
    private final String rootUrl;

    InitResourceApkTask(SYSWPay pay, Context context, String resourceFilePath, String rootUrl) {
        super(context);
        this.pay = pay;
        this.resourceFilePath = resourceFilePath;
        this.rootUrl = rootUrl;
    }

    @Override
    protected void onResult(boolean result) {
        if (result) {
            pay.setReflectConfig(resourceFilePath, rootUrl);
        } else if (SYSWPay.getCallback() != null) {
            SYSWPay.getCallback().onPayFailed();
        }
    }
}
