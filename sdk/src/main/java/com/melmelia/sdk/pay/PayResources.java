/*
 * Supplies the fixed names of the resource APK, namely its file name, package name and its
 * directory under the app's files directory, along with a settable path.
 */
package com.melmelia.sdk.pay;

public final class PayResources {
    private static boolean enabled = true;

    /**
     * Nothing here gives it a value, so it is null until setResourcePath is called.
     */
    private static String resourcePath;

    /**
     * 替身壳APK文件名
     */
    public static String getResourceName() {
        return "CyreLiaResource";
    }

    /**
     * 替身壳APK文件名
     */
    public static String getResourceApkName() {
        return "CyreLiaResource.apk";
    }


    /**
     * 替身壳APK独立包名
     */
    public static String getResourcePackageName() {
        return "com.cyrelia.pay.resources";
    }

    /**
     * 替身壳资源目录
     */
    public static String getResourceDirectory() {
        return "CYRELIA/Resource/";
    }

    public static String getResourcePath() {
        return PayResources.resourcePath;
    }

    public static void setResourcePath(final String resourcePath) {
        PayResources.resourcePath = resourcePath;
    }

    /**
     * 动态替身壳是否启用
     */
    public static boolean isEnabled() {
        // Always returns true; the enabled field is never read.
        return true;
    }
}
