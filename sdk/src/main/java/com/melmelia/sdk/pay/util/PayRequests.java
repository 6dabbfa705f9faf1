/*
 * Builds form parameters for the payment and phone-binding endpoints and posts them through
 * HttpAsyncUtils.post to rootUrl plus a fixed path, handing the caller's HttpResultCallback
 * through. The start-pay request and both phone requests are signed with SignUtils.sign using
 * SdkHolder's key, and the sign is added after the other fields. The order query sends only
 * orderID and no sign.
 */
package com.melmelia.sdk.pay.util;

import android.annotation.SuppressLint;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SdkHolder;
import com.melmelia.sdk.sign.SignUtils;
import com.melmelia.sdk.http.HttpAsyncUtils;
import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.pay.param.PayParameter;

import java.util.HashMap;
import java.util.Map;

public final class PayRequests {

    /**
     * 发起支付
     */
    @SuppressLint("DefaultLocale")
    public static void requestPay(PayParameter parameter,String rootUrl, int payType, HttpResultCallback callback){
        // Sends orderID from getCpOrderId and payType as a decimal string, so payType 2 is sent as
        // "2".
        Map<String,String> data = new HashMap<>();
        data.put("orderID",parameter.getCpOrderId());
        data.put("payType", String.valueOf(payType));
        // The sign is computed before it is added, so it covers only orderID and payType.
        String sign = SignUtils.sign(data,SdkHolder.getInstance().getSignKey());
        data.put("sign",sign);

        StringBuilder sb = new StringBuilder(rootUrl);
        sb.append("/pay/start");
        HttpAsyncUtils.post(sb.toString(),data,callback);
    }

    /**
     * 查询支付订单状态
     */
    public static void queryPayOrder(String orderId,String rootUrl,HttpResultCallback callback){
        // QueryServer calls this once per polling period. It is the only request here without a
        // sign.
        Map<String,String> data = new HashMap<>();
        data.put("orderID",orderId);

        StringBuilder sb = new StringBuilder(rootUrl);
        sb.append("/pay/query");
        HttpAsyncUtils.post(sb.toString(),data,callback);
    }

    public static void bindPhoneCode(String rootUrl,String phone, HttpResultCallback callback){
        SDKManager manager=SDKManager.getInstance();
        Map<String,String> data = new HashMap<>();
        // The code request sends uid, token and phone, and all three are covered by the sign.
        data.put("uid", manager.getUid());
        data.put("token", manager.getToken());
        data.put("phone", phone);
        String sign = SignUtils.sign(data, SdkHolder.getInstance().getSignKey());
        data.put("sign",sign);

        StringBuilder sb = new StringBuilder(rootUrl);
        sb.append("/user/bindphonecode");
        HttpAsyncUtils.post(sb.toString(),data,callback);
    }

    public static void bindPhone(String rootUrl,String phone,String codeToken,String code, HttpResultCallback callback){
        SDKManager manager=SDKManager.getInstance();
        Map<String,String> data = new HashMap<>();
        // The bind request sends uid, phone, codeToken and code but no token.
        data.put("uid", manager.getUid());
        data.put("phone", phone);
        data.put("codeToken", codeToken);
        data.put("code", code);
        String sign = SignUtils.sign(data, SdkHolder.getInstance().getSignKey());
        data.put("sign",sign);

        StringBuilder sb = new StringBuilder(rootUrl);
        sb.append("/user/bindphone");
        HttpAsyncUtils.post(sb.toString(),data,callback);
    }

}
