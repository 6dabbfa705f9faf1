package com.melmelia.sdk.pay.widget;

import android.app.DialogFragment;

public class SplashDialog extends DialogFragment {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
