/* Plain stand-in for the channel SDK's billing callback (see QuickSDK). */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String sdkOrderID, String message);
}
