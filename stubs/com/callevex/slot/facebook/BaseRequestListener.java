// Stand-in for the Facebook SDK sample's BaseRequestListener: every failure is logged, and subclasses write onComplete.
package com.callevex.slot.facebook;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
	private static final String TAG = "Facebook";

	public void onFacebookError(FacebookError e, Object state) {
		Log.e(TAG, "facebook error", e);
	}

	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		Log.e(TAG, "file not found", e);
	}

	public void onIOException(IOException e, Object state) {
		Log.e(TAG, "io error", e);
	}

	public void onMalformedURLException(MalformedURLException e, Object state) {
		Log.e(TAG, "malformed url", e);
	}
}
