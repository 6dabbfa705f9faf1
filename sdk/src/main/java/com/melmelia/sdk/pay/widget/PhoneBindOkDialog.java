/*
 * Shows the screen that follows a successful phone binding: the qq text and its link, both set
 * through the setters before the dialog is shown. onCreateView inflates the layout by name through
 * ReflectResource, fills the two text views, opens the link in a browser through a view intent,
 * and lets the close view dismiss the dialog.
 */
package com.melmelia.sdk.pay.widget;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmelia.sdk.pay.resloader.ReflectResource;

/**
 * 绑定成功: shows the qq and its link; the link opens in the browser.
 */
public class PhoneBindOkDialog extends DialogFragment {
    private String qq;
    private String qqUrl;

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQqUrl(String qqUrl) {
        this.qqUrl = qqUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = ReflectResource.getLayout(getActivity(), "pay_phone_bind_ok");
        // With no layout there is nothing to show, so the fragment removes itself. The state-loss
        // variant of dismiss still works after the activity has saved its state.
        if (root == null) {
            dismissAllowingStateLoss();
            return null;
        }
        ((TextView) ReflectResource.getView(root, "bind_ok_qq")).setText(qq);
        TextView link = (TextView) ReflectResource.getView(root, "bind_ok_qq_url");
        link.setText(qqUrl);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qqUrl is read when the link is clicked, so a null or empty url makes the click
                // do nothing.
                if (!TextUtils.isEmpty(qqUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                }
            }
        });
        ReflectResource.getView(root, "bind_ok_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return root;
    }
}
