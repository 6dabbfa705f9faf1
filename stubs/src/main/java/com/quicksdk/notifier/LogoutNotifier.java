/* Plain stand-in for the channel SDK's logout callback (see QuickSDK). */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
