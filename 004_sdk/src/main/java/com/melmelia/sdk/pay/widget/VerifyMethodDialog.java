package com.melmelia.sdk.pay.widget;

import android.app.DialogFragment;

import com.melmelia.sdk.pay.param.PayParameter;
import com.melmelia.sdk.pay.widget.banner.BannerModel;

import java.util.List;

public class VerifyMethodDialog extends DialogFragment {
    private PayParameter parameter;
    private String qq;
    private String qqUrl;
    private String officialAccount;
    private List<BannerModel> bannerData;
    private String rootUrl;

    public void setSYSWPayParameter(PayParameter parameter) {
        this.parameter = parameter;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQqUrl(String qqUrl) {
        this.qqUrl = qqUrl;
    }

    public void setOfficialAccount(String officialAccount) {
        this.officialAccount = officialAccount;
    }

    public void setBannerData(List<BannerModel> bannerData) {
        this.bannerData = bannerData;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }
}
