// Stand-in for libGDX 0.9.x MoveTo: moves the target to (x, y).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

public class MoveTo extends AnimationAction {
	private static final ActionResetingPool<MoveTo> pool = new ActionResetingPool<MoveTo>(4, 100) {
		protected MoveTo newObject() {
			return new MoveTo();
		}
	};

	protected float x, y, startX, startY;

	public static MoveTo $(float x, float y, float duration) {
		MoveTo action = pool.obtain();
		action.x = x;
		action.y = y;
		action.setDuration(duration);
		return action;
	}

	public void setTarget(Actor actor) {
		start(actor);
		startX = actor.x;
		startY = actor.y;
	}

	public void act(float delta) {
		float alpha = createInterpolatedAlpha(delta);
		if (done) {
			target.x = x;
			target.y = y;
		} else {
			target.x = startX + (x - startX) * alpha;
			target.y = startY + (y - startY) * alpha;
		}
	}

	public void finish() {
		super.finish();
		pool.free(this);
	}

	public Action copy() {
		MoveTo action = $(x, y, duration);
		if (interpolator != null) action.setInterpolator(interpolator.copy());
		return action;
	}
}
