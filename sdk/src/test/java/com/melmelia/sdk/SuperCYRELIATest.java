/*
 * Drives the SuperCYRELIA facade through init, login, account switch, logout, pay, role and exit
 * on a Robolectric activity. Each result is checked through GameNotifiers, which records each call
 * the game receives as a string. setUp inits with a valid code and key, logs out and clears the
 * record, so each test starts logged out with an empty record.
 */
package com.melmelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.melmelia.sdk.data.GameRoleInfo;
import com.melmelia.sdk.data.OrderInfo;
import com.melmelia.sdk.example.GameNotifiers;
import com.melmelia.sdk.imp.PayNotifierImp;
import com.melmelia.sdk.order.OrderStore;
import com.melmelia.sdk.pay.util.SdkInitializer;
import com.quicksdk.User;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuperCYRELIATest {
    private Activity activity;
    private GameNotifiers game;
    /**
     * The SDK is a shared singleton, so setUp re-inits it and logs out before each test.
     */
    private final SuperCYRELIA sdk = SuperCYRELIA.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new GameNotifiers().register();
        sdk.init(activity, "CODE", "KEY");
        sdk.logout(activity);
        game.calls.clear();
    }

    /**
     * Each order has an amount of 6 and an extras string built from its id, so a success report
     * can be checked against "extra-" plus the id.
     */
    private static OrderInfo order(String id) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(id);
        order.setAmount(6);
        order.setExtrasParams("extra-" + id);
        return order;
    }

    @Test
    public void initReportsToTheGameAndKeepsTheKey() {
        sdk.init(activity, "CODE", "KEY2");
        assertEquals("init success", game.last());
        assertEquals("KEY2", SdkHolder.getInstance().getSignKey());
        // An empty product code is refused, and the game gets a failure message saying both values
        // are required.
        sdk.init(activity, "", "KEY2");
        assertEquals("init failed product code and key are required", game.last());
    }

    @Test
    public void loginSwitchAndLogoutReachTheGame() {
        sdk.login(activity);
        String uid = SDKManager.getInstance().getUid();
        assertEquals("login " + uid + " " + SDKManager.getInstance().getToken(), game.last());
        User.getInstance().login(activity);
        String newUid = SDKManager.getInstance().getUid();
        // A second login through the channel's User object counts as a switch: it produces a new
        // uid and a "switch" report instead of "login".
        assertTrue(!newUid.equals(uid));
        assertEquals("switch " + newUid + " " + SDKManager.getInstance().getToken(), game.last());
        sdk.logout(activity);
        assertEquals("logout success", game.last());
        assertNull(SDKManager.getInstance().getUid());
    }

    @Test
    public void payKeepsTheOrderAndRelaysTheUnpaidAnswer() {
        sdk.pay(activity, order("A1"), new GameRoleInfo());
        assertNotNull(OrderStore.getInstance().getOrder("A1"));
        // The order is stored when pay starts, and the unpaid answer reaches the game as a failure
        // naming the order id.
        assertTrue(game.last().startsWith("pay failed A1 unpaid"));
    }

    @Test
    public void paySuccessReachesTheGameOncePerStoredOrder() {
        sdk.pay(activity, order("A2"), null);
        PayNotifierImp channel = new PayNotifierImp();
        // The same success sent twice reaches the game once, because the first one removes the
        // stored order. A success for an unknown order id never reaches the game.
        channel.onSuccess("SDK-9", "A2", "ignored");
        channel.onSuccess("SDK-9", "A2", "ignored");
        channel.onSuccess("SDK-10", "UNKNOWN", "ignored");
        assertEquals(Arrays.asList("pay failed A2 unpaid: the billing stand-in takes no payment", "pay success SDK-9 A2 extra-A2"), game.calls);
        assertNull(OrderStore.getInstance().getOrder("A2"));
    }

    @Test
    public void roleReachesTheChannel() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("7");
        role.setGameRoleName("hero");
        sdk.setGameRoleInfo(activity, role, true);
        assertEquals("{serverID=7, gameRoleName=hero}", User.getInstance().getGameRole().toString());
    }

    @Test
    public void exitReportsSuccess() {
        assertEquals(false, sdk.isShowExitDialog());
        sdk.exit(activity);
        assertEquals("exit success", game.last());
    }

    @Test
    public void theApplicationHandsItsContextToTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application named in the manifest, which must be
        // SuperSYApplication. saveVersion then writes through the context that application handed
        // to the SDK.
        assertTrue(app instanceof SuperSYApplication);
        SdkInitializer.saveVersion(7);
        assertEquals(7, app.getSharedPreferences("cyrelia_sdk", Context.MODE_PRIVATE).getInt("resourceVersion", 0));
    }

    @Test
    public void lifecycleKeepsTheCurrentActivityAndRunsOnMain() {
        SDKManager manager = SDKManager.getInstance();
        manager.onResume(activity);
        assertEquals(activity, manager.getActivity());
        // onDestroy of the current activity clears it, so the manager does not keep a destroyed
        // activity.
        manager.onDestroy(activity);
        assertNull(manager.getActivity());
        final Thread[] ran = new Thread[1];
        manager.runOnMainThread(new Runnable() {
            public void run() {
                ran[0] = Thread.currentThread();
            }
        });
        // The thread is checked only after the main looper is idled, so a posted run also counts.
        // Either way it must be the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ran[0]);
    }
}
