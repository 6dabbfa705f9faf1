package com.melmelia.sdk.notifier;

/**
 * The game's init callback.
 */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String errorCode, String errorInfo);
}
