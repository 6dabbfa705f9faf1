/*
 * Plain stand-in for the Cocos2d-x engine's GL view (see Cocos2dxActivity): while resumed, its
 * thread calls the activity's myGlThread once a frame.
 */
package org.cocos2dx.lib;

import android.view.View;

/**
 * A plain View that draws nothing, unlike the Cocos2d-x GLSurfaceView, which renders the game
 * through OpenGL ES.
 */
public class Cocos2dxGLSurfaceView extends View {
    private static final long FRAME_MILLIS = 16;
    private final Cocos2dxActivity activity;
    private Thread glThread;

    public Cocos2dxGLSurfaceView(Cocos2dxActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public synchronized void onResume() {
        if (glThread != null) {
            return;
        }
        glThread = new Thread("GLThread") {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    activity.myGlThread();
                    try {
                        Thread.sleep(FRAME_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        glThread.setDaemon(true);
        glThread.start();
    }

    public synchronized void onPause() {
        if (glThread != null) {
            glThread.interrupt();
            glThread = null;
        }
    }
}
