/*
 * Handles the resource APK bundled in assets: asking for storage permissions, finding the bundle's
 * asset name, deciding whether the copy on disk must be replaced, and recording the bundled
 * version. copyAssetApkIfPresent stores a matching asset name through
 * PayResources.setResourcePath. needsResourceUpdate and recordVersion then read a version number
 * from that name through parseApkVersion and compare it with the value SdkInitializer has saved. A
 * name such as res_a_3.apk yields version 3.
 */
package com.melmelia.sdk.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.melmelia.sdk.pay.PayResources;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

public final class ApkResourceHelper {
    /**
     * Only all-digit strings are accepted as a version: "3" passes and "3b" does not.
     */
    private static final String FILTER = "^\\d+$";

    /**
     * 请求权限
     *
     * @param activity activity
     * @param permissions 权限
     */
    public static void requestStoragePermissions(Activity activity,String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stops at the first permission not yet granted and requests the whole array at once
            // with request code 2003. A null entry reached before that point throws. Below Android
            // 6 nothing is requested.
            for(int i = 0; i < permissions.length; ++i) {
                String str = permissions[i];
                if(str == null) {
                    throw new IllegalArgumentException("permission is null");
                }

                if(activity.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, permissions, 2003);
                    return;
                }
            }

        }
    }

    /**
     * 在assets文件夹里查找指定名称的资源包并记录其名称
     *
     * @param context context
     * @return boolean
     */
    public static boolean copyAssetApkIfPresent(Context context) {
        AssetManager assetManager = context.getAssets();
        String[] names;
        try {
            names = assetManager.list("");
            // Every asset whose name contains the resource name is recorded, so when several
            // match, the last one listed wins.
            for (String name : names) {//循环匹配名称
                if (name.contains(PayResources.getResourceName())) {
                    PayResources.isEnabled();
                    try {
                        Log.i("initResources", "AssetsResourceApkName is " + name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PayResources.setResourcePath(name);
                }
            }
            // Returns true whenever a resource path is set, including one set before this call.
            if (!TextUtils.isEmpty(PayResources.getResourcePath())) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 探测资源包并判断是否需要更新
     *
     * @param targetPath 资源包路径
     * @return boolean
     */
    public static boolean needsResourceUpdate(String targetPath) {
        //目标文件夹已存在资源文件
        if (new File(targetPath, PayResources.getResourceApkName()).exists()) {
            String resourceApkName = PayResources.getResourcePath();
            //名称形如 x_b_y 时直接返回true
            if (!TextUtils.isEmpty(resourceApkName)) {
                // The check reads the asset name, not the file on disk. For example, res_b_2.apk
                // splits into res, b and 2.apk, so it forces a recopy without deleting the old
                // file.
                String[] arr = resourceApkName.split("_");
                if (arr != null && arr.length == 3 && "b".equals(arr[1])) {
                    return true;
                }
            }
            int newVersion = parseApkVersion();
            int oldVersion = SdkInitializer.getSavedVersion();
            PayResources.isEnabled();
            try {
                Log.i("initResources", "AssetsResourceApkName version is " + newVersion + " old version is " + oldVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Compares versions: an asset version of 4 against a saved 3 deletes the copy on disk
            // and returns true, while an equal or lower version keeps the copy.
            if (newVersion > oldVersion) {
                //删除:删除资源包,实现更新
                new File(targetPath, PayResources.getResourceApkName()).delete();
                return true;
            }
            return false;
        }
        // When no copy exists on disk yet, a copy is always needed.
        return true;
    }

    public static void recordVersion() {
        int newVersion = parseApkVersion();
        // The saved version is never below 1, so a name with no parsable version (0) is stored as
        // 1 and later compares as not newer.
        if (newVersion > 1) {
            SdkInitializer.saveVersion(newVersion);
        } else {
            SdkInitializer.saveVersion(1);
        }
    }

    private static int parseApkVersion() {
        // Uses the part before the first dot. A name without a dot, or one whose third underscore
        // field is missing or not all digits, gives 0.
        String[] nameParts = PayResources.getResourcePath().split("\\.");
        if (nameParts != null && nameParts.length >= 2) {
            String apkNameWithoutSuffix = nameParts[0];
            // The name must be longer than the resource name alone, so a bare resource name never
            // yields a version.
            if (apkNameWithoutSuffix.length() > PayResources.getResourceName().length()) {
                String[] fileNameArrays = apkNameWithoutSuffix.split("_");
                String versionStr;
                if (fileNameArrays != null && fileNameArrays.length >= 3) {
                    versionStr = fileNameArrays[2];
                    if (Pattern.matches(FILTER, versionStr)) {
                        return Integer.valueOf(versionStr);
                    }
                }
            }
        }

        return 0;
    }
}
