/*
 * Callback for an order query that succeeded, receiving order number and status.
 */
package com.melmelia.sdk.pay.callback;

public interface QuerySuccessListener {
	/**
	 * 查询成功后回调:
	 * @param orderNo		订单号
	 * @param status		查询状态
	 */
	void onQuerySuccess(String orderNo, String status);
}
