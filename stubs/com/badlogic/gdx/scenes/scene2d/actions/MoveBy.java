// Stand-in for libGDX 0.9.x MoveBy: moves the target by (deltaX, deltaY) from where it is when the action starts.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

public class MoveBy extends AnimationAction {
	private static final ActionResetingPool<MoveBy> pool = new ActionResetingPool<MoveBy>(4, 100) {
		protected MoveBy newObject() {
			return new MoveBy();
		}
	};

	protected float deltaX, deltaY, startX, startY;

	public static MoveBy $(float x, float y, float duration) {
		MoveBy action = pool.obtain();
		action.deltaX = x;
		action.deltaY = y;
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
		if (done) alpha = 1;
		target.x = startX + deltaX * alpha;
		target.y = startY + deltaY * alpha;
	}

	public void finish() {
		super.finish();
		// Subclasses are made with new, so only plain MoveBys go back to this pool.
		if (getClass() == MoveBy.class) pool.free(this);
	}

	public Action copy() {
		MoveBy action = $(deltaX, deltaY, duration);
		if (interpolator != null) action.setInterpolator(interpolator.copy());
		return action;
	}
}
