/*
 * Bridges the game to the channel SDK through one eagerly built instance. Its constructor
 * registers one listener per channel event. Each listener forwards to whichever game notifier sits
 * in the matching field when the answer arrives. Login and account switch store the new user id
 * and token on SDKManager before the game hears of them, and logout clears both to null. Init
 * marks SdkState pending, and either init answer clears it. pay puts the order into OrderStore
 * before the channel sees it. The pay answer goes to a PayNotifierImp, not to a listener in this
 * class.
 */
package com.melmelia.sdk;

import android.app.Activity;
import android.content.Context;

import com.melmelia.sdk.data.GameRoleInfo;
import com.melmelia.sdk.data.OrderInfo;
import com.melmelia.sdk.imp.PayNotifierImp;
import com.melmelia.sdk.notifier.ExitNotifier;
import com.melmelia.sdk.notifier.InitNotifier;
import com.melmelia.sdk.notifier.LoginNotifier;
import com.melmelia.sdk.notifier.LogoutNotifier;
import com.melmelia.sdk.notifier.PayNotifier;
import com.melmelia.sdk.notifier.SwitchAccountNotifier;
import com.melmelia.sdk.order.OrderStore;
import com.melmelia.sdk.state.SdkState;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;

/**
 * The SDK's entry for the games: init, login, logout, pay, role report and exit through the
 * channel SDK, whose answers reach the notifiers the game sets here.
 */
public class SuperCYRELIA {
    /**
     * Built during static initialization, so the channel listeners are registered when this class
     * is first used, before the game can set any notifier.
     */
    private static final SuperCYRELIA instance = new SuperCYRELIA();
    private boolean isLandScape;
    /**
     * Each notifier field may be null. Every forwarding listener checks its field and drops the
     * answer when it is unset, so the game must set its notifiers before making the matching call.
     */
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    /**
     * Only stored and returned here. The constructor gives the channel a PayNotifierImp, so pay
     * answers do not pass through this field in this class.
     */
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    /**
     * Runs once. Each listener reads the game's notifier field only when its event fires, so
     * replacing a notifier later takes effect from the next answer on.
     */
    private SuperCYRELIA() {
        QuickSDK.getInstance()
                .setInitNotifier(new com.quicksdk.notifier.InitNotifier() {
                    @Override
                    public void onSuccess() {
                        // Cleared before the game is told, so the game's onSuccess already sees
                        // SdkState as no longer pending.
                        SdkState.get().clearPending();
                        if (initNotifier != null) {
                            initNotifier.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // Failure clears the pending mark too, so SdkState is pending only while
                        // the channel has not yet answered init.
                        SdkState.get().clearPending();
                        if (initNotifier != null) {
                            initNotifier.onFailed(message, trace);
                        }
                    }
                })
                .setLoginNotifier(new com.quicksdk.notifier.LoginNotifier() {
                    @Override
                    public void onSuccess(String userId, String token) {
                        // The user is stored before the game callback runs, so code the game calls
                        // from onSuccess finds the new user. Cancel and failure leave the stored
                        // user untouched.
                        SDKManager.getInstance().setUser(userId, token);
                        if (loginNotifier != null) {
                            loginNotifier.onSuccess(userId, token);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (loginNotifier != null) {
                            loginNotifier.onCancel();
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        if (loginNotifier != null) {
                            loginNotifier.onFailed(message, trace);
                        }
                    }
                })
                .setSwitchAccountNotifier(new com.quicksdk.notifier.SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(String userId, String token) {
                        // Account switch replaces the stored user the same way login does.
                        SDKManager.getInstance().setUser(userId, token);
                        if (switchAccountNotifier != null) {
                            switchAccountNotifier.onSuccess(userId, token);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (switchAccountNotifier != null) {
                            switchAccountNotifier.onCancel();
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        if (switchAccountNotifier != null) {
                            switchAccountNotifier.onFailed(message, trace);
                        }
                    }
                })
                .setLogoutNotifier(new com.quicksdk.notifier.LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        // Logout clears the stored id and token to null before the game is told. A
                        // failed logout keeps them.
                        SDKManager.getInstance().setUser(null, null);
                        if (logoutNotifier != null) {
                            logoutNotifier.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        if (logoutNotifier != null) {
                            logoutNotifier.onFailed(message, trace);
                        }
                    }
                })
                .setPayNotifier(new PayNotifierImp())
                .setExitNotifier(new com.quicksdk.notifier.ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        if (exitNotifier != null) {
                            exitNotifier.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        if (exitNotifier != null) {
                            exitNotifier.onFailed(message, trace);
                        }
                    }
                });
    }

    public static SuperCYRELIA getInstance() {
        return instance;
    }

    public void setIsLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    /**
     * The setters return this so the game can chain them. Passing null silences that event.
     */
    public SuperCYRELIA setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
        return this;
    }

    public SuperCYRELIA setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
        return this;
    }

    public SuperCYRELIA setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
        return this;
    }

    public SuperCYRELIA setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
        this.switchAccountNotifier = switchAccountNotifier;
        return this;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public SuperCYRELIA setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
        return this;
    }

    public SuperCYRELIA setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
        return this;
    }

    /**
     * The product key signs the SDK's requests from here on.
     */
    public void init(Activity activity, String productCode, String productKey) {
        // The key is stored before the channel init starts, so it is already in place when the
        // init listeners run. Calling init again replaces it.
        SdkHolder.getInstance().setSignKey(productKey);
        // Set before the channel call. If it were set after, an answer delivered during that call
        // would clear it first and then be overwritten, leaving init pending.
        SdkState.get().setPending();
        QuickSDK.getInstance().init(activity, productCode, productKey);
    }

    public void login(Activity activity) {
        User.getInstance().login(activity);
    }

    public void logout(Activity activity) {
        User.getInstance().logout(activity);
    }

    /**
     * The order is kept until the channel reports it paid.
     */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        // Stored under its cpOrderID before the channel sees it, so the order is already in the
        // store when any pay answer arrives. A second order with the same id replaces the first.
        OrderStore.getInstance().putOrder(orderInfo);
        // Only the order id, amount and extras go to the channel. The goods fields, count and
        // price stay in the stored OrderInfo.
        QuickSDK.getInstance().pay(activity, orderInfo.getCpOrderID(), orderInfo.getAmount(), orderInfo.getExtrasParams());
    }

    public void setGameRoleInfo(Context context, GameRoleInfo roleInfo, boolean isCreate) {
        // The role goes over as its field map in insertion order, and isCreate passes through
        // unchanged.
        User.getInstance().setGameRoleInfo(context, roleInfo.getFields(), isCreate);
    }

    public boolean isShowExitDialog() {
        return QuickSDK.getInstance().isShowExitDialog();
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exit(activity);
    }
}
