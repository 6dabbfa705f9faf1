/* Plain stand-in for the channel SDK's Login callback (see QuickSDK). */
package com.quicksdk.notifier;

public interface LoginNotifier {
    void onSuccess(String userId, String token);

    void onCancel();

    void onFailed(String message, String trace);
}
