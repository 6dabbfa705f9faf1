package com.melmelia.sdk.notifier;

/**
 * The game's logout callback.
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String errorCode, String errorInfo);
}
