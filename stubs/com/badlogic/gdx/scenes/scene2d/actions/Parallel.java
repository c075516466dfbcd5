// Stand-in for libGDX 0.9.x Parallel: runs all its actions together until every one is done.
package com.badlogic.gdx.scenes.scene2d.actions;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Parallel extends Action {
	private static final ActionResetingPool<Parallel> pool = new ActionResetingPool<Parallel>(4, 100) {
		protected Parallel newObject() {
			return new Parallel();
		}
	};

	protected final List<Action> actions = new ArrayList<Action>();
	private boolean[] finished;
	protected Actor target;

	public static Parallel $(Action... actions) {
		Parallel parallel = pool.obtain();
		parallel.actions.clear();
		for (Action action : actions)
			parallel.actions.add(action);
		parallel.finished = new boolean[actions.length];
		return parallel;
	}

	public void setTarget(Actor actor) {
		target = actor;
		for (int i = 0; i < actions.size(); i++) {
			finished[i] = false;
			actions.get(i).setTarget(actor);
		}
	}

	public Actor getTarget() {
		return target;
	}

	public void act(float delta) {
		for (int i = 0; i < actions.size(); i++) {
			if (finished[i]) continue;
			Action action = actions.get(i);
			action.act(delta);
			if (action.isDone()) {
				finished[i] = true;
				action.finish();
			}
		}
	}

	public boolean isDone() {
		for (boolean done : finished)
			if (!done) return false;
		return true;
	}

	public void finish() {
		super.finish();
		pool.free(this);
	}

	public Action copy() {
		Action[] copies = new Action[actions.size()];
		for (int i = 0; i < copies.length; i++)
			copies[i] = actions.get(i).copy();
		return $(copies);
	}
}
