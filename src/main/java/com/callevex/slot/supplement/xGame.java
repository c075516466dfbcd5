/*
 * Tracks the current SlotScreen, disposes of the previous one after each switch and requests
 * garbage collection. Any screen passed in must be a SlotScreen, or the cast throws.
 */
package com.callevex.slot.supplement;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.callevex.slot.Screen.SlotScreen;

public class xGame extends Game {

	protected SlotScreen currentScreen;
	protected SlotScreen lastScreen;

	@Override
	public void create() {
	}

	@Override
	public void setScreen(Screen screen) {
		// The framework switch runs before the old screen is disposed.
		super.setScreen(screen);
		lastScreen = currentScreen;
		currentScreen = (SlotScreen) screen;
		if (lastScreen != null)
			lastScreen.dispose();
		System.gc();
	}

}
