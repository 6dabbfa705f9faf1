/*
 * Plain stand-in for the channel SDK's WeChat result activity, which can't be had here: it reports
 * what the intent carries and finishes.
 */
package com.quickgamesdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class QGWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        System.out.println("[wechat] " + getClass().getSimpleName() + " got " + getIntent().getDataString()
                + " " + (extras == null ? "{}" : extras.toString()));
        finish();
    }
}
