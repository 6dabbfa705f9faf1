package com.melmelia.sdk.pay.widget;

import android.app.DialogFragment;

public class VerifyDialog extends DialogFragment {
    private String orderId;
    private String rootUrl;
    private String url;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
