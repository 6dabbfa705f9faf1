/*
 * Application class whose startup only runs SuperSYApplication's onCreate and adds nothing of its
 * own.
 */
package org.cocos2dx.tests;

import com.melmelia.sdk.SuperSYApplication;

public class GameApplication extends SuperSYApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }


}
