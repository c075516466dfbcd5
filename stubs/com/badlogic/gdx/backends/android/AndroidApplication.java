// Stand-in for libGDX's AndroidApplication: runs the ApplicationListener on the main Looper, one frame every 16 ms; nothing is drawn.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Input: touches of the content view and keys given to the Activity (onKeyDown/onKeyUp, and
 * onKeyMultiple for a text event, e.g. dispatchKeyEvent(new KeyEvent(time, "text", deviceId, 0)))
 * reach the InputProcessor at the start of the next frame. The draw list of each frame is kept by
 * SpriteBatch (frameStart/frameEnd around render; SpriteBatch.lastFrame()).
 */
public class AndroidApplication extends Activity implements Application {
	private static final long FRAME_MILLIS = 16;

	protected AndroidGraphics graphics;
	protected AndroidInput input;
	protected AndroidAudio audio;
	protected AndroidFiles files;
	protected ApplicationListener listener;
	private final ArrayList<Runnable> runnables = new ArrayList<Runnable>();
	private final HashMap<String, Preferences> preferences = new HashMap<String, Preferences>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running, paused;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!running) return;
			renderFrame();
			if (running) handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public void initialize(ApplicationListener listener, boolean useGL20) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.listener = listener;
		graphics = new AndroidGraphics(metrics.widthPixels, metrics.heightPixels);
		input = new AndroidInput();
		audio = new AndroidAudio(this);
		files = new AndroidFiles(this);
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.audio = audio;
		Gdx.files = files;
		Gdx.gl = graphics.gl;
		View view = new View(this);
		view.setFocusable(true);
		view.setOnTouchListener(input);
		setContentView(view);
		listener.create();
		listener.resize(graphics.getWidth(), graphics.getHeight());
		startFrames();
	}

	private void startFrames() {
		if (running) return;
		running = true;
		graphics.resetTime();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	private void stopFrames() {
		running = false;
		handler.removeCallbacks(frame);
	}

	/** One frame: the posted runnables, the queued input, then render. */
	private void renderFrame() {
		graphics.updateTime();
		Runnable[] pending;
		synchronized (runnables) {
			pending = runnables.toArray(new Runnable[runnables.size()]);
			runnables.clear();
		}
		for (Runnable runnable : pending)
			runnable.run();
		input.processEvents();
		SpriteBatch.frameStart();
		listener.render();
		SpriteBatch.frameEnd();
	}

	@Override
	protected void onPause() {
		if (listener != null && running) {
			stopFrames();
			paused = true;
			listener.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener != null && paused) {
			paused = false;
			listener.resume();
			startFrames();
		}
	}

	@Override
	protected void onDestroy() {
		if (listener != null) {
			stopFrames();
			listener.dispose();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys arrive here through the Activity's key callbacks, while libGDX's Android backend
		// takes them from a key listener set on its own view.
		return input != null && input.onKey(event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return input != null && input.onKey(event) || super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return input != null && input.onKey(event) || super.onKeyMultiple(keyCode, repeatCount, event);
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public Preferences getPreferences(String name) {
		synchronized (preferences) {
			Preferences prefs = preferences.get(name);
			if (prefs == null) preferences.put(name, prefs = new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE)));
			return prefs;
		}
	}

	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	/**
	 * Prints to standard output, whereas libGDX's Android backend writes to the Android log
	 * through Log.i.
	 */
	public void log(String tag, String message) {
		System.out.println(tag + ": " + message);
	}

	/**
	 * Prints to standard output, whereas libGDX's backend uses Log.e.
	 */
	public void error(String tag, String message) {
		System.out.println(tag + ": ERROR: " + message);
	}

	public long getJavaHeap() {
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	public long getNativeHeap() {
		return Debug.getNativeHeapAllocatedSize();
	}

	public void exit() {
		finish();
	}
}
