package com.melmelia.sdk.pay.widget;

import android.app.DialogFragment;

public class PhoneBindOkDialog extends DialogFragment {
    private String qq;
    private String qqUrl;

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQqUrl(String qqUrl) {
        this.qqUrl = qqUrl;
    }
}
