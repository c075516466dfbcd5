/*
 * Reads a whole file as text in 1024-byte chunks with the platform's default charset, logs the
 * text and returns it, or returns null on any error.
 */
package com.callevex.slot.util;

import java.io.FileInputStream;

public class FileGetString {

	public static String getString(String path) {
		String result;
		try {
			FileInputStream open = new FileInputStream(path);
			byte[] read = new byte[1024];

			int onceRead = 0;
			result = "";
			while ((onceRead = open.read(read)) != -1) {
				result += new String(read, 0, onceRead);
			}
			open.close();
			Log.w(result);
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}
}
