/*
 * Sends a form-encoded POST on a new thread and parses the reply body as a JSON object. That
 * object, or the message of any exception thrown along the way, goes to the callback through
 * SDKManager.runOnMainThread. A non-200 status, a timeout and an unparseable body all end in
 * onErrorCall.
 */
package com.melmelia.sdk.http;

import com.melmelia.sdk.SDKManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Form POSTs off the main thread; the parsed JSON reply, or the error, reaches the callback on the
 * main thread.
 */
public final class HttpAsyncUtils {

    /**
     * Starts a fresh thread per request. The caller returns at once and learns the outcome only
     * through the callback.
     */
    public static void post(final String url, final Map<String, String> data, final HttpResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A body that is not a JSON object throws JSONException here, and it goes to
                    // onErrorCall just like a network failure.
                    final JSONObject reply = new JSONObject(post(url, data));
                    SDKManager.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccessCall(reply);
                        }
                    });
                } catch (final Exception e) {
                    SDKManager.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null",
                            // so onErrorCall never receives null.
                            callback.onErrorCall(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(String url, Map<String, String> data) throws Exception {
        StringBuilder form = new StringBuilder();
        // Each pair is URL-encoded as key=value and the pairs are joined by & in map iteration
        // order. For example, a="x y" and b=null become a=x+y&b=null, because a null value passes
        // through String.valueOf.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 seconds each for connecting and for reading.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200, including other 2xx codes, becomes an IOException with the
        // code in its message.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new java.io.IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1. The reply is decoded as UTF-8 whatever charset the
            // server declares.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
    }
}
