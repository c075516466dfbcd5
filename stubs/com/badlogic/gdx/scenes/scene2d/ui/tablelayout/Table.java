// Stand-in for libGDX 0.9.x scene2d.ui.tablelayout Table, as far as the game calls it: a Group with a size and a press flag.
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import com.badlogic.gdx.scenes.scene2d.Group;

public class Table extends Group {
	public boolean isPressed;

	public Table() {
	}

	/** Nothing is rendered, so there is nothing to clip. */
	public void setClip(boolean clip) {
	}

	public Table size(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}
}
