package com.callevex.slot.TexasPoker.utils.Action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Zero-length action that runs its runnable once, on its first act, and is then done. It leaves
 * the target alone, so it can run in parallel with moves.
 */
public class xRunAction extends Action {
	private Actor target;
	private Runnable runnable;
	private boolean isrun = false;

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void act(float delta) {
		if (isrun == false) {
			isrun = true;
			runnable.run();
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
		xRunAction action = new xRunAction();
		action.setRunnable(runnable);
		return action;
	}
}
