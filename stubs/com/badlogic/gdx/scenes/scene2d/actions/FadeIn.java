// Stand-in for libGDX 0.9.x FadeIn: animates the target's color.a to 1.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

public class FadeIn extends AnimationAction {
	private static final ActionResetingPool<FadeIn> pool = new ActionResetingPool<FadeIn>(4, 100) {
		protected FadeIn newObject() {
			return new FadeIn();
		}
	};

	protected float startAlpha;

	public static FadeIn $(float duration) {
		FadeIn action = pool.obtain();
		action.setDuration(duration);
		return action;
	}

	public void setTarget(Actor actor) {
		start(actor);
		startAlpha = actor.color.a;
	}

	public void act(float delta) {
		float alpha = createInterpolatedAlpha(delta);
		if (done) target.color.a = 1;
		else target.color.a = startAlpha + (1 - startAlpha) * alpha;
	}

	public void finish() {
		super.finish();
		pool.free(this);
	}

	public Action copy() {
		FadeIn action = $(duration);
		if (interpolator != null) action.setInterpolator(interpolator.copy());
		return action;
	}
}
