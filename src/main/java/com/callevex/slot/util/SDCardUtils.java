/*
 * Helpers for files on device storage, with SDCARD_DIR as the shared base directory. init points
 * that base at libGDX local storage and, on a background thread, moves any files from the old
 * external folder there by copying them and then deleting the folder. The other methods check,
 * read, write, delete and recursively copy files, and they report failure through null, false or
 * -1 rather than through exceptions.
 */
package com.callevex.slot.util;

import android.os.Environment;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SDCardUtils {
	public static String SDCARD_DIR = "/sdcard/.slotmachine_files_9_2/";

	public static void init() {
		SDCARD_DIR = Gdx.files.getLocalStoragePath();
		// The copy runs off the calling thread, so code that reads local storage right after init
		// may not yet see the moved files.
		Thread thread = new Thread(() -> {
			try {
				copy("/sdcard/.slotmachine_files_9_2/", Gdx.files.getLocalStoragePath());
				File file = new File("/sdcard/.slotmachine_files_9_2/");
				if (file.exists()) {
					deleteDir(file);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		});
		thread.start();
	}

	/**
	 * Deletes children first, because File.delete removes a directory only when it is empty.
	 */
	private static void deleteDir(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		file.delete();
	}

	/** Is there an sdcard in the machine? */
	public static boolean hasSDCard() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/** Check whether the file exists */
	public static boolean checkFileExits(String filename) {
		File file = new File(filename);
		if (file.exists()) {
			return true;
		} else
			return false;
	}

	/** Read the contents from file and return the byte[] */
	public static byte[] getFile(String filename) {
		File file = new File(filename);
		try {
			InputStream is = new FileInputStream(file);
			byte[] value = null;
			try {
				// The buffer is sized by available() and filled by a single read. Errors of any
				// kind give null.
				value = new byte[is.available()];
				is.read(value);
			} catch (FileNotFoundException e) {
				return null;
			} finally {
				is.close();
			}

			return value;
		} catch (Exception e) {

		}
		return null;
	}

	/** Write contents into filename and return whether successfully. */
	public static boolean saveFile(String filename, byte[] content) {
		try {
			File file = new File(filename);
			// Only SDCARD_DIR itself is created, one level deep, whatever directory filename
			// names.
			if (checkFileExits(SDCARD_DIR) == false) {
				File fileDir = new File(SDCARD_DIR);
				fileDir.mkdir();
			}

			// 如果不存在，就新建
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					return false;
				}
			}
			FileOutputStream Fos;
			try {
				// Opened with append set to false, so existing content is replaced.
				Fos = new FileOutputStream(file, false);
				try {
					Fos.write(content);
				} catch (FileNotFoundException e) {
					return false;
				} finally {
					Fos.close();
				}

				return true;
			} catch (Exception e) {

			}
			return false;

		} catch (Exception e) {
			return false;
		}
	}

	/** Delete a file from sdcard */
	public static void delete(String filename) throws Exception {
		File file = new File(filename);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Copy all files and folders from src to dest
	 */
	public static int copy(String src, String dest) {
		File srcFile = new File(src);
		if (srcFile.exists() == false)
			return -1;

		File[] srcFiles = srcFile.listFiles();
		File destDir = new File(dest);
		if (destDir.exists() == false) {
			destDir.mkdirs();
		}
		// dest must end with a separator, since child names are appended directly, and subfolders
		// get a trailing slash for the same reason. The result of each file copy is ignored, so 0
		// means only that src existed.
		for (int i = 0; i < srcFiles.length; i++) {
			if (srcFiles[i].isDirectory())
				copy(srcFiles[i].getPath() + "/", dest + srcFiles[i].getName() + "/");
			else
				CopySdcardFile(srcFiles[i].getPath(), dest + srcFiles[i].getName());
		}
		return 0;
	}

	/**
	 * Copy the src file to the dest
	 */
	public static int CopySdcardFile(String src, String dest) {
		try {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dest); // 创建数据流输出对象

			byte[] buffer = new byte[1024]; // 缓冲数组
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}

			in.close();
			out.close(); // 关闭数据流
			return 0;
		} catch (Exception ex) {
			return -1; // 读取错误!
		}
	}

}
