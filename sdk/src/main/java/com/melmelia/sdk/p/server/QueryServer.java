/*
 * A background service polls the payment server for one order until the order is paid or ten
 * minutes pass. onStartCommand reads orderId and rootUrl from the intent and starts two
 * single-thread schedules. The first runs this service's run method, which sends a query, right
 * away and then every 5000 ms. The second calls cancelTimer after 600 seconds. Each query goes
 * through PayRequests.queryPayOrder with this service as the HttpResultCallback, so onSuccessCall
 * decides when polling ends. cancelTimer shuts down both executors and stops the service, and
 * onDestroy calls it too.
 */
package com.melmelia.sdk.p.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.pay.SYSWPay;
import com.melmelia.sdk.pay.util.LogUtils;
import com.melmelia.sdk.pay.util.PayRequests;
import com.melmelia.sdk.pay.util.QueryNotifier;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description : 轮询支付服务
 */
public class QueryServer extends Service implements HttpResultCallback, Runnable {
    private static final String TAG = "QueryServer";
    /**
     * Stays empty until the first order arrives, so on the first start the TextUtils.isEmpty test
     * skips the duplicate check.
     */
    private String orderId = "";
    private String rootUrl;
    private ScheduledThreadPoolExecutor threadPoolExecutor;
    /**
     * Polling period in milliseconds, passed to scheduleAtFixedRate.
     */
    private int time = 5000;//轮询间隔

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.info(TAG, "start payQuery service");
        if (intent != null && intent.hasExtra("orderId")) {
            //同一订单已在轮询时不重复启动
            if (!TextUtils.isEmpty(orderId) && orderId.equals(intent.getStringExtra("orderId"))) {
                // Returning here leaves both running schedules as they are, so starting again for
                // the same order does not reset its ten-minute limit.
                return super.onStartCommand(intent, flags, startId);
            }
            orderId = intent.getStringExtra("orderId");
            rootUrl = intent.getStringExtra("rootUrl");
            //另一订单到来时先停掉上一订单的轮询与超时
            if (threadPoolExecutor != null) {
                threadPoolExecutor.shutdownNow();
            }
            if (executor != null) {
                executor.shutdownNow();
            }
            // Each new order gets new executors, because an executor that has been shut down
            // rejects new tasks.
            threadPoolExecutor = new ScheduledThreadPoolExecutor(1);
            executor = new ScheduledThreadPoolExecutor(1);
            // An initial delay of 0 sends the first query at once, then one query every time
            // milliseconds.
            threadPoolExecutor.scheduleAtFixedRate(this, 0, time, TimeUnit.MILLISECONDS);
            // With this policy set to false, delayed tasks still queued are dropped when the
            // executor shuts down.
            threadPoolExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
            // The first run comes after 600 seconds and calls cancelTimer, which shuts down this
            // same executor, so the 1-second period never produces a second run.
            executor.scheduleAtFixedRate(new Runnable() {//600秒后退出轮询
                public void run() {
                    cancelTimer();
                }
            }, 600, 1, TimeUnit.SECONDS);//10分钟后取消支付查询
        }
        // Applies to whichever timeout executor exists, including one kept from an earlier start
        // for the same order.
        if (executor != null) {
            executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 轮询，发起支付查询请求
     */
    private void request() {
        LogUtils.debug(TAG, "request");
        // This service is the callback, so every reply arrives in onSuccessCall or onErrorCall.
        PayRequests.queryPayOrder(orderId, rootUrl, this);
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The timeout executor is kept apart from the polling executor, so a slow query does not delay
     * the ten-minute cutoff.
     */
    private ScheduledThreadPoolExecutor executor;

    @Override
    public void onSuccessCall(JSONObject jsonObject) {
        try {
            // The order counts as paid only when code is 1, data is present, and data.payState is
            // present and non-zero. For example, {"code":1,"data":{"payState":1}} ends polling,
            // while a payState of 0 or a code of 0 is logged and polling continues.
            if (jsonObject.has("code") && jsonObject.getInt("code") == 1 && jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("payState") && data.getInt("payState") != 0) {
                    //支付成功
                    StringBuilder content = new StringBuilder(rootUrl);
                    // The success URL is rootUrl followed by /pay/success?orderID= and the order
                    // ID, so rootUrl R and order 42 give R/pay/success?orderID=42.
                    content.append("/pay/success?orderID=").append(orderId);
                    QueryNotifier.notifyQuerySuccess(orderId, content.toString());
                    // Listeners and the pay callback are both notified before cancelTimer stops
                    // polling.
                    SYSWPay.getCallback().onPaySuccess(orderId);
                    cancelTimer();
                } else {
                    //不改变支付状态
                    LogUtils.error(jsonObject.toString());
                }
            } else {
                //查询数据失败
                LogUtils.error(jsonObject.toString());

            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Called from the timeout task, from a paid reply and from onDestroy. A repeated call only
     * calls shutdownNow again on executors that are already stopped.
     */
    final void cancelTimer() {
        if (threadPoolExecutor != null) {
            threadPoolExecutor.shutdownNow();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        QueryServer.this.stopSelf();
    }


    @Override
    public void onErrorCall(String message) {
        // Errors are only logged, and polling keeps running until payment or the timeout.
        LogUtils.error(TAG, message);
    }

    @Override
    public void run() {

        // Runs on the polling executor's thread once per period.
        request();
    }
}
