/*
 * Checks TestsDemo, the app's launch activity, under Robolectric: start-up with and without
 * permissions, login and logout reaching the native side, pay and role reports from native
 * requests, the QQ link, exit and error dialogs, and the WeChat entry activities. Calls to the
 * native side are read from Cocos2dxActivity.nativeCalls, a shared static list, so setUp and
 * start() clear it and each test counts from zero. Login results come back on frames of the GL
 * view rather than on the looper, so those tests poll with frames() instead of only draining the
 * looper.
 */
package org.cocos2dx.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SdkHolder;
import com.melmelia.sdk.order.OrderStore;
import com.mivovik.zugame.wxapi.WXEntryActivity;
import com.mivovik.zugame.wxapi.WXPayEntryActivity;
import com.quicksdk.User;

import java.nio.charset.StandardCharsets;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestsDemoTest {
    /**
     * Role report in the JSON form qudaoTongJi takes, with %s filled with the isnew value; "zid"
     * becomes the role's serverID, so "3" is what roleReportTakesIsnewAndDropsAnIncompleteRole
     * expects to stay.
     */
    private static final String ROLE = "{\"zid\":\"3\",\"zname\":\"S3\",\"name\":\"hero\",\"id\":\"42\",\"lv\":\"9\","
            + "\"viplv\":\"1\",\"gold\":\"100\",\"ct\":\"1473141432\",\"isnew\":\"%s\"}";
    private Application app;
    private ActivityController<TestsDemo> controller;
    private TestsDemo demo;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Cocos2dxActivity.nativeCalls.clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Only set once start() has run, so tests that never start TestsDemo skip this.
            controller.pause().stop().destroy();
        }
    }

    private void start(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest really launches TestsDemo before building it through the launch
        // intent.
        assertEquals(TestsDemo.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(TestsDemo.class, launch).setup();
        demo = controller.get();
        // Logs out any user left from start-up, then clears nativeCalls so whatever start-up or
        // the logout sent does not count toward a test's totals.
        User.getInstance().logout(demo);
        Cocos2dxActivity.nativeCalls.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, for up to three seconds, until the native side has this many calls, then a few frames more. */
    private static void frames(int calls) throws InterruptedException {
        idle();
        for (int i = 0; i < 150 && Cocos2dxActivity.nativeCalls.size() < calls; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
    }

    private AlertDialog dialog() {
        // Drains the looper first so a dialog posted to it is showing before getLatestDialog reads
        // it.
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void startWithPermissionsInitsWithTheFirstProductAndPausesTheGlView() throws InterruptedException {
        start(true);
        assertTrue(demo.bInitOK);
        // With both permissions granted at start, init signs with the first product key; the
        // no-permission path uses the second.
        assertEquals("PRODUCT_KEY_A", SdkHolder.getInstance().getSignKey());
        assertEquals(demo, SDKManager.getInstance().getActivity());
        controller.pause();
        TestsDemo.openQudaoLoginWindow();
        // frames(0) only waits, so an empty list after it shows that a login asked for while
        // paused yields no native call until resume.
        frames(0);
        assertTrue("no frame while paused", Cocos2dxActivity.nativeCalls.isEmpty());
        controller.resume();
        frames(1);
        assertEquals(1, Cocos2dxActivity.nativeCalls.size());
        assertEquals(demo, SDKManager.getInstance().getActivity());
    }

    @Test
    public void startWithoutPermissionsAsksThenInitsWithTheSecondProduct() {
        start(false);
        assertFalse(demo.bInitOK);
        // Index 1 of the request is the storage permission; phone state comes first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(demo).getLastRequestedPermission().requestedPermissions[1]);
        // An empty answer leaves init undone; only the answer granting both permissions inits, and
        // then with PRODUCT_KEY_B.
        demo.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(demo.bInitOK);
        demo.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(demo.bInitOK);
        assertEquals("PRODUCT_KEY_B", SdkHolder.getInstance().getSignKey());
    }

    @Test
    public void loginReachesTheNativeSideOnceOnTheNextFrames() throws InterruptedException {
        start(true);
        TestsDemo.openQudaoLoginWindow();
        frames(1);
        String uid = SDKManager.getInstance().getUid();
        assertEquals(1, Cocos2dxActivity.nativeCalls.size());
        // The two empty arguments are expected as-is; the token and uid are read back from
        // SDKManager after the login.
        assertEquals("qudaoSdkLoginSuccess(" + SDKManager.getInstance().getToken() + ", " + uid + ", , )",
                Cocos2dxActivity.nativeCalls.get(0));

        // A second login sends a second success, and logout then sends setQudaoLoginStateReLogin,
        // making exactly three calls in all.
        TestsDemo.openQudaoLoginWindow();
        frames(2);
        assertEquals("qudaoSdkLoginSuccess(" + SDKManager.getInstance().getToken() + ", " + SDKManager.getInstance().getUid() + ", , )",
                Cocos2dxActivity.nativeCalls.get(1));

        TestsDemo.openQudaoLogout();
        frames(3);
        assertEquals("setQudaoLoginStateReLogin()", Cocos2dxActivity.nativeCalls.get(2));
        assertEquals(3, Cocos2dxActivity.nativeCalls.size());
    }

    @Test
    public void payBuildsTheOrderFromTheNativeRequest() {
        start(true);
        TestsDemo.openQudaoChongzhi("F-1".getBytes(StandardCharsets.UTF_8), 6, "钻石".getBytes(StandardCharsets.UTF_8));
        idle();
        // From goods id 6 alone the order gets goodsDesc "6000" plus the goods name, count 6000,
        // amount 6.0, price 0.0 and empty extras.
        assertEquals("OrderInfo{cpOrderID=F-1, goodsID=6, goodsName=钻石, goodsDesc=6000钻石, count=6000, amount=6.0, "
                + "price=0.0, extrasParams=}", OrderStore.getInstance().getOrder("F-1").toString());
    }

    @Test
    public void roleReportTakesIsnewAndDropsAnIncompleteRole() {
        start(true);
        // With isnew "no" the role is stored (serverID "3") but not marked created; the same role
        // with "yes" marks it.
        TestsDemo.qudaoTongJi(String.format(ROLE, "no").getBytes(StandardCharsets.UTF_8), 0);
        idle();
        assertEquals("3", User.getInstance().getGameRole().get("serverID"));
        assertFalse(User.getInstance().isRoleCreated());
        TestsDemo.qudaoTongJi(String.format(ROLE, "yes").getBytes(StandardCharsets.UTF_8), 0);
        idle();
        assertTrue(User.getInstance().isRoleCreated());

        // A report holding only zid is dropped: serverID stays "3" instead of becoming "8".
        TestsDemo.qudaoTongJi("{\"zid\":\"8\"}".getBytes(StandardCharsets.UTF_8), 0);
        idle();
        assertEquals("3", User.getInstance().getGameRole().get("serverID"));
    }

    @Test
    public void addQqOpensQqOrToastsWhenNothingHandlesIt() {
        start(true);
        TestsDemo.AddQQ("k123".getBytes(StandardCharsets.UTF_8));
        idle();
        // The key ends the started intent's data URL-encoded: "&k=k123" appears as "%26k%3Dk123".
        assertTrue(shadowOf(demo).getNextStartedActivity().getDataString().endsWith("%26k%3Dk123"));
        // From here startActivity fails when no activity resolves the intent, so the second call
        // takes the toast path.
        shadowOf(app).checkActivities(true);
        TestsDemo.AddQQ("k123".getBytes(StandardCharsets.UTF_8));
        idle();
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksFirstAndItsOkEndsTheGame() {
        start(true);
        TestsDemo.exit91SDK();
        AlertDialog confirm = dialog();
        // The confirm dialog alone does not end the game; only its positive button does.
        assertFalse(demo.isFinishing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(demo.isFinishing());
    }

    @Test
    public void loginPromptLogsInOrExits() throws InterruptedException {
        start(true);
        // The same prompt is shown twice: positive logs in, so a uid appears after the next
        // frames, and negative finishes the activity.
        demo.alertClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(1);
        assertNotNull(SDKManager.getInstance().getUid());
        demo.alertClick();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(demo.isFinishing());
    }

    @Test
    public void openQudaoErrorShowsTheMessageAndQuits() {
        start(true);
        // A message with what -4 on the shared handler carries its error text as obj; the dialog
        // shows that text and its OK button finishes the activity.
        Message msg = Message.obtain(Cocos2dxActivity.handler, -4, "server closed");
        msg.sendToTarget();
        AlertDialog error = dialog();
        assertEquals("server closed", shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(demo.isFinishing());
    }

    @Test
    public void weChatEntriesFinish() {
        // Both WeChat entry activities finish during setup when given an errCode of 0.
        Intent result = new Intent().putExtra("errCode", 0);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, result).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get().isFinishing());
    }
}
