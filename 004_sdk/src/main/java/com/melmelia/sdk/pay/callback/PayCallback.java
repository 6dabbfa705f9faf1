/*
 * Callback for the payment flow, receiving either completion or an error message.
 */
package com.melmelia.sdk.pay.callback;

public interface PayCallback {
    /**
     * Payment has been completed
     */
    void onComplete();

    /**
     * Error occurred during payment
     * @param s 错误信息
     */
    void onError(String s);
}
