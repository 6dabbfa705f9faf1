/*
 * Posts a notification built from the "text" and "id" extras of each broadcast it receives, titled
 * with the app's label. On Android 8 and later it first creates the "push" channel; creating it
 * again on later broadcasts leaves it as it is.
 */
package com.cysc_base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Shows the push that PlatformSDK.addPush set, under its id.
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String CHANNEL = "push";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		// Auto-cancel removes the notification when the user taps it.
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(intent.getStringExtra("text"))
				.setAutoCancel(true);
		// A push with an id already on screen replaces that notification; a missing id falls back
		// to 0.
		manager.notify(intent.getIntExtra("id", 0), builder.build());
	}
}
