package com.melmelia.sdk.notifier;

/**
 * The game's exit callback.
 */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String errorCode, String errorInfo);
}
