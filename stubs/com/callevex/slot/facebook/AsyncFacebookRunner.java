// Stand-in for the Facebook Android SDK's AsyncFacebookRunner. The Graph API cannot be reached here, so every request reports an IOException to its listener.
package com.callevex.slot.facebook;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

	public interface RequestListener {
		public void onComplete(String response, Object state);

		public void onIOException(IOException e, Object state);

		public void onFileNotFoundException(FileNotFoundException e, Object state);

		public void onMalformedURLException(MalformedURLException e, Object state);

		public void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook fb) {
	}

	public void request(String graphPath, Bundle parameters, RequestListener listener) {
		listener.onIOException(new IOException("Facebook Graph API is not available: " + graphPath), null);
	}
}
