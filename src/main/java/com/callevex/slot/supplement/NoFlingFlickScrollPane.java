package com.callevex.slot.supplement;

import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;

/**
 * FlickScrollPane that never flings: a release leaves the widget where the drag left it, and
 * subclasses move it themselves (setMove).
 */
public abstract class NoFlingFlickScrollPane extends FlickScrollPane {
	private float lastDragX, lastDragY;

	@Override
	public void touchDragged(float x, float y, int pointer) {
		if (pointer == 0) {
			lastDragX = x;
			lastDragY = y;
		}
		super.touchDragged(x, y, pointer);
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		// One more drag to the last drag point leaves the pane no speed, so the release flings
		// nothing.
		if (pointer == 0 && isPanning()) super.touchDragged(lastDragX, lastDragY, pointer);
		super.touchUp(x, y, pointer);
	}

	@Override
	public boolean isFlinging() {
		return false;
	}

	/**
	 * Moves one page; 1 is left, 2 is right.
	 */
	public abstract void setMove(int direction);
}
