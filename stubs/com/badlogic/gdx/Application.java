// Stand-in for libGDX's Application.
package com.badlogic.gdx;

/**
 * Unlike libGDX's, has no getInput or getFiles.
 */
public interface Application {
	public Graphics getGraphics();

	public Preferences getPreferences(String name);

	public void postRunnable(Runnable runnable);

	public void log(String tag, String message);

	public void error(String tag, String message);

	public long getJavaHeap();

	public long getNativeHeap();

	public void exit();
}
