package com.melmelia.sdk.state;

import com.melmelia.sdk.SuperCYRELIA;
import com.melmelia.sdk.notifier.InitNotifier;

/**
 * Whether the SDK's init still waits for its answer; a step that fails on the way reports the
 * failure to the game's InitNotifier.
 */
public class SdkState {
    private static final SdkState instance = new SdkState();
    private boolean pending;

    public static SdkState get() {
        return instance;
    }

    public void setPending() {
        pending = true;
    }

    public void clearPending() {
        pending = false;
    }

    public void notifyFailure() {
        InitNotifier notifier = SuperCYRELIA.getInstance().getInitNotifier();
        if (notifier != null) {
            notifier.onFailed("-1", "init step failed");
        }
    }
}
