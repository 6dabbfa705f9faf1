package com.melmelia.sdk.http;

import org.json.JSONObject;

/**
 * The answer to an HttpAsyncUtils request, given on the main thread.
 */
public interface HttpResultCallback {
    void onSuccessCall(JSONObject jsonObject);

    void onErrorCall(String message);
}
