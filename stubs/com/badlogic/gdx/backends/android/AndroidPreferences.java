// Stand-in for libGDX's AndroidPreferences: SharedPreferences; puts are kept until flush().
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;

import com.badlogic.gdx.Preferences;

public class AndroidPreferences implements Preferences {
	private final SharedPreferences sharedPrefs;
	private SharedPreferences.Editor editor;

	public AndroidPreferences(SharedPreferences preferences) {
		this.sharedPrefs = preferences;
	}

	private SharedPreferences.Editor edit() {
		if (editor == null) editor = sharedPrefs.edit();
		return editor;
	}

	public void putBoolean(String key, boolean val) {
		edit().putBoolean(key, val);
	}

	public void putLong(String key, long val) {
		edit().putLong(key, val);
	}

	public void putString(String key, String val) {
		edit().putString(key, val);
	}

	public boolean getBoolean(String key) {
		return sharedPrefs.getBoolean(key, false);
	}

	public long getLong(String key) {
		return sharedPrefs.getLong(key, 0);
	}

	public String getString(String key, String defValue) {
		return sharedPrefs.getString(key, defValue);
	}

	public void flush() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
}
