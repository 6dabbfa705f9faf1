package com.fenberix.im.sdk.lib;

import android.app.Application;
import android.content.Context;

import com.fenberix.im.sdk.lib.event.MessageEventSource;
import com.fenberix.sdk.YvImSdk;

/**
 * Links the voice/IM engine's answers to the SDK's events, for the application.
 */
public class YvLoginInit {
	public static Context context;

	public static void initApplicationOnCreate(Application application, String appId) {
		YvImSdk.setCallback(MessageEventSource.getSingleton());
	}
}
