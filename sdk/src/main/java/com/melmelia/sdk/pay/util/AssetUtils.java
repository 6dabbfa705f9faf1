/*
 * Provides helpers for the assets folder. openAssetStream opens a named asset through the
 * context's AssetManager. copyResourceToFile logs and starts an InitResourceApkTask with the
 * target folder as its only argument, and that task does the copy off the main thread.
 */
package com.melmelia.sdk.pay.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.melmelia.sdk.pay.PayResources;

import java.io.IOException;
import java.io.InputStream;

/**
 * description: assets文件夹里的文件操作
 */

public final class AssetUtils {

    /**
     * 打开指定的文件流
     *
     * @param resourcePath 资源路径
     * @return InputStream
     * @throws IOException ioException
     */
    public static InputStream openAssetStream(Context context, String resourcePath) throws IOException {
        // The stream is not closed here; the caller owns it.
        return context.getAssets().open(resourcePath);
    }

    /**
     * 将assets文件下的资源包拷贝到指定的路径
     *
     * @param targetPath       路径
     * @param initResourceApkTask InitResourceApkTask
     */
    public static void copyResourceToFile(final String targetPath, InitResourceApkTask initResourceApkTask) {

        PayResources.isEnabled();
        try {
            Log.i("initResources", "start copy resource to file");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From Honeycomb on, execute() runs tasks one at a time on a shared serial executor, so
        // the thread pool executor is chosen to let this copy run beside other AsyncTasks. The
        // task passed in must not have been started yet, because an AsyncTask runs only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            initResourceApkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, targetPath);
        } else {
            initResourceApkTask.execute(targetPath);
        }
    }

}
