package com.melmelia.sdk.example;

import android.app.Activity;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SuperCYRELIA;
import com.melmelia.sdk.data.GameRoleInfo;
import com.melmelia.sdk.data.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's example, run under Robolectric as a game would use the SDK (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().onCreate(activity);
        new GameNotifiers().register();
        SuperCYRELIA sdk = SuperCYRELIA.getInstance();
        sdk.setIsLandScape(true);
        sdk.init(activity, "PRODUCT_CODE", "PRODUCT_KEY");
        sdk.login(activity);
        System.out.println("[example] SDKManager uid " + SDKManager.getInstance().getUid());

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("EXAMPLE-1");
        order.setGoodsID("6");
        order.setGoodsName("钻石");
        order.setGoodsDesc("6000钻石");
        order.setCount(6000);
        order.setAmount(6);
        order.setExtrasParams("");
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("S1");
        role.setGameRoleID("42");
        role.setGameRoleName("hero");
        role.setGameUserLevel("10");
        sdk.pay(activity, order, role);
        sdk.setGameRoleInfo(activity, role, true);
        System.out.println("[example] channel shows its own exit screen: " + sdk.isShowExitDialog());
        sdk.exit(activity);
    }
}
