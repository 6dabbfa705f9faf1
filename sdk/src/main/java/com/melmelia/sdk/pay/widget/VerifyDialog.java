/*
 * Shows the order's pay page in a WebView and waits for the order to be paid. onCreateView loads
 * url, registers this dialog with QueryNotifier and starts QueryServer with orderId and rootUrl.
 * When QueryNotifier reports a result for the same order, onQuerySuccess loads the url it carries.
 * onDestroyView unregisters the dialog and drops the WebView, so a notice that comes later changes
 * nothing. All three setters must run before the dialog is shown.
 */
package com.melmelia.sdk.pay.widget;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmelia.sdk.p.server.QueryServer;
import com.melmelia.sdk.pay.SYSWPay;
import com.melmelia.sdk.pay.callback.QuerySuccessListener;
import com.melmelia.sdk.pay.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.QueryNotifier;

/**
 * 验证对话框: shows the order's H5 pay page and polls the order through QueryServer; once paid it
 * shows the success page.
 */
public class VerifyDialog extends DialogFragment implements QuerySuccessListener {
    private String orderId;
    private String rootUrl;
    private String url;
    private WebView webView;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = ReflectResource.getLayout(getActivity(), "pay_verify");
        if (root == null) {
            SYSWPay.getCallback().onPayFailed();
            dismissAllowingStateLoss();
            return null;
        }
        webView = (WebView) ReflectResource.getView(root, "pay_web");
        // The pay page needs JavaScript. A plain WebViewClient keeps links inside this WebView
        // instead of passing them to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        QueryNotifier.addListener(this);
        getActivity().startService(new Intent(getActivity(), QueryServer.class)
                .putExtra("orderId", orderId).putExtra("rootUrl", rootUrl));
        return root;
    }

    @Override
    public void onQuerySuccess(String orderNo, String status) {
        // Notices for other orders are ignored. The second argument is loaded as a page url; in
        // the tests it is the success page once the order is paid.
        if (orderNo.equals(orderId) && webView != null) {
            webView.loadUrl(status);
        }
    }

    @Override
    public void onDestroyView() {
        QueryNotifier.removeListener(this);
        webView = null;
        super.onDestroyView();
    }
}
