/*
 * Builds the pay-method dialog from values set before it is shown: the product name and amount
 * from the PayParameter, the optional contacts, one image per banner and a radio group of methods.
 * Confirming reads the pay type from the checked radio button's tag and sends it with the
 * parameter to PayRequests. A reply with code 1 and a data object closes this dialog and opens
 * VerifyDialog with the returned order id and page address. Any other reply, or a request error,
 * shows a toast and reports the failure to the pay callback.
 */
package com.melmelia.sdk.pay.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.pay.SYSWPay;
import com.melmelia.sdk.pay.param.PayParameter;
import com.melmelia.sdk.pay.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.ApkInstaller;
import com.melmelia.sdk.pay.util.DialogHelper;
import com.melmelia.sdk.pay.util.ImageLoader;
import com.melmelia.sdk.pay.util.PayRequests;
import com.melmelia.sdk.pay.widget.banner.BannerModel;

import java.util.List;

import org.json.JSONObject;

/**
 * 验证方式对话框: the product, its amount, the contacts, the banners and the pay methods; confirming
 * asks the server for the order and shows its H5 page.
 */
public class VerifyMethodDialog extends DialogFragment {
    /**
     * onCreateView reads every one of these fields, so the setters must run before the dialog is
     * shown.
     */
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final View root = ReflectResource.getLayout(activity, "pay_verify_method");
        // A missing layout ends the pay attempt as failed through the pay callback before the
        // fragment removes itself.
        if (root == null) {
            SYSWPay.getCallback().onPayFailed();
            dismissAllowingStateLoss();
            return null;
        }
        ((TextView) ReflectResource.getView(root, "pay_product")).setText(parameter.getProductName());
        ((TextView) ReflectResource.getView(root, "pay_amount")).setText("¥" + parameter.getAmount());
        showText(root, "pay_qq", qq, null);
        // Only the qq link is made clickable; the qq and official account values stay plain text.
        showText(root, "pay_qq_url", qqUrl, qqUrl);
        showText(root, "pay_official", officialAccount, null);

        LinearLayout banners = (LinearLayout) ReflectResource.getView(root, "pay_banners");
        for (final BannerModel banner : bannerData) {
            ImageView image = new ImageView(activity);
            // A width of 0 with weight 1 splits the row evenly; with three banners, each gets a
            // third of the width.
            banners.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageLoader.loadImage(image, banner.getPicUrl());
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An installed app for the banner's package takes priority. With no package,
                    // or no launch intent for it, the click link is downloaded as an apk. With
                    // neither, the click does nothing.
                    Intent launch = TextUtils.isEmpty(banner.getAppPackage()) ? null
                            : activity.getPackageManager().getLaunchIntentForPackage(banner.getAppPackage());
                    if (launch != null) {
                        activity.startActivity(launch);
                    } else if (!TextUtils.isEmpty(banner.getClickLink())) {
                        ApkInstaller.startDownload(banner.getClickLink(), activity);
                    }
                }
            });
        }

        ReflectResource.getView(root, "pay_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioGroup methods = (RadioGroup) ReflectResource.getView(root, "pay_methods");
                // The pay type is the numeric string tag of the checked radio button, found by its
                // id under root.
                int payType = Integer.parseInt((String) root.findViewById(methods.getCheckedRadioButtonId()).getTag());
                PayRequests.requestPay(parameter, rootUrl, payType, new HttpResultCallback() {
                    @Override
                    public void onSuccessCall(JSONObject jsonObject) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Success needs both code 1 and a data object. This dialog is dismissed
                        // before VerifyDialog opens. Any other reply goes to onErrorCall with the
                        // server's msg.
                        if (jsonObject.optInt("code") == 1 && data != null) {
                            dismissAllowingStateLoss();
                            DialogHelper.showVerifyDialog(activity, data.optString("orderId"), rootUrl, data.optString("h5Addr"));
                        } else {
                            onErrorCall(jsonObject.optString("msg"));
                        }
                    }

                    @Override
                    public void onErrorCall(String message) {
                        // The toast reads as the localized pay_failed string, then ": ", then the
                        // message, such as the server's msg for a refused order.
                        Toast.makeText(activity, ReflectResource.getString(activity, "pay_failed") + ": " + message, Toast.LENGTH_SHORT).show();
                        SYSWPay.getCallback().onPayFailed();
                    }
                });
            }
        });
        return root;
    }

    /**
     * Shows a contact when it is given; a link opens in the browser.
     */
    private void showText(View root, String id, String text, final String link) {
        // Null or empty text returns before the view is touched, so the view keeps the text and
        // visibility the layout gives it.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = (TextView) ReflectResource.getView(root, id);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        if (link != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            });
        }
    }
}
