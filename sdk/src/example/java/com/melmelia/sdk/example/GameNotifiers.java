/*
 * Registers one of each SDK notifier (init, login, logout, switch account, pay, exit) on the
 * SuperCYRELIA singleton and sends every callback through call(), which prints it and appends a
 * short line to calls. Callers read calls, or last() for the newest line, to see which callbacks
 * the SDK fired and in what order. register() returns this, so creating and registering fit in one
 * expression, as SdkExample does.
 */
package com.melmelia.sdk.example;

import com.melmelia.sdk.SuperCYRELIA;
import com.melmelia.sdk.notifier.ExitNotifier;
import com.melmelia.sdk.notifier.InitNotifier;
import com.melmelia.sdk.notifier.LoginNotifier;
import com.melmelia.sdk.notifier.LogoutNotifier;
import com.melmelia.sdk.notifier.PayNotifier;
import com.melmelia.sdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifiers a game sets, as the example's game sets them: each call is printed and kept.
 */
public class GameNotifiers {
    /**
     * Filled in callback order, each line naming the event and its key arguments, e.g. "login 42
     * abc" for user 42 with token abc.
     */
    public final List<String> calls = new ArrayList<>();

    /**
     * Prints first and then records, so the console and the list show the same order.
     */
    void call(String call) {
        System.out.println("[game] " + call);
        calls.add(call);
    }

    public String last() {
        // Gives null instead of throwing when no callback has come yet.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    /** Sets them on the SDK with the chained setters, as the games do. */
    public GameNotifiers register() {
        SuperCYRELIA.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() {
                        call("init success");
                    }

                    public void onFailed(String errorCode, String errorInfo) {
                        // Failure lines keep only the error code and drop errorInfo, so two
                        // failures with the same code read the same.
                        call("init failed " + errorCode);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    public void onSuccess(String userID, String token) {
                        call("login " + userID + " " + token);
                    }

                    public void onCancel() {
                        call("login cancel");
                    }

                    public void onFailed(String errorCode, String errorInfo) {
                        call("login failed " + errorCode);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() {
                        call("logout success");
                    }

                    public void onFailed(String errorCode, String errorInfo) {
                        call("logout failed " + errorCode);
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    public void onSuccess(String userID, String token) {
                        call("switch " + userID + " " + token);
                    }

                    public void onFailed(String errorCode, String errorInfo) {
                        call("switch failed " + errorCode);
                    }

                    public void onCancel() {
                        call("switch cancel");
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    // Success keeps all three ids; the failure line below keeps cpOrderID and the
                    // message but drops sdkOrderID.
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        call("pay success " + sdkOrderID + " " + cpOrderID + " " + extrasParams);
                    }

                    public void onCancel(String cpOrderID) {
                        call("pay cancel " + cpOrderID);
                    }

                    public void onFailed(String cpOrderID, String sdkOrderID, String message) {
                        call("pay failed " + cpOrderID + " " + message);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() {
                        call("exit success");
                    }

                    public void onFailed(String errorCode, String errorInfo) {
                        call("exit failed " + errorCode);
                    }
                });
        return this;
    }
}
