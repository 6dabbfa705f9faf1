/*
 * Tests the pay flow end to end against a local PayServer from SdkExample. It covers the resource
 * apk copy, the storage permission step, the method dialog and its banners, the H5 verify page
 * with QueryServer polling, phone binding, signed requests, the splash, apk download and install,
 * and the version rules for the resource apk. Each test starts from an inited, logged-in SDK and a
 * fresh server. tearDown stops the server, releases SYSWPay, and takes the activity through pause,
 * stop and destroy. Pay results are recorded in payCalls by the test's PayCallback.
 */
package com.melmelia.sdk.pay;

import static com.melmelia.sdk.example.SdkExample.await;
import static com.melmelia.sdk.example.SdkExample.dialog;
import static com.melmelia.sdk.example.SdkExample.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SuperCYRELIA;
import com.melmelia.sdk.example.GameNotifiers;
import com.melmelia.sdk.example.SdkExample;
import com.melmelia.sdk.p.server.QueryServer;
import com.melmelia.sdk.pay.callback.PayCallback;
import com.melmelia.sdk.pay.param.PayParameter;
import com.melmelia.sdk.pay.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.ApkInstaller;
import com.melmelia.sdk.pay.util.ApkResourceHelper;
import com.melmelia.sdk.pay.util.DialogHelper;
import com.melmelia.sdk.pay.util.ImageLoader;
import com.melmelia.sdk.pay.util.QueryNotifier;
import com.melmelia.sdk.pay.util.SdkInitializer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class SYSWPayTest {
    private final List<String> payCalls = new ArrayList<>();
    /**
     * Records "paid " plus the order id, or "failed", so a test can assert the exact order and
     * count of pay results.
     */
    private final PayCallback callback = new PayCallback() {
        public void onPaySuccess(String orderId) {
            payCalls.add("paid " + orderId);
        }

        public void onPayFailed() {
            payCalls.add("failed");
        }
    };
    private ActivityController<Activity> controller;
    private Activity activity;
    private PayServer server;
    private String root;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // The activity is given to SDKManager before init and login, so the SDK already holds a
        // current activity.
        SDKManager.getInstance().onCreate(activity);
        SuperCYRELIA.getInstance().init(activity, "PRODUCT_CODE", "PRODUCT_KEY");
        SuperCYRELIA.getInstance().login(activity);
        server = SdkExample.startServer(0);
        // root is the server's base url, passed to each pay and dialog call below.
        root = server.getRootUrl();
    }

    @After
    public void tearDown() {
        server.stop();
        SYSWPay.getInstance(activity).onDestroy();
        controller.pause().stop().destroy();
    }

    /**
     * A fixed order: product CP-1 with an amount of 6.0. Its name and amount reappear in the
     * method dialog, and its text is checked in the last test.
     */
    private static PayParameter parameter() {
        PayParameter parameter = new PayParameter();
        parameter.setProductName("60元宝");
        parameter.setProductDesc("购买60元宝");
        parameter.setAmount(6);
        parameter.setCpOrderId("CP-1");
        return parameter;
    }

    private DialogFragment payToTheMethodDialog(String qqjson, String banner) throws Exception {
        // Granting storage first lets pay go straight to the method dialog instead of asking for
        // the permission.
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SYSWPay.getInstance(activity).pay(root, parameter(), callback, qqjson, banner);
        return dialog(activity, "VerifyMethodDialog");
    }

    @Test
    public void payRefusesAMissingRootUrlOrParameter() {
        // An empty root url and a null one are refused alike, each with a NullPointerException
        // carrying the same message.
        for (String rootUrl : new String[]{"", null}) {
            try {
                SYSWPay.getInstance(activity).pay(rootUrl, parameter(), callback, null, null);
                throw new AssertionError("no rootUrl");
            } catch (NullPointerException expected) {
                assertEquals("rootUrl can not be null", expected.getMessage());
            }
        }
        try {
            SYSWPay.getInstance(activity).pay(root, null, callback, null, null);
            throw new AssertionError("no parameter");
        } catch (NullPointerException expected) {
            assertEquals("payParameter can not be null", expected.getMessage());
        }
    }

    @Test
    public void payShowsTheMethodDialogFromTheCopiedResourceApk() throws Exception {
        // The qq json has qq and official values but no qq url. Of the three banners, only the
        // first has a non-blank picUrl, and only one banner view is added.
        DialogFragment method = payToTheMethodDialog("{\"qq\":\"10001\",\"official\":\"News\"}",
                "[{\"picUrl\":\"" + root + "/files/banner.png\"},{\"appPackage\":\"x\"},{\"picUrl\":\" \"}]");
        File copied = new File(activity.getFilesDir(), "CYRELIA/Resource/CyreLiaResource.apk");
        assertTrue(copied.isFile());
        // After the first copy, the apk sits under the app's files directory and the saved
        // resource version is 1.
        assertEquals(1, SdkInitializer.getSavedVersion());
        assertEquals("60元宝 ¥6.0 10001 News", text(method, "pay_product") + " " + text(method, "pay_amount") + " "
                + text(method, "pay_qq") + " " + text(method, "pay_official"));
        // With no qq url in the json, the link view stays empty.
        assertEquals("", text(method, "pay_qq_url"));
        assertEquals(1, ((ViewGroup) ReflectResource.getView(method.getView(), "pay_banners")).getChildCount());

        long copiedAt = copied.lastModified();
        // The copy is backdated by a minute so the next pay shows whether the apk is copied again.
        // An unchanged time means it was not.
        copied.setLastModified(copiedAt - 60000);
        method.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // A qq argument that is not json, and a null banner list, give an empty qq and no banners
        // rather than an error.
        DialogFragment again = payToTheMethodDialog("not json", null);
        assertEquals(copiedAt - 60000, copied.lastModified());
        assertEquals("", text(again, "pay_qq"));
        assertEquals(0, ((ViewGroup) ReflectResource.getView(again.getView(), "pay_banners")).getChildCount());
    }

    @Test
    public void payWithoutStoragePermissionAsksFailsOnDenialAndResumesOnGrant() throws Exception {
        SYSWPay.getInstance(activity).pay(root, parameter(), callback, null, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Without the permission, pay asks for it under request code 2003, which the test then
        // feeds back as the result.
        assertEquals(2003, asked.requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial (-1) ends the pay as failed, shows no method dialog and does not ask for the
        // permission again.
        SYSWPay.getInstance(activity).onRequestPermissionsResult(2003, storage, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("VerifyMethodDialog"));
        assertSame("not asked again", asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals("[failed]", payCalls.toString());
        shadowOf(activity).grantPermissions(storage);
        // A grant (0) under the same request code resumes the pay as far as the method dialog.
        SYSWPay.getInstance(activity).onRequestPermissionsResult(2003, storage, new int[]{0});
        dialog(activity, "VerifyMethodDialog");
    }

    @Test
    public void aBannerOpensItsAppOrDownloadsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The banner has both a package and a link. The package is not installed at first, so the
        // click falls back to downloading the link.
        DialogFragment method = payToTheMethodDialog(null, "[{\"picUrl\":\"" + root + "/files/banner.png\",\"appPackage\":\"com.example.other\","
                + "\"clickLink\":\"" + root + "/files/game.apk\"}]");
        ViewGroup banners = (ViewGroup) ReflectResource.getView(method.getView(), "pay_banners");
        banners.getChildAt(0).performClick();
        assertEquals("开启后台下载", ShadowToast.getTextOfLatestToast());
        // The download starts with a toast and ends with the apk held in ApkInstaller.pendingApk.
        // It is reset here so it cannot satisfy the next check.
        await(() -> ApkInstaller.pendingApk != null);
        ApkInstaller.pendingApk = null;

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.other");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.other";
        app.activityInfo.name = "Main";
        // Registering a launcher activity for the package lets getLaunchIntentForPackage find it,
        // so the same click now opens the app.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launch, app);
        banners.getChildAt(0).performClick();
        assertEquals("com.example.other", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void confirmingShowsTheH5PageAndPollsUntilPaid() throws Exception {
        DialogFragment method = payToTheMethodDialog(null, null);
        // Chooses the method whose tag gives the pay type, then confirms.
        ReflectResource.getView(method.getView(), "pay_method_wechat").performClick();
        ReflectResource.getView(method.getView(), "pay_confirm").performClick();
        DialogFragment verify = dialog(activity, "VerifyDialog");
        WebView web = (WebView) ReflectResource.getView(verify.getView(), "pay_web");
        // The server answers the pay request with order H51 and its H5 address, which VerifyDialog
        // loads. VerifyDialog also starts QueryServer with that order and the root url.
        assertEquals(root + "/pay/h5?orderID=H51", shadowOf(web).getLastLoadedUrl());
        Intent query = shadowOf(activity).getNextStartedService();
        assertEquals("H51", query.getStringExtra("orderId"));
        assertEquals(root, query.getStringExtra("rootUrl"));

        // The service is built by hand and its replies are fed in directly, so the test decides
        // which poll answer comes first.
        ServiceController<QueryServer> controller = Robolectric.buildService(QueryServer.class, query).create();
        QueryServer polling = controller.get();
        polling.onStartCommand(query, 0, 1);
        // payState 0 keeps the service polling and reports nothing. payState 1 stops it, reports
        // the paid order once and sends the success page to the WebView.
        polling.onSuccessCall(new JSONObject("{\"code\":1,\"data\":{\"payState\":0}}"));
        assertFalse(shadowOf(polling).isStoppedBySelf());
        assertTrue(payCalls.isEmpty());
        polling.onSuccessCall(new JSONObject("{\"code\":1,\"data\":{\"payState\":1}}"));
        assertTrue(shadowOf(polling).isStoppedBySelf());
        assertEquals("[paid H51]", payCalls.toString());
        assertEquals(root + "/pay/success?orderID=H51", shadowOf(web).getLastLoadedUrl());
        verify.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After dismissal the dialog is no longer a listener, so a late notice leaves the page as
        // it was.
        QueryNotifier.notifyQuerySuccess("H51", "gone");
        assertEquals(root + "/pay/success?orderID=H51", shadowOf(web).getLastLoadedUrl());
        controller.destroy();
    }

    @Test
    public void queryPollsTheLatestOrderAndOnlyLogsAFailedRequest() throws Exception {
        SYSWPay.setCallback(callback);
        Intent unknown = new Intent().putExtra("orderId", "NOPE").putExtra("rootUrl", root);
        ServiceController<QueryServer> controller = Robolectric.buildService(QueryServer.class, unknown).create();
        // An unknown order keeps being polled, with no stop and no pay result.
        controller.get().onStartCommand(unknown, 0, 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(payCalls.isEmpty());
        // Another order replaces the first: after one interval only the new order is polled again.
        controller.get().onStartCommand(new Intent().putExtra("orderId", "NEXT").putExtra("rootUrl", root), 0, 2);
        // The sleep spans one polling interval, and the count is read from the service's "request"
        // log lines.
        Thread.sleep(5500);
        assertEquals(3, ShadowLog.getLogsForTag("QueryServer").stream().filter(log -> "request".equals(log.msg)).count());
        controller.destroy();

        // Nothing listens on port 1 of the local host, so the request fails. The failure is only
        // logged as an error, with no pay result and no stop.
        Intent down = new Intent().putExtra("orderId", "H9").putExtra("rootUrl", "http://127.0.0.1:1");
        controller = Robolectric.buildService(QueryServer.class, down).create();
        controller.get().onStartCommand(down, 0, 1);
        await(() -> ShadowLog.getLogsForTag("QueryServer").stream().anyMatch(log -> log.type == Log.ERROR));
        assertTrue(payCalls.isEmpty());
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void phoneBindingRefusesEmptyFieldsShowsErrorsAndBinds() throws Exception {
        DialogHelper.showPhoneBindDialog(activity, root);
        // The checks run in order on one dialog: empty phone, empty code, wrong code, then the
        // right code.
        final DialogFragment bind = dialog(activity, "PhoneBindDialog");
        TextView phone = (TextView) ReflectResource.getView(bind.getView(), "bind_phone");
        TextView code = (TextView) ReflectResource.getView(bind.getView(), "bind_code");
        // With both fields empty, asking for a code only prompts for the phone number.
        ReflectResource.getView(bind.getView(), "bind_get_code").performClick();
        assertEquals("请输入手机号", text(bind, "bind_message"));
        phone.setText("13800000000");
        // With a phone number but no code, binding prompts for the code.
        ReflectResource.getView(bind.getView(), "bind_ok").performClick();
        assertEquals("请输入验证码", text(bind, "bind_message"));

        ReflectResource.getView(bind.getView(), "bind_get_code").performClick();
        await(() -> text(bind, "bind_message").equals("验证码已发送"));
        // The server records the code it sent for the phone. Prefixing "x" makes the code wrong,
        // and the server's "wrong code" message is shown.
        code.setText("x" + server.getSentCode("13800000000"));
        ReflectResource.getView(bind.getView(), "bind_ok").performClick();
        await(() -> text(bind, "bind_message").equals("wrong code"));

        code.setText(server.getSentCode("13800000000"));
        ReflectResource.getView(bind.getView(), "bind_ok").performClick();
        // The right code leads to PhoneBindOkDialog, which shows the qq and link from the server's
        // bind reply.
        DialogFragment bound = dialog(activity, "PhoneBindOkDialog");
        assertEquals("10001 " + root + "/qq/10001", text(bound, "bind_ok_qq") + " " + text(bound, "bind_ok_qq_url"));
    }

    @Test
    public void theServerRefusesAWrongSign() throws Exception {
        // Re-initing with another key makes the client sign with a key the server does not share,
        // so even the code request is refused with "sign error".
        SuperCYRELIA.getInstance().init(activity, "PRODUCT_CODE", "ANOTHER_KEY");
        DialogHelper.showPhoneBindDialog(activity, root);
        final DialogFragment bind = dialog(activity, "PhoneBindDialog");
        ((TextView) ReflectResource.getView(bind.getView(), "bind_phone")).setText("13800000000");
        ReflectResource.getView(bind.getView(), "bind_get_code").performClick();
        await(() -> text(bind, "bind_message").equals("sign error"));
    }

    @Test
    public void splashShowsItsImageOrReportsTheInitFailure() throws Exception {
        DialogHelper.showSplashDialog(activity, root + "/files/splash.png");
        dialog(activity, "SplashDialog");
        // A loaded image reaches its view on the UI thread.
        final List<Boolean> onMain = new ArrayList<>();
        // The subclass records, for each bitmap set, whether it was set on the main thread.
        ImageView image = new ImageView(activity) {
            @Override
            public void setImageBitmap(Bitmap bitmap) {
                onMain.add(Looper.getMainLooper().isCurrentThread());
                super.setImageBitmap(bitmap);
            }
        };
        activity.setContentView(image);
        ImageLoader.loadImage(image, root + "/files/splash.png?view");
        await(() -> !onMain.isEmpty());
        assertEquals("[true]", onMain.toString());
        GameNotifiers game = new GameNotifiers().register();
        // From the application context the splash is not shown; the game receives an init failure
        // with code -1 instead.
        DialogHelper.showSplashDialog(activity.getApplicationContext(), root + "/files/splash.png");
        assertEquals("init failed -1", game.last());
    }

    @Test
    public void apkDownloadInstallsThroughTheFileProviderOnceAllowed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test has its own storage root, while FileProvider keeps the first one it saw.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ApkInstaller.startDownload(root + "/files/game.apk?v=2", activity);
        // The apk is saved as download/game.apk under external storage, with the query string
        // dropped from the file name.
        File apk = await(() -> ApkInstaller.pendingApk);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "download/game.apk"), apk);
        // Without permission to install packages, the user is first sent to the unknown-sources
        // settings screen.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        ComponentName installer = new ComponentName("installer", "installer.Install");
        IntentFilter apks = new IntentFilter(Intent.ACTION_VIEW);
        apks.addDataScheme("content");
        apks.addDataType("application/vnd.android.package-archive");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(installer, apks);
        // Once installs are allowed, the activity result under request code 2004 resumes the
        // install. The apk is offered through the FileProvider content uri, and pendingApk is
        // cleared.
        SDKManager.getInstance().onActivityResult(activity, 2004, Activity.RESULT_OK, null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("content://com.melmelia.sdk.fileprovider/download/game.apk", install.getDataString());
        assertNull(ApkInstaller.pendingApk);

        // A missing file ends with a toast naming the url that failed.
        ApkInstaller.startDownload(root + "/files/missing.apk", activity);
        await(() -> ("下载失败: " + root + "/files/missing.apk").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resourceApkVersionRules() throws Exception {
        File dir = new File(activity.getFilesDir(), "rules");
        assertTrue(dir.mkdirs());
        String path = dir.getPath();
        // Resource names take the form CyreLiaResource_x_n.apk. With "a" in the middle, an update
        // is needed when no copy exists or when n is above the saved version, and in that case the
        // old copy is deleted.
        PayResources.setResourcePath("CyreLiaResource_a_2.apk");
        assertTrue("no copy yet", ApkResourceHelper.needsResourceUpdate(path));
        File apk = new File(dir, "CyreLiaResource.apk");
        assertTrue(apk.createNewFile());
        SdkInitializer.saveVersion(2);
        assertFalse("same version", ApkResourceHelper.needsResourceUpdate(path));
        PayResources.setResourcePath("CyreLiaResource_a_3.apk");
        assertTrue("newer version", ApkResourceHelper.needsResourceUpdate(path));
        assertFalse(apk.exists());
        assertTrue(apk.createNewFile());
        PayResources.setResourcePath("CyreLiaResource_b_1.apk");
        // With "b" in the middle, an update is needed even though a copy exists and the saved
        // version is higher.
        assertTrue("x_b_y always updates", ApkResourceHelper.needsResourceUpdate(path));
        // Sets the path back to version 1, the version the copy test expects to be saved.
        PayResources.setResourcePath("CyreLiaResource_a_1.apk");
    }

    @Test
    public void payParameterTextNamesItsFieldsWithGetters() {
        // toString names each field with its getter's value. extras is not set here and must not
        // appear.
        String text = parameter().toString();
        assertTrue(text, text.contains("productName=60元宝") && text.contains("productDesc=购买60元宝")
                && text.contains("amount=6.0") && text.contains("cpOrderId=CP-1"));
        assertFalse(text.contains("extras"));
    }
}
