// Stand-in for libGDX's AndroidFiles: internal = the Activity's assets, local = its files dir, external = its external files dir.
package com.badlogic.gdx.backends.android;

import android.app.Activity;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

public class AndroidFiles implements Files {
	private final String localPath, externalPath;

	public AndroidFiles(Activity activity) {
		localPath = activity.getFilesDir().getAbsolutePath() + File.separator;
		File external = activity.getExternalFilesDir(null);
		// Falls back to the files dir when no external dir exists; libGDX uses the SD card root
		// instead.
		externalPath = (external != null ? external : activity.getFilesDir()).getAbsolutePath() + File.separator;
	}

	public FileHandle getFileHandle(String path, FileType type) {
		return new FileHandle(path, type);
	}

	public FileHandle internal(String path) {
		return new FileHandle(path, FileType.Internal);
	}

	public FileHandle absolute(String path) {
		return new FileHandle(path, FileType.Absolute);
	}

	public String getLocalStoragePath() {
		return localPath;
	}

	public String getExternalStoragePath() {
		return externalPath;
	}
}
