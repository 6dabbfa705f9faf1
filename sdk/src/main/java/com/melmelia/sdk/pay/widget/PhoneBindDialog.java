/*
 * Builds its view from the resource APK's pay_phone_bind layout and dismisses itself when that
 * layout cannot load. The get-code button sends the phone number and keeps the codeToken from the
 * reply. The ok button sends the phone, codeToken and typed code; on success it closes this dialog
 * and opens the bound-OK dialog with the reply data. Every server or network error appears as text
 * in the message view. setRootUrl must be called before the buttons are used.
 */
package com.melmelia.sdk.pay.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.pay.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.DialogHelper;
import com.melmelia.sdk.pay.util.PayRequests;

import org.json.JSONObject;

/**
 * 绑定手机: asks for the phone number, requests a code for it, then binds with the code.
 */
public class PhoneBindDialog extends DialogFragment {
    private String rootUrl;
    /**
     * Empty until a code request succeeds. Bind sends whatever it holds, so binding before any
     * code request sends an empty token.
     */
    private String codeToken = "";

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        View root = ReflectResource.getLayout(activity, "pay_phone_bind");
        if (root == null) {
            // Dismisses and returns null when the layout is missing. Allowing state loss lets the
            // dismiss run even after the activity's state is saved.
            dismissAllowingStateLoss();
            return null;
        }
        // Views are looked up by name in the APK, and the casts assume these ids are TextViews.
        final TextView phone = (TextView) ReflectResource.getView(root, "bind_phone");
        final TextView code = (TextView) ReflectResource.getView(root, "bind_code");
        final TextView message = (TextView) ReflectResource.getView(root, "bind_message");
        ReflectResource.getView(root, "bind_get_code").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone.getText())) {
                    message.setText(ReflectResource.getString(activity, "bind_phone_empty"));
                    return;
                }
                PayRequests.bindPhoneCode(rootUrl, phone.getText().toString(), new Reply(message) {
                    @Override
                    void onData(JSONObject data) {
                        // optString gives an empty string when the reply lacks codeToken, so a
                        // later bind would send an empty token.
                        codeToken = data.optString("codeToken");
                        message.setText(ReflectResource.getString(activity, "bind_code_sent"));
                    }
                });
            }
        });
        ReflectResource.getView(root, "bind_ok").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone.getText())) {
                    message.setText(ReflectResource.getString(activity, "bind_phone_empty"));
                    return;
                }
                if (TextUtils.isEmpty(code.getText())) {
                    message.setText(ReflectResource.getString(activity, "bind_code_empty"));
                    return;
                }
                // The token is read at click time, so it uses the code most recently requested
                // while the dialog is open.
                PayRequests.bindPhone(rootUrl, phone.getText().toString(), codeToken, code.getText().toString(), new Reply(message) {
                    @Override
                    void onData(JSONObject data) {
                        // Dismissed first, then the success dialog is shown with the whole data
                        // object as text.
                        dismissAllowingStateLoss();
                        DialogHelper.showPhoneBindOkDialog(activity, data.toString());
                    }
                });
            }
        });
        return root;
    }

    /**
     * A server answer: its data when the code is 1, else its message shown in the dialog.
     */
    private abstract static class Reply implements HttpResultCallback {
        private final TextView message;

        Reply(TextView message) {
            this.message = message;
        }

        abstract void onData(JSONObject data);

        @Override
        public void onSuccessCall(JSONObject jsonObject) {
            JSONObject data = jsonObject.optJSONObject("data");
            // Needs both a code of 1 and a data object. For example, {code:1, data:null} counts as
            // a failure and shows msg, which is an empty string when absent.
            if (jsonObject.optInt("code") == 1 && data != null) {
                onData(data);
            } else {
                onErrorCall(jsonObject.optString("msg"));
            }
        }

        @Override
        public void onErrorCall(String text) {
            // Network errors, non-200 answers and JSON failures from HttpAsyncUtils also arrive
            // here, as the exception message.
            message.setText(text);
        }
    }
}
