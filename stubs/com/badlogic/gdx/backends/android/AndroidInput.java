// Stand-in for libGDX's AndroidInput: touch and key events of the Activity are queued and handed to the InputProcessor at the frame start.
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

public class AndroidInput implements Input, View.OnTouchListener {
	private static final int TOUCH_DOWN = 0, TOUCH_DRAGGED = 1, TOUCH_UP = 2, KEY_DOWN = 3, KEY_UP = 4, KEY_TYPED = 5;

	private final ArrayList<int[]> queue = new ArrayList<int[]>();
	private InputProcessor processor;
	private boolean catchBack, touched, justTouched;
	private int x, y;

	/** Queues the touches of the content view (raw screen pixels, y down; pointer = the pointer id). */
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked(), index = event.getActionIndex();
		synchronized (queue) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				queue.add(touch(TOUCH_DOWN, event, index));
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++)
					queue.add(touch(TOUCH_DRAGGED, event, i));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				queue.add(touch(TOUCH_UP, event, index));
				break;
			}
		}
		return true;
	}

	private static int[] touch(int type, MotionEvent event, int index) {
		return new int[] {type, (int) event.getRawX(index), (int) event.getRawY(index), event.getPointerId(index)};
	}

	/**
	 * Queues a key from the Activity: keyDown (and keyTyped for a key that types a character), keyUp,
	 * or keyTyped for each character of an ACTION_MULTIPLE text event. Returns whether it was taken:
	 * the back key only when setCatchBackKey(true).
	 */
	boolean onKey(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK && !catchBack) return false;
		synchronized (queue) {
			if (event.getAction() == KeyEvent.ACTION_MULTIPLE && keyCode == KeyEvent.KEYCODE_UNKNOWN) {
				for (char c : event.getCharacters().toCharArray())
					queue.add(new int[] {KEY_TYPED, c});
			} else if (event.getAction() == KeyEvent.ACTION_DOWN) {
				queue.add(new int[] {KEY_DOWN, keyCode});
				int c = event.getUnicodeChar();
				if (c != 0) queue.add(new int[] {KEY_TYPED, c});
			} else if (event.getAction() == KeyEvent.ACTION_UP) queue.add(new int[] {KEY_UP, keyCode});
		}
		return true;
	}

	/** Delivers the queued events (on the render thread, before render). */
	void processEvents() {
		int[][] events;
		synchronized (queue) {
			events = queue.toArray(new int[queue.size()][]);
			queue.clear();
		}
		justTouched = false;
		for (int[] e : events) {
			if (e[0] <= TOUCH_UP) {
				if (e[3] == 0) {
					x = e[1];
					y = e[2];
					touched = e[0] != TOUCH_UP;
				}
				if (e[0] == TOUCH_DOWN) justTouched = true;
			}
			if (processor == null) continue;
			switch (e[0]) {
			case TOUCH_DOWN:
				processor.touchDown(e[1], e[2], e[3], Buttons.LEFT);
				break;
			case TOUCH_DRAGGED:
				processor.touchDragged(e[1], e[2], e[3]);
				break;
			case TOUCH_UP:
				processor.touchUp(e[1], e[2], e[3], Buttons.LEFT);
				break;
			case KEY_DOWN:
				processor.keyDown(e[1]);
				break;
			case KEY_UP:
				processor.keyUp(e[1]);
				break;
			case KEY_TYPED:
				processor.keyTyped((char) e[1]);
				break;
			}
		}
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isTouched() {
		return touched;
	}

	public boolean justTouched() {
		return justTouched;
	}

	public void setCatchBackKey(boolean catchBack) {
		this.catchBack = catchBack;
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public InputProcessor getInputProcessor() {
		return processor;
	}
}
