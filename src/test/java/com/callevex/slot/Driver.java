package com.callevex.slot;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.callevex.slot.supplement.Loading;

import servers.Servers;

/**
 * Runs SlotActivity under Robolectric as the program starts it, with the stand-in servers up, and
 * feeds it a person's input in screen pixels (800x480, y from the top). Used by Start and the tests.
 */
public class Driver {

	public final SlotActivity activity;

	/** Its lifecycle: a test may destroy it, as a restart does. */
	public final ActivityController<SlotActivity> controller;

	/** When set, every frame also takes 16 ms of real time (the start); tests run on looper time. */
	public boolean realTime;

	private String lastToast;

	public Driver() {
		Servers.startAll();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device whose storage is mounted
		controller = Robolectric.buildActivity(SlotActivity.class).setup();
		activity = controller.get();
		waitLoaded();
	}

	/** Runs frames until the current screen has finished loading. */
	public void waitLoaded() {
		runUntil("loading", 60, () -> !(screen() instanceof Loading) || ((Loading) screen()).isLoadingFinished());
		run(0.1);
	}

	/** One 16 ms frame; background tasks get a moment to answer. */
	public void frame() {
		try {
			Thread.sleep(realTime ? 16 : 1);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	public void run(double seconds) {
		for (int i = 0; i < seconds * 1000 / 16; i++) {
			frame();
		}
	}

	/**
	 * Runs frames until the condition holds; fails once the given seconds have passed both in game
	 * time and in real time (the servers and network tasks run in real time).
	 */
	public void runUntil(String what, double seconds, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		for (int i = 0; i < seconds * 1000 / 16 || System.currentTimeMillis() < end; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			frame();
		}
		throw new AssertionError("timed out waiting for " + what + "\n" + report());
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.1);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.1);
	}

	public void type(String text) {
		activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
		frame();
	}

	/** The Android dialog on top, if one shows. */
	public Dialog androidDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public View view(String id) {
		return androidDialog().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	public void set(String id, String text) {
		((TextView) view(id)).setText(text);
		frame();
	}

	public void press(String id) {
		view(id).performClick();
		frame();
	}

	public Object screen() {
		return activity.slotgame.getScreen();
	}

	/** The stage on top of the current screen (the libGDX dialog, when one shows). */
	public Object top() {
		return Gdx.input.getInputProcessor();
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public String report() {
		StringBuilder sb = new StringBuilder();
		sb.append("screen: ").append(name(screen())).append('\n');
		sb.append("on top: ").append(name(top())).append('\n');
		Dialog dialog = androidDialog();
		if (dialog != null) {
			sb.append("android dialog: ").append(name(dialog)).append(texts(dialog.getWindow().getDecorView())).append('\n');
		}
		String toast = toast();
		if (toast != null && !toast.equals(lastToast)) {
			sb.append("toast: ").append(toast).append('\n');
		}
		lastToast = toast;
		sb.append("last frame:\n");
		for (String line : SpriteBatch.lastFrame()) {
			sb.append("  ").append(line).append('\n');
		}
		return sb.toString();
	}

	private static String name(Object o) {
		return o == null ? "-" : o.getClass().getSimpleName();
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return " [" + ((TextView) view).getText() + "]";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				sb.append(texts(group.getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
