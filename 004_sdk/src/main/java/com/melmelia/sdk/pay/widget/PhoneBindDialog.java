package com.melmelia.sdk.pay.widget;

import android.app.DialogFragment;

public class PhoneBindDialog extends DialogFragment {
    private String rootUrl;

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }
}
