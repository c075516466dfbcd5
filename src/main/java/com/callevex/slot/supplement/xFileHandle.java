/*
 * Maps Local file handles onto the Android app's private files directory, through Context calls
 * that need Gdx.app to be an Activity, or the cast throws.
 */
package com.callevex.slot.supplement;

import android.app.Activity;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

public class xFileHandle extends FileHandle {

	public xFileHandle(String fileName, Files.FileType type) {
		super(fileName, type);
		if (type == Files.FileType.Local) {
			try {
				((Activity) Gdx.app).openFileOutput(fileName, 0);
				file = ((Activity) Gdx.app).getFileStreamPath(fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public xFileHandle(File file) {
		super(file);
		type = Files.FileType.Local;
	}

	static public File OpenFile(String filename) {
		try {
			((Activity) Gdx.app).openFileInput(filename);
			return ((Activity) Gdx.app).getFileStreamPath(filename);
		} catch (Exception e) {
			return null;
		}
	}

}
