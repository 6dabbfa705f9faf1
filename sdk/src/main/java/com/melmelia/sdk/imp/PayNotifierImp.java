/*
 * Relays payment results from the QuickSDK PayNotifier interface to the notifier held by
 * SuperCYRELIA's singleton, and does nothing when none is registered. A success is passed on only
 * for an order still found in OrderStore, and it uses that stored order's data. Cancel and failure
 * pass their own arguments straight through.
 */
package com.melmelia.sdk.imp;

import com.quicksdk.notifier.PayNotifier;
import com.melmelia.sdk.SuperCYRELIA;
import com.melmelia.sdk.order.OrderStore;
import com.melmelia.sdk.pay.util.LogUtils;
import com.melmelia.sdk.data.OrderInfo;

public class PayNotifierImp implements PayNotifier {
	public static String TAG = "SuperCYRELIA";

	/**
	 * SDK充值成功的回调
	 * @param sdkOrderID SDK订单号
	 * @param cpOrderID 游戏订单号
	 * @param extrasParams 附加消息
	 */
	@Override
	public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
		LogUtils.info(TAG,
				"sdkOrderID: ".concat(String.valueOf(sdkOrderID)));
		LogUtils.info(TAG,
				"cpOrderID: ".concat(String.valueOf(cpOrderID)));
		LogUtils.info();


		/**
		 *  通知SuperCYRELIA 充值成功
		 */
		if (SuperCYRELIA.getInstance().getPayNotifier() != null) {
			// The lookup key is the game order id, so a success for an order that was never
			// stored, or was already removed, reaches no one.
			OrderInfo orderInfo = OrderStore.getInstance().getOrder(cpOrderID);
			// 订单通知后即移除，避免游戏收到多次成功回调
			if (orderInfo != null) {
				// The extras come from the stored order rather than from the extrasParams argument.
				SuperCYRELIA.getInstance().getPayNotifier().onSuccess(sdkOrderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
				OrderStore.getInstance().removeOrder(cpOrderID);
			}
		}
	}

	/**
	 * SDK充值取消的回调
	 * @param cpOrderID 游戏订单号
	 */
	@Override
	public void onCancel(String cpOrderID) {
		LogUtils.error(TAG,
				"cpOrderID: ".concat(String.valueOf(cpOrderID)));
		LogUtils.error();

		/**
		 *  充值取消的回调
		 */
		if (SuperCYRELIA.getInstance().getPayNotifier() != null) {
			SuperCYRELIA.getInstance().getPayNotifier().onCancel(cpOrderID);
		}
	}

	/**
	 * SDK充值失败的回调
	 * @param cpOrderID 游戏订单号
	 */
	@Override
	public void onFailed(String cpOrderID, String QuickSDKOrderID, String message) {
		LogUtils.error(TAG,
				"cpOrderID: ".concat(String.valueOf(cpOrderID)));
		LogUtils.error();

		/**
		 *  充值失败的回调
		 */
		if (SuperCYRELIA.getInstance().getPayNotifier() != null) {
			SuperCYRELIA.getInstance().getPayNotifier().onFailed(cpOrderID, QuickSDKOrderID, message);
		}
	}
}
