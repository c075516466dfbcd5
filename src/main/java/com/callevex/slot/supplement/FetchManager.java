/*
 * Downloads the whole body of an HTTP URL into a byte array, reading 8 KB at a time, and
 * disconnects afterwards even when reading throws.
 */
package com.callevex.slot.supplement;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FetchManager {

	/**
	 * Returns the whole body of url.
	 */
	public static byte[] getImageFromNet(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
