package com.melmelia.sdk;

import android.app.Application;

import com.melmelia.sdk.pay.util.SdkInitializer;

/**
 * The games' Application: hands the application context to the SDK.
 */
public class SuperSYApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkInitializer.init(this);
    }
}
