/* Plain stand-in for the channel SDK's SwitchAccount callback (see QuickSDK). */
package com.quicksdk.notifier;

public interface SwitchAccountNotifier {
    void onSuccess(String userId, String token);

    void onCancel();

    void onFailed(String message, String trace);
}
