// Stand-in for libGDX's Preferences.
package com.badlogic.gdx;

public interface Preferences {
	public void putBoolean(String key, boolean val);

	public void putLong(String key, long val);

	public void putString(String key, String val);

	public boolean getBoolean(String key);

	public long getLong(String key);

	public String getString(String key, String defValue);

	public void flush();
}
