// Stand-in for libGDX's Files.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	public enum FileType {
		Classpath, Internal, External, Absolute, Local
	}

	public FileHandle getFileHandle(String path, FileType type);

	public FileHandle internal(String path);

	public FileHandle absolute(String path);

	/** The app-private directory, ending with a separator. */
	public String getLocalStoragePath();

	/** The SD card directory, ending with a separator. */
	public String getExternalStoragePath();
}
