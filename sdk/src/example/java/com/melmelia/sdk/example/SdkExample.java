/*
 * Runs the SDK end to end in one Robolectric test. First come the game-facing calls on
 * SuperCYRELIA (init, login, pay, role report, exit), with GameNotifiers recording the callbacks.
 * Then come the H5 pay flow, phone binding, splash and APK download against a PayServer on a local
 * port. Each UI step waits for its DialogFragment by tag, reads views by resource name through
 * ReflectResource, and clicks on to the next. Results are printed, not asserted: only a timeout in
 * await or an exception fails the run.
 */
package com.melmelia.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SuperCYRELIA;
import com.melmelia.sdk.data.GameRoleInfo;
import com.melmelia.sdk.data.OrderInfo;
import com.melmelia.sdk.p.server.QueryServer;
import com.melmelia.sdk.pay.SYSWPay;
import com.melmelia.sdk.pay.callback.PayCallback;
import com.melmelia.sdk.pay.param.PayParameter;
import com.melmelia.sdk.pay.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.ApkInstaller;
import com.melmelia.sdk.pay.util.DialogHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import payserver.PayServer;

/**
 * The SDK's example, run under Robolectric as a game would use the SDK (see README): first the
 * games' calls through SuperCYRELIA, then the SDK's own H5 pay, phone binding, splash and APK
 * download against the pay server stand-in on this machine (port: -Dpayserver.port, else any).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static <T> T await(Callable<T> condition) throws Exception {
        // 500 tries of 20 ms make about ten seconds, plus idling time. Any non-null result other
        // than Boolean.FALSE counts as done, so a condition can return a Boolean or return the
        // awaited object itself, or null while it is not ready.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static DialogFragment dialog(final Activity activity, final String tag) throws Exception {
        return await(() -> {
            // Waits until the fragment is both added and has its view, since text() and the view
            // lookups below need the view.
            DialogFragment shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return shown != null && shown.getView() != null ? shown : null;
        });
    }

    public static String text(DialogFragment dialog, String id) {
        // The id is a resource name resolved at run time, not an R constant, and it must name a
        // TextView.
        return ((TextView) ReflectResource.getView(dialog.getView(), id)).getText().toString();
    }

    /** Starts the pay server stand-in with the example's key, serving the example's files. */
    public static PayServer startServer(int port) throws Exception {
        // Uses a fresh directory each run. The paths are relative to the working directory, and
        // the APK comes from the resources module's build output, so the copy throws unless that
        // module has been built.
        Path files = Files.createTempDirectory("payserver");
        for (String image : new String[]{"banner.png", "splash.png"}) {
            Files.copy(new File("../stubs/files", image).toPath(), files.resolve(image));
        }
        Files.copy(new File("../resources/target/assets/CyreLiaResource_a_1.apk").toPath(), files.resolve("game.apk"),
                StandardCopyOption.REPLACE_EXISTING);
        // The key matches the PRODUCT_KEY given to init below, and "10001" matches the qq number
        // in the pay extras.
        return new PayServer(port, "PRODUCT_KEY", files.toFile(), "10001");
    }

    @Test
    public void run() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records the activity that SDKManager hands out before any SDK call needs it.
        SDKManager.getInstance().onCreate(activity);
        // Set before init so the callbacks from init onward are recorded.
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

        // Without -Dpayserver.port the port is 0, which lets the system choose a free one; root
        // then holds the URL actually in use.
        PayServer server = startServer(Integer.getInteger("payserver.port", 0));
        String root = server.getRootUrl();
        try {
            shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            PayParameter parameter = new PayParameter();
            parameter.setProductName("60元宝");
            parameter.setProductDesc("购买60元宝");
            parameter.setAmount(6);
            parameter.setCpOrderId("EXAMPLE-2");
            System.out.println("[example] SYSWPay.pay " + parameter.getProductName() + " for " + parameter.getAmount());
            // The two JSON strings are the contact details the pay dialog shows (qq, qqUrl,
            // official) and its banner list, whose picture and click links point at files this
            // server serves. The printout below reads them back from the dialog's views.
            SYSWPay.getInstance(activity).pay(root, parameter, new PayCallback() {
                public void onPaySuccess(String orderId) {
                    System.out.println("[example] pay callback: paid " + orderId);
                }

                public void onPayFailed() {
                    System.out.println("[example] pay callback: failed");
                }
            }, "{\"qq\":\"10001\",\"qqUrl\":\"" + root + "/qq/10001\",\"official\":\"GameNews\"}",
                    "[{\"picUrl\":\"" + root + "/files/banner.png\",\"appPackage\":\"com.example.other\",\"clickLink\":\""
                            + root + "/files/game.apk\"}]");
            DialogFragment method = dialog(activity, "VerifyMethodDialog");
            System.out.println("[example] verify-method dialog from " + activity.getFilesDir() + "/CYRELIA/Resource/: "
                    + text(method, "pay_product") + " " + text(method, "pay_amount") + " qq " + text(method, "pay_qq")
                    + " " + text(method, "pay_qq_url") + " " + text(method, "pay_official") + ", banners "
                    + ((android.view.ViewGroup) ReflectResource.getView(method.getView(), "pay_banners")).getChildCount());
            // Choosing WeChat and confirming leads to VerifyDialog, whose web view loads a URL,
            // and queues a QueryServer start carrying the orderId.
            ReflectResource.getView(method.getView(), "pay_method_wechat").performClick();
            ReflectResource.getView(method.getView(), "pay_confirm").performClick();
            DialogFragment verify = dialog(activity, "VerifyDialog");
            System.out.println("[example] verify dialog shows " + shadowOf((WebView) ReflectResource.getView(verify.getView(), "pay_web")).getLastLoadedUrl());
            Intent query = shadowOf(activity).getNextStartedService();
            System.out.println("[example] QueryServer started for order " + query.getStringExtra("orderId"));
            // Robolectric records startService without running it, so the service is built from
            // the queued intent and onStartCommand is called by hand.
            ServiceController<QueryServer> poll = Robolectric.buildService(QueryServer.class, query).create();
            poll.get().onStartCommand(query, 0, 1);
            // Gives the poll's request time to answer before the looper drain delivers its result.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("[example] polled once: unpaid, QueryServer polls on every 5 s");
            poll.destroy();

            DialogHelper.showPhoneBindDialog(activity, root);
            final DialogFragment bind = dialog(activity, "PhoneBindDialog");
            ((TextView) ReflectResource.getView(bind.getView(), "bind_phone")).setText("13800000000");
            ReflectResource.getView(bind.getView(), "bind_get_code").performClick();
            // The server records the code it would send to that number, so the example reads it
            // from the server instead of an SMS, then waits for the dialog to report on the
            // request.
            String code = await(() -> server.getSentCode("13800000000"));
            await(() -> text(bind, "bind_message").length() > 0);
            System.out.println("[example] phone bind dialog: " + text(bind, "bind_message"));
            ((TextView) ReflectResource.getView(bind.getView(), "bind_code")).setText(code);
            ReflectResource.getView(bind.getView(), "bind_ok").performClick();
            DialogFragment bound = dialog(activity, "PhoneBindOkDialog");
            System.out.println("[example] bind-ok dialog: qq " + text(bound, "bind_ok_qq") + " " + text(bound, "bind_ok_qq_url"));

            DialogHelper.showSplashDialog(activity, root + "/files/splash.png");
            System.out.println("[example] splash shown: " + (dialog(activity, "SplashDialog").getView() != null));

            // Marks external storage mounted, since the download is saved under download/ there.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ApkInstaller.startDownload(root + "/files/game.apk", activity);
            final File apk = new File(Environment.getExternalStorageDirectory(), "download/game.apk");
            // pendingApk is set once the download is done and the install is waiting for
            // permission; the activity started for result below is the permission screen, whose
            // result SDKManager.onActivityResult handles.
            await(() -> ApkInstaller.pendingApk != null);
            System.out.println("[example] downloaded " + apk + " (" + apk.length() + " bytes); install permission asked: "
                    + shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        } finally {
            // Stops the server even when a step times out or throws.
            server.stop();
        }
    }
}
