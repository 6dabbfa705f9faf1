/*
 * Holds, as a process-wide singleton, the activity fed in by the game's lifecycle callbacks.
 * Create, start, resume and restart each record the activity, and destroy clears it only while it
 * is still the recorded one, so destroying an older activity does not wipe a newer one. It also
 * keeps the signed-in uid and token, which only code in this package can set. onActivityResult
 * finishes an APK install that ApkInstaller left pending.
 */
package com.melmelia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.melmelia.sdk.pay.util.ApkInstaller;

import java.io.File;

/**
 * Takes the game activity's lifecycle: keeps the current activity and the signed-in user.
 */
public class SDKManager {
    private static final SDKManager instance = new SDKManager();
    /**
     * Bound to the main looper, so runOnMainThread posts there from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private String uid;
    private String token;

    public static SDKManager getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    void setUser(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onStart(Activity activity) {
        this.activity = activity;
    }

    public void onResume(Activity activity) {
        this.activity = activity;
    }

    public void onRestart(Activity activity) {
        this.activity = activity;
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Back from the screen that lets this app install packages: installs the APK that waited for it.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        File apk = ApkInstaller.pendingApk;
        // Any activity result triggers this, whatever the request code. Without Android O or later
        // and install permission, pendingApk stays set, so a later result can still install it.
        if (apk != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity.getPackageManager().canRequestPackageInstalls()) {
            ApkInstaller.pendingApk = null;
            ApkInstaller.installApk(apk, activity);
        }
    }
}
