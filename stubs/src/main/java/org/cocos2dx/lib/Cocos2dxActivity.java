/*
 * Plain stand-in for the Cocos2d-x engine's activity, which can't be had here. It keeps the
 * running activity in g_context, delivers messages posted to handler to g_context's
 * myhandleMessage on the main thread, calls myGlThread every frame from its GL view's thread while
 * the activity is resumed, and records each call the game's native half reports.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Cocos2dxActivity extends Activity {
    public static Cocos2dxActivity g_context;
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (g_context != null) {
                g_context.myhandleMessage(msg);
            }
        }
    };
    /** The calls the native half reported, in order. */
    public static final List<String> nativeCalls = new CopyOnWriteArrayList<>();
    protected Cocos2dxGLSurfaceView mGLView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g_context = this;
        mGLView = new Cocos2dxGLSurfaceView(this);
        setContentView(mGLView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myDestroy();
    }

    protected void myDestroy() {
        mGLView.onPause();
        if (g_context == this) {
            g_context = null;
        }
    }

    /** Runs on the GL thread once a frame. */
    public void myGlThread() {
    }

    protected void myhandleMessage(Message msg) {
    }

    /** Shows the message; its button closes the game. */
    public void quitWindow(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitMyApp();
                    }
                }).show();
    }

    public void exitMyApp() {
        finish();
    }

    /** Called by the native half for each call it takes. */
    public static void onNativeCall(String call) {
        nativeCalls.add(call);
    }
}
