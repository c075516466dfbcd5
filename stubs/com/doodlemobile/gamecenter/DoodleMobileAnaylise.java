// Stand-in for the DoodleMobile analytics client. It only keeps whether it was started; events are dropped.
package com.doodlemobile.gamecenter;

import android.app.Activity;

public class DoodleMobileAnaylise {
	private static boolean isInitialized;

	public static boolean getIsInitialized() {
		return isInitialized;
	}

	public static void onCreate(Activity activity) {
		isInitialized = true;
	}

	public static void onStop(Activity activity) {
		isInitialized = false;
	}

	public static void logEvent(int level, String event, String action, String label, boolean once) {
	}
}
