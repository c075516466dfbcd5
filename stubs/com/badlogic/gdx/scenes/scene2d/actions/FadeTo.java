// Stand-in for libGDX 0.9.x FadeTo: animates the target's color.a to the given alpha.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

public class FadeTo extends AnimationAction {
	private static final ActionResetingPool<FadeTo> pool = new ActionResetingPool<FadeTo>(4, 100) {
		protected FadeTo newObject() {
			return new FadeTo();
		}
	};

	protected float toAlpha, startAlpha;

	public static FadeTo $(float alpha, float duration) {
		FadeTo action = pool.obtain();
		action.toAlpha = alpha;
		action.setDuration(duration);
		return action;
	}

	public void setTarget(Actor actor) {
		start(actor);
		startAlpha = actor.color.a;
	}

	public void act(float delta) {
		float alpha = createInterpolatedAlpha(delta);
		if (done) target.color.a = toAlpha;
		else target.color.a = startAlpha + (toAlpha - startAlpha) * alpha;
	}

	public void finish() {
		super.finish();
		pool.free(this);
	}

	public Action copy() {
		FadeTo action = $(toAlpha, duration);
		if (interpolator != null) action.setInterpolator(interpolator.copy());
		return action;
	}
}
