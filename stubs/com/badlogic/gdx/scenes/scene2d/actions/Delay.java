// Stand-in for libGDX 0.9.x Delay: waits the given time, then starts and runs the wrapped action.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Delay extends Action {
	private static final ActionResetingPool<Delay> pool = new ActionResetingPool<Delay>(4, 100) {
		protected Delay newObject() {
			return new Delay();
		}
	};

	protected Action action;
	protected float duration, taken;
	protected Actor target;
	private boolean started;

	public static Delay $(Action action, float duration) {
		Delay delay = pool.obtain();
		delay.action = action;
		delay.duration = duration;
		return delay;
	}

	public void setTarget(Actor actor) {
		target = actor;
		taken = 0;
		started = false;
	}

	public Actor getTarget() {
		return target;
	}

	public void act(float delta) {
		if (!started) {
			taken += delta;
			if (taken < duration) return;
			// The wrapped action starts now, so it captures its start values now.
			started = true;
			action.setTarget(target);
			delta = taken - duration;
		}
		action.act(delta);
	}

	public boolean isDone() {
		return started && action.isDone();
	}

	public void finish() {
		action.finish();
		super.finish();
		pool.free(this);
	}

	public Action copy() {
		return $(action.copy(), duration);
	}
}
