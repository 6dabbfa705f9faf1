/*
 * Game activity that starts the crash reporter from string resources and then the platform, and
 * forwards every lifecycle callback, new intent, activity result and back press to the one
 * PlatformSDK it owns. Each override calls super first and the platform second. A permission
 * answer calls platform._initSDK only for request code 1 when every permission was granted.
 */
package com.cysc_base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.tencent.bugly.crashreport.CrashReport;

import org.welvavan.PlatformSDK;

/**
 * The game's activity: starts the crash reporter and the platform, and hands the platform its
 * lifecycle.
 */
public class Cysc extends Activity {
	/**
	 * One platform per activity; each callback below passes it this activity or the callback's
	 * arguments.
	 */
	private final PlatformSDK platform = new PlatformSDK();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The crash reporter is set up before platform.initSDK, so it is already running while the
		// platform starts.
		CrashReport.setServerUrl(getString(R.string.bugly_server_url));
		CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_app_id), false);
		platform.initSDK(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		platform.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		platform.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		platform.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		platform.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		platform.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		platform.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		platform.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		platform.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		platform.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the answer to request 1 counts, and an empty result array, which Android delivers
		// when the request is interrupted, is treated as no answer.
		if (requestCode != 1 || grantResults.length == 0) {
			return;
		}
		// A single denial leaves the platform unstarted; for example, {GRANTED, DENIED} returns on
		// the second entry.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}
		platform._initSDK();
	}

	/**
	 * Shows the soft keyboard for the script's text input.
	 */
	public void setKeyBord() {
		// runOnUiThread runs the toggle at once when the caller is on the UI thread and posts it
		// otherwise, so this can be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard, so calling this while the keyboard is
				// already shown hides it.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		});
	}
}
