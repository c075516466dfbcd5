package com.callevex.slot.TexasPoker.utils.Action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Zero-length action that calls xrun() of its target once, on its first act, and is then done.
 * The target must be an xRunable or the cast throws.
 */
public class xSelfRunAction extends Action {
	private Actor target;
	private boolean isrun = false;

	@Override
	public void act(float delta) {
		if (isrun == false) {
			isrun = true;
			((xRunable) target).xrun();
		}
	}

	@Override
	public void setTarget(Actor newTarget) {
		target = newTarget;
	}

	@Override
	public Actor getTarget() {
		return target;
	}

	@Override
	public boolean isDone() {
		return isrun;
	}

	@Override
	public Action copy() {
		return new xSelfRunAction();
	}
}
