/*
 * Plain stand-in for the channel's sign-in and billing SDK, which can't be had here. It keeps the
 * notifiers the game SDK registers and answers through them: init refuses an empty product code
 * or key, and billing never takes money, so every payment is answered as unpaid.
 */
package com.quicksdk;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;
    boolean initialised;
    private int sdkOrders;

    public static QuickSDK getInstance() {
        return instance;
    }

    public QuickSDK setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public QuickSDK setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public QuickSDK setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }

    public void init(Activity activity, String productCode, String productKey) {
        initialised = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        if (initialised) {
            initNotifier.onSuccess();
        } else {
            initNotifier.onFailed("product code and key are required", "");
        }
    }

    /** The stand-in takes no money: the order is answered as unpaid. */
    public void pay(Activity activity, String cpOrderID, double amount, String extrasParams) {
        String sdkOrderID = "SO" + (++sdkOrders);
        System.out.println("[channel] pay " + cpOrderID + " amount " + amount + ": unpaid");
        payNotifier.onFailed(cpOrderID, sdkOrderID, "unpaid: the billing stand-in takes no payment");
    }

    /** The stand-in has no exit screen of its own. */
    public boolean isShowExitDialog() {
        return false;
    }

    public void exit(Activity activity) {
        exitNotifier.onSuccess();
    }
}
