/*
 * A Runnable downloads an APK from a URL into the download folder on external storage and then
 * hands the file to ApkInstaller.installApk. ApkInstaller.startDownload sets
 * ApkInstaller.installing before it starts this task on a new thread, and every exit from this
 * task clears the flag so another download can start. On any exception the flag is cleared and a
 * DownloadErrorRunnable is posted to the main thread through SDKManager.
 */
package com.melmelia.sdk.pay.util;

import android.content.Context;
import android.os.Environment;

import com.melmelia.sdk.SDKManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadTask implements Runnable {
    final String url;
    final Context context;

    ApkDownloadTask(String urlStr, Context context) {
        url = urlStr;
        this.context = context;
    }

    public final void run() {

        try {
            File file;
            // Continues only when the storage state is "mounted". Otherwise it just clears the
            // flag, with no error shown.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String rootPath = Environment.getExternalStorageDirectory()+"/";
                file = new File(rootPath + "download");
                if (!file.exists()) {
                    file.mkdir();
                }
                URL url = new URL(this.url);
                HttpURLConnection connection =(HttpURLConnection)url.openConnection();
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                connection.getContentLength();
                // The file name comes from the URL, for example .../game_v2.apk gives game_v2.apk.
                // When there is no match, or the match is blank, it falls back to no_name.apk, and
                // an existing file with that name is overwritten.
                String extractApkName = ApkInstaller.extractApkName(this.url);
                if ((extractApkName == null || extractApkName.trim().length() == 0)) {
                    extractApkName = "no_name.apk";
                }
                File apkFile = new File(rootPath + "download", extractApkName);
                FileOutputStream outputStream = new FileOutputStream(apkFile);
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                for (;;) {
                    int i = inputStream.read(buffer);
                    if (i < 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, i);
                }
                // The flag is cleared once all bytes are written. The install uses SDKManager's
                // current activity, not the context this task holds.
                ApkInstaller.installing = false;
                ApkInstaller.installApk(apkFile,SDKManager.getInstance().getActivity());
                outputStream.close();
                inputStream.close();
            } else {
                ApkInstaller.installing = false;
            }
        } catch (Exception e) {
            ApkInstaller.installing = false;

            e.printStackTrace();

            SDKManager.getInstance().runOnMainThread(new DownloadErrorRunnable(this));
            return;
        }
    }
}
