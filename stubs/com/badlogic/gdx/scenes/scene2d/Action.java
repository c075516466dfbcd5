// Stand-in for libGDX 0.9.x scene2d Action.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected OnActionCompleted listener;

	public abstract void setTarget(Actor actor);

	public abstract Actor getTarget();

	public abstract void act(float delta);

	public abstract boolean isDone();

	public abstract Action copy();

	/** Called once when the action is done; fires the completion listener. */
	public void finish() {
		callActionCompletedListener();
	}

	public Action setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
		return this;
	}

	public void callActionCompletedListener() {
		if (listener != null) listener.completed(this);
	}

	/** Clears the state a pooled action must not carry over. */
	public void reset() {
		listener = null;
	}
}
