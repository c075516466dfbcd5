package com.callevex.slot.TexasPoker.utils.Action;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Zero-length action that calls xrun() of its target once, on its first act, and is then done.
 * The target must be an xRunable or the cast throws.
 */
public class xSelfRunAction extends xRunAction {
	public xSelfRunAction() {
		setRunnable(new Runnable() {
			@Override
			public void run() {
				((xRunable) getTarget()).xrun();
			}
		});
	}

	@Override
	public Action copy() {
		return new xSelfRunAction();
	}
}
