/* Plain stand-in for the voice/IM SDK's native loader: the engine here is Java (see YvImSdk). */
package com.fenberix.sdk;

import android.content.Context;

public class JNI {
    public static void LoadJni(Context context) {
    }
}
