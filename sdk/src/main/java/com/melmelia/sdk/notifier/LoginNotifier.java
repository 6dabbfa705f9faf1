package com.melmelia.sdk.notifier;

/**
 * The game's login callback: the signed-in user's id and token.
 */
public interface LoginNotifier {
    void onSuccess(String userID, String token);

    void onCancel();

    void onFailed(String errorCode, String errorInfo);
}
