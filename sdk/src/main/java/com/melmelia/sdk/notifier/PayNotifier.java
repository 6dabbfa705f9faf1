/*
 * The game's pay answers. onSuccess passes sdkOrderID first, while onFailed passes cpOrderID
 * first.
 */
package com.melmelia.sdk.notifier;

/**
 * The game's pay callback.
 */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String sdkOrderID, String message);
}
