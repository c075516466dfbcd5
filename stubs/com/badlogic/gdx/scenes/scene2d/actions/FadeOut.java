// Stand-in for libGDX 0.9.x FadeOut: animates the target's color.a to 0.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;

public class FadeOut extends AnimationAction {
	private static final ActionResetingPool<FadeOut> pool = new ActionResetingPool<FadeOut>(4, 100) {
		protected FadeOut newObject() {
			return new FadeOut();
		}
	};

	protected float startAlpha;

	public static FadeOut $(float duration) {
		FadeOut action = pool.obtain();
		action.setDuration(duration);
		return action;
	}

	public void setTarget(Actor actor) {
		start(actor);
		startAlpha = actor.color.a;
	}

	public void act(float delta) {
		float alpha = createInterpolatedAlpha(delta);
		if (done) target.color.a = 0;
		else target.color.a = startAlpha + (0 - startAlpha) * alpha;
	}

	public void finish() {
		super.finish();
		pool.free(this);
	}

	public Action copy() {
		FadeOut action = $(duration);
		if (interpolator != null) action.setInterpolator(interpolator.copy());
		return action;
	}
}
