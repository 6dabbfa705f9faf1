package com.melmelia.sdk.pay.widget.banner;

/**
 * One banner of the pay dialog: its picture, and the app it opens or downloads when clicked.
 */
public class BannerModel {
    private String picUrl;
    private String appPackage;
    private String clickLink;
    private String show;
    private String click;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getClickLink() {
        return clickLink;
    }

    public void setClickLink(String clickLink) {
        this.clickLink = clickLink;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setClick(String click) {
        this.click = click;
    }
}
