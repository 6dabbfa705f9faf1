/*
 * Provides entry points for downloading and installing an APK. startDownload uses the static
 * installing flag so that only one ApkDownloadTask runs at a time. extractApkName picks the file
 * name out of the URL, and installApk opens the system package installer for the saved file. From
 * Android 7 the file is shared through a FileProvider content URI. From Android 8, if the app may
 * not install packages, the file is kept in pendingApk and an InstallPermissionRunnable is posted
 * instead.
 */
package com.melmelia.sdk.pay.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.melmelia.sdk.SDKManager;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApkInstaller {
    /**
     * True from startDownload until ApkDownloadTask finishes, fails or finds no mounted storage.
     */
    static boolean installing = false;
    /**
     * Holds the APK that is waiting for the install-packages permission. It is set only in
     * installApk.
     */
    public static File pendingApk;

    public ApkInstaller() {
    }

    /**
     * 下载APK
     * @param urlStr
     * @param context
     */
    public static void startDownload(String urlStr,Context context)
    {
        // A call made while a download is running returns without starting a thread or showing the
        // toast.
        if (installing) {
            return;
        }
        installing = true;
        Toast.makeText(context, "\u5f00\u542f\u540e\u53f0\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
        new Thread(new ApkDownloadTask(urlStr,context)).start();
    }

    public static String extractApkName(String url) {
        // Finds the first run of word characters followed by .apk, with apk in any case. For
        // example, /files/Game_1.APK?x=1 gives Game_1.APK. A hyphen breaks the run, so my-game.apk
        // gives game.apk.
        Matcher matcher = Pattern.compile("[\\w]+[\\.]((?i)apk)").matcher(url);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    public static void installApk(File file, Context context) {
        // A null or missing file returns without any message.
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The read grant lets the installer open the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri;
                try {
                    // The authority is the package name plus .fileprovider, so the host app must
                    // declare a FileProvider with that authority. If it does not,
                    // InstallErrorRunnable is posted.
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                } catch (Exception exception) {
                    SDKManager.getInstance().runOnMainThread(new InstallErrorRunnable(context));
                    exception.printStackTrace();
                    return;
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!context.getPackageManager().canRequestPackageInstalls()) {
                        pendingApk = file;
                        SDKManager.getInstance().runOnMainThread(new InstallPermissionRunnable(context));
                        return;
                    }
                }
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Starts the installer only if some activity resolves the intent; otherwise nothing
            // happens.
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                context.startActivity(intent);
                return;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }
}
