/*
 * Runs the game's activity once under Robolectric and sends it the requests the script would,
 * printing each one as it goes. Both permissions are granted before the activity is built, so the
 * platform starts during setup instead of waiting for a permission answer. Each request goes
 * through the dispatcher, and then the main looper is drained so replies posted there arrive
 * before the next request. The recording requests share one cache path, so start, stop and upload
 * all refer to the same file.
 */
package com.cysc_base;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import org.common.Dispatcher;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the script game's activity under Robolectric from its manifest and sends it script
 * requests through the script bridge: a login, a role event, a pay, a push, a voice login and a
 * recording (see README). What the script receives is printed as "[script] ...".
 */
@RunWith(RobolectricTestRunner.class)
public class CyscStart {

    /**
     * Sends the request under the "platform" name, then runs every task queued on the main looper,
     * so replies the platform posts there are delivered before this returns.
     */
    private static void script(String json) throws JSONException {
        System.out.println("[start] script sends " + json);
        Dispatcher.requestFromScript("platform", json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws JSONException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, resume and visible, so onCreate, onStart and onResume have
        // all reached the platform before the first request.
        Robolectric.buildActivity(Cysc.class, launch).setup();
        System.out.println("[start] " + launch.getComponent().getClassName() + " started");

        script("{\"function_type\":\"login\"}");
        script("{\"function_type\":\"create_role\",\"roleId\":\"42\",\"roleName\":\"hero\",\"roleLevel\":\"1\",\"serverId\":\"3\","
                + "\"serverName\":\"S3\",\"balance\":\"0\",\"vip\":\"0\",\"partyName\":\"\",\"roleLevelMTime\":\"0\"}");
        // An amount of "600" is stored on the order as 6.0, as CyscTest checks.
        script("{\"function_type\":\"pay\",\"product_name\":\"元宝\",\"product_id\":\"p60\",\"amount\":\"600\",\"count\":\"60\",\"extra\":\"\"}");
        // Times are in milliseconds: the first push comes 60000 ms (one minute) from now and then
        // every 3600000 ms (one hour), under notification id 7.
        script("{\"function_type\":\"add_push\",\"id\":7,\"start_time\":60000,\"interval_time\":3600000,\"tips\":\"体力已满\"}");
        // This reads back the alarm that add_push just scheduled, so it needs that request to have
        // set one.
        System.out.println("[start] alarm set: " + shadowOf((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE))
                .getNextScheduledAlarm().getIntervalMs() + " ms apart");
        script("{\"function_type\":\"yayaLogin\",\"uid\":\"u1\",\"roleName\":\"hero\",\"serverId\":\"3\"}");
        String path = new File(app.getCacheDir(), "voice/1.amr").getPath();
        script("{\"function_type\":\"startAudioRecord\",\"filePath\":\"" + path + "\",\"recordExt\":\"\"}");
        script("{\"function_type\":\"stopAudioRecord\"}");
        script("{\"function_type\":\"uploadFile\",\"picPath\":\"" + path + "\",\"fileId\":\"f1\"}");
    }
}
