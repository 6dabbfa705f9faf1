/*
 * Callback for the payment flow: the order paid, or the flow failed.
 */
package com.melmelia.sdk.pay.callback;

public interface PayCallback {
    /**
     * Payment has been completed
     * @param orderId 订单号
     */
    void onPaySuccess(String orderId);

    /**
     * Error occurred during payment
     */
    void onPayFailed();
}
