package com.melmelia.sdk.notifier;

/**
 * The game's switch-account callback: the new user's id and token.
 */
public interface SwitchAccountNotifier {
    void onSuccess(String userID, String token);

    void onFailed(String errorCode, String errorInfo);

    void onCancel();
}
