/*
 * Starts Cysc from its manifest launch intent under Robolectric and checks script requests end to
 * end: the reply the script receives, the state left in the channel SDK classes, and effects seen
 * through Android shadows such as alarms, notifications, dialogs and the keyboard. Every test
 * calls start first, which grants permissions, builds the activity, logs the channel user out and
 * empties the dispatcher's reply list, so a test sees only its own replies. script sends one
 * request, drains the main looper and returns the newest reply, or null when none came. tearDown
 * destroys the activity unless the test already did.
 */
package com.cysc_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.fenberix.im.sdk.lib.core.FenberixImSdk;
import com.fenberix.sdk.YvImSdk;
import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SdkHolder;
import com.melmelia.sdk.SuperCYRELIA;
import com.melmelia.sdk.order.OrderStore;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.common.Dispatcher;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CyscTest {
    /**
     * Role fields shared by the role requests; the enter_game test swaps roleLevel "9" for "10" so
     * the level change shows.
     */
    private static final String ROLE = "\"roleId\":\"42\",\"roleName\":\"hero\",\"roleLevel\":\"9\",\"serverId\":\"3\","
            + "\"serverName\":\"S3\",\"balance\":\"100\",\"vip\":\"1\",\"partyName\":\"p\",\"roleLevelMTime\":\"0\"";
    private Application app;
    /**
     * Stays null in a test that never calls start, which tearDown checks before closing anything.
     */
    private ActivityController<Cysc> controller;
    private Cysc cysc;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // This skips tests without an activity and the destroy test, which has already destroyed
        // its activity.
        if (controller != null && !cysc.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Permissions are granted before the activity is built because start-up reacts to them: with
     * only READ_PHONE_STATE the platform asks for the rest instead of starting.
     */
    private void start(String... granted) {
        shadowOf(app).grantPermissions(granted);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(Cysc.class, launch).setup();
        cysc = controller.get();
        // User.getInstance() returns a shared instance, so logging out here keeps a login from one
        // test out of the next.
        User.getInstance().logout(cysc);
        // Replies sent during start-up are dropped so that script's newest reply belongs to the
        // test.
        Dispatcher.scriptMessages.clear();
    }

    private void start() {
        start(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Only the newest reply is parsed; earlier replies to the same request go unchecked, and a
     * null result means the request produced no reply at all.
     */
    private static JSONObject script(String json) throws Exception {
        Dispatcher.requestFromScript("platform", json);
        shadowOf(Looper.getMainLooper()).idle();
        return Dispatcher.scriptMessages.isEmpty() ? null
                : new JSONObject(Dispatcher.scriptMessages.get(Dispatcher.scriptMessages.size() - 1));
    }

    @Test
    public void startRegistersThePlatformAndInitsBothSdks() throws Exception {
        start();
        // This compares requestFromScript's return value rather than a posted reply: init_role
        // returns an empty string.
        assertEquals("", Dispatcher.requestFromScript("platform", "{\"function_type\":\"init_role\"}"));
        // The sign key is set only when the platform's start-up has run, so this value shows
        // start-up completed.
        assertEquals("YOUR_PRODUCT_KEY", SdkHolder.getInstance().getSignKey());
        assertTrue(FenberixImSdk.getInstance().getSDKInfo());
        assertEquals(cysc, SDKManager.getInstance().getActivity());
    }

    @Test
    public void startAsksForPermissionsAndInitsOnlyOnAGrantOfItsRequest() {
        // Re-initialising with empty values clears any sign key an earlier test left on the shared
        // instance, so the empty checks below are meaningful.
        SuperCYRELIA.getInstance().init(null, "", "");
        // With only READ_PHONE_STATE granted, start-up must request the other permission instead
        // of initialising.
        start(Manifest.permission.READ_PHONE_STATE);
        assertEquals("", SdkHolder.getInstance().getSignKey());
        ShadowActivity.PermissionsRequest asked = shadowOf(cysc).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[1]);
        // An empty answer to request 1 is ignored: no new request is made, so the last request is
        // still the same object.
        cysc.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertSame(asked, shadowOf(cysc).getLastRequestedPermission());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] both = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // A full grant under another request code is ignored as well, and the key stays empty.
        cysc.onRequestPermissionsResult(2, both, granted);
        assertEquals("", SdkHolder.getInstance().getSignKey());
        // Request code 1 with every result granted starts the platform, which sets the key.
        cysc.onRequestPermissionsResult(1, both, granted);
        assertEquals("YOUR_PRODUCT_KEY", SdkHolder.getInstance().getSignKey());
    }

    @Test
    public void loginLogoutAndSwitchReachTheScript() throws Exception {
        start();
        JSONObject login = script("{\"function_type\":\"login\"}");
        assertEquals("login", login.getString("funcType"));
        assertEquals(0, login.getInt("error_code"));
        assertEquals(SDKManager.getInstance().getUid(), login.getString("userId"));
        assertEquals(SDKManager.getInstance().getToken(), login.getString("token"));
        assertEquals(Extend.CHANNEL_TYPE, login.getInt("channelId"));
        assertTrue(login.getString("memory").startsWith("MemTotal"));
        // Login alone already sets a game role with roleCreateTime "1473141432"; the enter_game
        // test later replaces it with the time its server sends.
        assertEquals("1473141432", User.getInstance().getGameRole().get("roleCreateTime"));

        // A second login while logged in still answers with error_code 0 and SDKManager's current
        // uid.
        JSONObject switched = script("{\"function_type\":\"login\"}");
        assertEquals(0, switched.getInt("error_code"));
        assertEquals(SDKManager.getInstance().getUid(), switched.getString("userId"));

        // login_out answers under funcType "tab" with error_code 1, not under its own name.
        JSONObject logout = script("{\"function_type\":\"login_out\"}");
        assertEquals("tab", logout.getString("funcType"));
        assertEquals(1, logout.getInt("error_code"));

        // Re-initialising QuickSDK with empty values makes the next login answer with error_code
        // 2.
        QuickSDK.getInstance().init(cysc, "", "");
        assertEquals(2, script("{\"function_type\":\"login\"}").getInt("error_code"));
    }

    @Test
    public void payBuildsAnOrderFromTheScriptAndTheLastRole() throws Exception {
        start();
        // level_up stores ROLE as the last role, which the order is then built from.
        script("{\"function_type\":\"level_up\"," + ROLE + "}");
        // Clearing the log makes sure the last "shj" entry read below comes from this pay request.
        ShadowLog.clear();
        script("{\"function_type\":\"pay\",\"product_name\":\"元宝\",\"product_id\":\"p60\",\"amount\":\"600\","
                + "\"count\":\"60\",\"extra\":\"x1\"}");
        String failed = ShadowLog.getLogsForTag("shj").get(ShadowLog.getLogsForTag("shj").size() - 1).msg;
        // The id is ten digits followed by a suffix; for example, 123456789042 splits into
        // 1234567890 and 42, and the suffix must lie between 1 and 899999.
        Matcher id = Pattern.compile("cpOrderID:(\\d{10})(\\d+),").matcher(failed);
        assertTrue(failed, id.find());
        int random = Integer.parseInt(id.group(2));
        assertTrue(random >= 1 && random <= 899999);
        // An amount of "600" becomes 6.0 (600 / 100), price stays 0.0, goodsDesc is "购买" followed
        // by the product name, and the order is stored under the full id.
        assertEquals("OrderInfo{cpOrderID=" + id.group(1) + id.group(2) + ", goodsID=p60, goodsName=元宝, goodsDesc=购买元宝, count=60, "
                + "amount=6.0, price=0.0, extrasParams=x1}", OrderStore.getInstance().getOrder(id.group(1) + id.group(2)).toString());
        // charge with amount "six" must throw NumberFormatException out of the script call; the
        // AssertionError is not caught by the catch below, so the test fails if nothing is thrown.
        try {
            script("{\"function_type\":\"charge\",\"product_name\":\"元宝\",\"product_id\":\"p\",\"amount\":\"six\","
                    + "\"count\":\"1\",\"extra\":\"\"}");
            throw new AssertionError("a non-numeric amount throws");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void roleEventsReachTheChannelAndQuitAsks() throws Exception {
        start();
        // create_role marks the role as created and stores its fields as the channel's game role.
        script("{\"function_type\":\"create_role\"," + ROLE + "}");
        assertTrue(User.getInstance().isRoleCreated());
        assertEquals("hero", User.getInstance().getGameRole().get("gameRoleName"));
        // The creation time server is reached through a proxy on this machine that answers with a fixed time.
        HttpServer ctime = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers with status 200 and a 10-byte body, exactly the length of
        // "1500000000".
        ctime.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 10);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("1500000000".getBytes(StandardCharsets.UTF_8));
            }
        });
        ctime.start();
        // HttpURLConnection honours these proxy properties, so the plain-http request for the
        // creation time reaches the local server whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ctime.getAddress().getPort()));
        // The properties are cleared and the server stopped in finally, so a failing request
        // cannot leave the proxy set for later tests.
        try {
            script("{\"function_type\":\"enter_game\"," + ROLE.replace("\"9\"", "\"10\"") + "}");
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            ctime.stop(0);
        }
        assertEquals("10", User.getInstance().getGameRole().get("gameUserLevel"));
        assertEquals("1500000000", User.getInstance().getGameRole().get("roleCreateTime"));
        // enter_game clears the created flag that create_role set.
        assertEquals(false, User.getInstance().isRoleCreated());

        // quit opens a confirmation dialog instead of exiting.
        script("{\"function_type\":\"quit\"}");
        AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否退出游戏?", shadowOf(quit).getMessage().toString());
    }

    @Test
    public void crashReportGetsTheUserAndData() throws Exception {
        start();
        // crash_uid and crash_info pass their values on to the crash reporter's user id and user
        // data.
        script("{\"function_type\":\"crash_uid\",\"uid\":\"u77\"}");
        script("{\"function_type\":\"crash_info\",\"key\":\"stage\",\"value\":\"boss\"}");
        assertEquals("u77", CrashReport.getUserId());
        assertEquals("boss", CrashReport.getUserData(cysc, "stage"));
    }

    @Test
    public void pushAlarmShowsItsTipsAndClears() throws Exception {
        start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The time is read before the request, so the trigger can be checked to be at least 60000
        // ms after it.
        long before = System.currentTimeMillis();
        script("{\"function_type\":\"add_push\",\"id\":7,\"start_time\":60000,\"interval_time\":3600000,\"tips\":\"体力已满\"}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(3600000, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= before + 60000);

        // The alarm's PendingIntent keeps the intent it was created with; passing that intent to
        // MyReceiver does what the alarm would do when it fires.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new MyReceiver().onReceive(app, fired);
        // Notification id 7 comes from the request's id field.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("体力已满", shadowOf(shown).getContentText().toString());

        // clear_push with the same id cancels the alarm and leaves none scheduled.
        script("{\"function_type\":\"clear_push\",\"id\":7}");
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void voiceLoginRecordUploadAndDownloadReachTheScript() throws Exception {
        start();
        JSONObject yaya = script("{\"function_type\":\"yayaLogin\",\"uid\":\"u1\",\"roleName\":\"hero\",\"serverId\":\"3\"}");
        assertEquals("yaya_login", yaya.getString("funcType"));
        assertEquals(0, yaya.getInt("error_code"));

        String path = new File(app.getCacheDir(), "voice/1.amr").getPath();
        // Stopping before any recording still replies, with an empty filePath.
        assertEquals("", script("{\"function_type\":\"stopAudioRecord\"}").getString("filePath"));
        script("{\"function_type\":\"setRecordMaxDuration\",\"maxTime\":60,\"openVolume\":true}");
        // maxTime 60 goes as field 1, and with openVolume true, fields 2 and 3 are both 1.
        assertEquals("1=60,2=1,3=1", YvImSdk.lastPacket);
        script("{\"function_type\":\"startAudioRecord\",\"filePath\":\"" + path + "\",\"recordExt\":\"e\"}");
        // Stopping after a start reports the path given to startAudioRecord and a time of 0.
        JSONObject record = script("{\"function_type\":\"stopAudioRecord\"}");
        assertEquals("record", record.getString("funcType"));
        assertEquals(0, record.getInt("time"));
        assertEquals(path, record.getString("filePath"));

        // Clearing first lets the emptiness check below show that playing and stopping play send
        // no reply to the script.
        Dispatcher.scriptMessages.clear();
        script("{\"function_type\":\"playAudio\",\"url\":\"\",\"filePath\":\"" + path + "\",\"playExt\":\"\"}");
        script("{\"function_type\":\"stopPlayAudio\"}");
        // 102405 is the last command sent, the one from stopPlayAudio.
        assertEquals(102405, YvImSdk.lastCmd);
        assertTrue(Dispatcher.scriptMessages.isEmpty());

        JSONObject upload = script("{\"function_type\":\"uploadFile\",\"picPath\":\"" + path + "\",\"fileId\":\"f1\"}");
        assertEquals("upload", upload.getString("funcType"));
        // The upload url is the file's own file: URI, which the download below reads back.
        assertEquals(new File(path).toURI().toString(), upload.getString("url"));
        assertEquals(100, upload.getInt("percent"));
        Dispatcher.scriptMessages.clear();
        // Uploading a path that does not exist sends no reply at all.
        assertNull(script("{\"function_type\":\"uploadFile\",\"picPath\":\"/no/such.amr\",\"fileId\":\"f2\"}"));

        // Writes known content so the downloaded copy can be compared with it.
        Files.write(new File(path).toPath(), "voice".getBytes());
        String copy = new File(app.getCacheDir(), "down/v.amr").getPath();
        String request = "{\"function_type\":\"downloadFileReq\",\"url\":\"%s\",\"filePath\":\"" + copy + "\",\"fileId\":\"f3\"}";
        JSONObject download = script(String.format(request, upload.getString("url")));
        assertEquals("download", download.getString("funcType"));
        assertEquals(0, download.getInt("error_code"));
        assertEquals(copy, download.getString("filename"));
        assertEquals("f3", download.getString("fileId"));
        // Download replies carry progress as "parcent", while upload replies use "percent".
        assertEquals(100, download.getInt("parcent"));
        assertEquals("voice", new String(Files.readAllBytes(new File(copy).toPath())));
        // A missing source answers with error_code 1 and parcent 0; both are joined in one string
        // so a failure shows them together.
        JSONObject missing = script(String.format(request, "file:/no/such.amr"));
        assertEquals("1 0", missing.getInt("error_code") + " " + missing.getInt("parcent"));
    }

    @Test
    public void recognizeRepliesForItsThreeTypesOnly() throws Exception {
        start();
        String request = "{\"function_type\":\"startAudioRecognize\",\"fileName\":\"/no/such.amr\",\"url\":\"http://127.0.0.1/v.amr\",\"type\":\"%s\"}";
        // Type "url" replies at once with error_code 0 and echoes the url.
        JSONObject byUrl = script(String.format(request, "url"));
        assertEquals("recognize", byUrl.getString("funcType"));
        assertEquals(0, byUrl.getInt("error_code"));
        assertEquals("http://127.0.0.1/v.amr", byUrl.getString("url"));
        // Type "location" with a file that does not exist answers with error_code 1.
        assertEquals(1, script(String.format(request, "location")).getInt("error_code"));
        // The packet is compared only when a reply arrived; with no reply the comparison with ""
        // fails, so this also requires a reply. Fields are the file name, an empty url and 1.
        assertEquals("1=/no/such.amr,2=,3=1", script(String.format(request, "locationUrl")) == null ? "" : YvImSdk.lastPacket);
        Dispatcher.scriptMessages.clear();
        // lastCmd is zeroed around the "other" request so any command it sent would show; it is
        // restored afterwards.
        int sent = YvImSdk.lastCmd;
        YvImSdk.lastCmd = 0;
        // Any other type sends neither a reply nor a command.
        assertNull(script(String.format(request, "other")));
        assertEquals(0, YvImSdk.lastCmd);
        YvImSdk.lastCmd = sent;
    }

    @Test
    public void cacheAndLanguageRequestsSendTheirPackets() throws Exception {
        start();
        script("{\"function_type\":\"isCacheFileExist\",\"url\":\"http://127.0.0.1/v.amr\"}");
        // Command and packet are joined so one assert checks both: 102423 with the url as field 1.
        assertEquals("102423 1=http://127.0.0.1/v.amr", YvImSdk.lastCmd + " " + YvImSdk.lastPacket);
        script("{\"function_type\":\"clearCache\"}");
        assertEquals(102432, YvImSdk.lastCmd);
        // speechType and speechOutType become fields 1 and 2 of command 102408.
        script("{\"function_type\":\"setSpeech_language\",\"speechType\":1,\"speechOutType\":0}");
        assertEquals("102408 1=1,2=0", YvImSdk.lastCmd + " " + YvImSdk.lastPacket);
    }

    @Test
    public void setKeybordShowsTheSoftKeyboard() throws Exception {
        start();
        // The keyboard starts hidden, so this checks that the request leaves it shown.
        script("{\"function_type\":\"set_keybord\"}");
        assertTrue(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void destroyReleasesTheVoiceSdkAndListeners() throws Exception {
        start();
        // After onDestroy the voice SDK's static instance is null and SDKManager no longer holds
        // the activity.
        controller.pause().stop().destroy();
        assertNull(FenberixImSdk.myFenbeRixImsdk);
        assertNull(SDKManager.getInstance().getActivity());
        // Initialising the voice SDK again does not bring back a yayaLogin reply, which shows the
        // platform's listeners are gone.
        FenberixImSdk.getInstance().init(app, "1000001", false);
        Dispatcher.scriptMessages.clear();
        assertNull(script("{\"function_type\":\"yayaLogin\",\"uid\":\"u1\",\"roleName\":\"hero\",\"serverId\":\"3\"}"));
    }
}
