// Stand-in for the Flurry Analytics SDK's FlurryAgent. Nothing is sent anywhere: events and sessions are accepted and dropped.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventId) {
	}
}
