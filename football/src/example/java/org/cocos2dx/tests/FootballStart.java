/*
 * Launches the manifest's launch activity under Robolectric with phone-state and storage
 * permissions granted. It then calls the activity's static entry points in the order a native game
 * would: the login window, a role report, then a pay. After each call, idle() drains the main
 * looper and waits briefly for work on other threads. Nothing is asserted: the run prints the
 * order stored for "F-1" and the calls the native side received.
 */
package org.cocos2dx.tests;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melmelia.sdk.order.OrderStore;

import java.nio.charset.StandardCharsets;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the football app under Robolectric from its manifest and drives it as its native half
 * would: a login, a pay and a role report (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class FootballStart {

    /**
     * Runs all tasks queued on the main looper, then gives other threads 100 ms before the next
     * step.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
    }

    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        // Granted before the activity is built so its start-up sees them; TestsDemoTest shows that
        // without them the activity asks first and bInitOK stays false.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        TestsDemo demo = Robolectric.buildActivity(TestsDemo.class, launch).setup().get();
        System.out.println("[start] " + launch.getComponent().getClassName() + " started, SDK init " + demo.bInitOK);

        TestsDemo.openQudaoLoginWindow();
        idle();
        // The trailing 0 is passed through unchanged; "isnew" set to "yes" makes the role count as
        // newly created, as TestsDemoTest checks.
        TestsDemo.qudaoTongJi(("{\"zid\":\"3\",\"zname\":\"S3\",\"name\":\"hero\",\"id\":\"42\",\"lv\":\"9\",\"viplv\":\"1\","
                + "\"gold\":\"100\",\"ct\":\"1473141432\",\"isnew\":\"yes\"}").getBytes(StandardCharsets.UTF_8), 0);
        idle();
        // Goods id 6 becomes an order with count 6000 and amount 6.0, as
        // payBuildsTheOrderFromTheNativeRequest shows; the order is then kept under "F-1".
        TestsDemo.openQudaoChongzhi("F-1".getBytes(StandardCharsets.UTF_8), 6, "钻石".getBytes(StandardCharsets.UTF_8));
        idle();
        System.out.println("[start] order kept: " + OrderStore.getInstance().getOrder("F-1"));
        System.out.println("[start] native calls: " + Cocos2dxActivity.nativeCalls);
    }
}
