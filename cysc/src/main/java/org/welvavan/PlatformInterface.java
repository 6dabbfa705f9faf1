package org.welvavan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * What the game's activity hands its platform: its start, lifecycle, results and new intents.
 */
public interface PlatformInterface {
	void initSDK(Activity context);

	void doFunction(String param);

	void initLister();

	void onStart(Context context);

	void onResume(Context context);

	void onPause(Context context);

	void onStop(Context context);

	void onRestart(Context context);

	void onDestroy(Context context);

	void onNewIntent(Intent intent);

	void onBackPressed();

	int onActivityResult(int requestCode, int resultCode, Intent data);
}
