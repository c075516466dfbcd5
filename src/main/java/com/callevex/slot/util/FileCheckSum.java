package com.callevex.slot.util;

import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Checks the files of a downloaded stage pack. The checksum file holds one hex MD5 per line, in
 * the order TextureContent.CheckFileExistance lists the files.
 */
public class FileCheckSum {

	public static String[] GetSum(String checksumFile) {
		return FileGetString.getString(checksumFile).trim().split("\\s+");
	}

	/**
	 * True when the hex MD5 of file equals sum (either case).
	 */
	public static boolean Check(String file, String sum) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		FileInputStream in = new FileInputStream(file);
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			md5.update(buffer, 0, read);
		}
		in.close();
		StringBuilder hex = new StringBuilder();
		for (byte b : md5.digest()) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString().equalsIgnoreCase(sum);
	}
}
