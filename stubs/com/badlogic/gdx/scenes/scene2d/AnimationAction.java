// Stand-in for libGDX 0.9.x scene2d AnimationAction: a timed action on one target.
package com.badlogic.gdx.scenes.scene2d;

public abstract class AnimationAction extends Action {
	protected float duration;
	protected float invDuration;
	protected float taken;
	protected Actor target;
	protected boolean done;
	protected Interpolator interpolator;

	public boolean isDone() {
		return done;
	}

	public Actor getTarget() {
		return target;
	}

	public void finish() {
		super.finish();
		if (interpolator != null) interpolator.finished();
	}

	public AnimationAction setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	public void reset() {
		super.reset();
		interpolator = null;
	}

	/**
	 * Adds delta to the time taken. At or past the duration it sets done and returns the duration
	 * itself; before that the elapsed fraction, through the interpolator when there is one.
	 */
	protected float createInterpolatedAlpha(float delta) {
		taken += delta;
		if (taken >= duration) {
			taken = duration;
			done = true;
			return taken;
		}
		if (interpolator == null) return taken * invDuration;
		return interpolator.getInterpolation(taken / duration);
	}

	/** Starts the clock again for a new target. */
	protected void start(Actor target) {
		this.target = target;
		taken = 0;
		done = false;
	}

	protected void setDuration(float duration) {
		this.duration = duration;
		invDuration = 1 / duration;
	}
}
