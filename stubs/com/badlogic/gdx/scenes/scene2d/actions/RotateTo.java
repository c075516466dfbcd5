// Stand-in for libGDX 0.9.x RotateTo: turns the target to the given rotation.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

public class RotateTo extends AnimationAction {
	private static final ActionResetingPool<RotateTo> pool = new ActionResetingPool<RotateTo>(4, 100) {
		protected RotateTo newObject() {
			return new RotateTo();
		}
	};

	protected float rotation, startRotation;

	public static RotateTo $(float rotation, float duration) {
		RotateTo action = pool.obtain();
		action.rotation = rotation;
		action.setDuration(duration);
		return action;
	}

	public void setTarget(Actor actor) {
		start(actor);
		startRotation = actor.rotation;
	}

	public void act(float delta) {
		float alpha = createInterpolatedAlpha(delta);
		if (done) target.rotation = rotation;
		else target.rotation = startRotation + (rotation - startRotation) * alpha;
	}

	public void finish() {
		super.finish();
		pool.free(this);
	}

	public Action copy() {
		RotateTo action = $(rotation, duration);
		if (interpolator != null) action.setInterpolator(interpolator.copy());
		return action;
	}
}
