// Stand-in for libGDX 0.9.x ScaleTo: scales the target to (scaleX, scaleY).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

public class ScaleTo extends AnimationAction {
	private static final ActionResetingPool<ScaleTo> pool = new ActionResetingPool<ScaleTo>(4, 100) {
		protected ScaleTo newObject() {
			return new ScaleTo();
		}
	};

	protected float scaleX, scaleY, startScaleX, startScaleY;

	public static ScaleTo $(float scaleX, float scaleY, float duration) {
		ScaleTo action = pool.obtain();
		action.scaleX = scaleX;
		action.scaleY = scaleY;
		action.setDuration(duration);
		return action;
	}

	public void setTarget(Actor actor) {
		start(actor);
		startScaleX = actor.scaleX;
		startScaleY = actor.scaleY;
	}

	public void act(float delta) {
		float alpha = createInterpolatedAlpha(delta);
		if (done) {
			target.scaleX = scaleX;
			target.scaleY = scaleY;
		} else {
			target.scaleX = startScaleX + (scaleX - startScaleX) * alpha;
			target.scaleY = startScaleY + (scaleY - startScaleY) * alpha;
		}
	}

	public void finish() {
		super.finish();
		pool.free(this);
	}

	public Action copy() {
		ScaleTo action = $(scaleX, scaleY, duration);
		if (interpolator != null) action.setInterpolator(interpolator.copy());
		return action;
	}
}
