/*
 * Tests two helpers: HttpAndSign's HttpAsyncUtils.post against a local HTTP server that echoes the
 * request method and form body, and SignUtils.sign against a fixed digest. The post helper waits
 * by polling and pumps the Robolectric main looper each round, so the callback, which the tests
 * require to run on the main thread, can arrive.
 */
package com.melmelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melmelia.sdk.http.HttpAsyncUtils;
import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.sign.SignUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpAndSignTest {

    private static String[] post(String url, Map<String, String> data) throws Exception {
        // A one-element array lets the anonymous callback pass its result out. Recording "off
        // main" instead of the result makes a callback on the wrong thread fail the assertion.
        final String[] answer = new String[1];
        HttpAsyncUtils.post(url, data, new HttpResultCallback() {
            public void onSuccessCall(JSONObject jsonObject) {
                answer[0] = Looper.myLooper() == Looper.getMainLooper() ? "json " + jsonObject : "off main";
            }

            public void onErrorCall(String message) {
                answer[0] = Looper.myLooper() == Looper.getMainLooper() ? "error" : "off main";
            }
        });
        // Waits at most 200 rounds of 25 ms, about five seconds. Each round idles the main looper
        // so posted callbacks run. A null answer means no callback arrived.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void postSendsAFormAndHandsBackJsonOrErrorOnMain() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the root url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = ("{\"method\":\"" + exchange.getRequestMethod() + "\",\"form\":\"" + form + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("phone", "13800000000");
            data.put("name", "a b");
            // The form keeps the map's insertion order and encodes the space as "+". A path with
            // no handler gets a 404 from the server, which must reach onErrorCall.
            assertEquals("json {\"method\":\"POST\",\"form\":\"phone=13800000000&name=a+b\"}", post(root + "/echo", data)[0]);
            assertEquals("error", post(root + "/missing", data)[0]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void signDigestsTheSortedPairsAndTheKey() {
        Map<String, String> data = new HashMap<>();
        data.put("uid", "u1");
        data.put("phone", "138");
        // MD5 of "phone=138&uid=u1KEY"
        assertEquals("d4cc51f50480c440d3dc263fe76f2cd7", SignUtils.sign(data, "KEY"));
        // Changing only the key changes the digest, so the key is part of what gets signed.
        assertNotEquals(SignUtils.sign(data, "KEY"), SignUtils.sign(data, "KEY2"));
    }
}
