// Stand-in for libGDX 0.9.x Sequence: runs its actions one after another, each started (setTarget) when its turn comes.
package com.badlogic.gdx.scenes.scene2d.actions;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Sequence extends Action {
	private static final ActionResetingPool<Sequence> pool = new ActionResetingPool<Sequence>(4, 100) {
		protected Sequence newObject() {
			return new Sequence();
		}
	};

	protected final List<Action> actions = new ArrayList<Action>();
	protected Actor target;
	protected int current;

	public static Sequence $(Action... actions) {
		Sequence sequence = pool.obtain();
		sequence.actions.clear();
		for (Action action : actions)
			sequence.actions.add(action);
		return sequence;
	}

	public void setTarget(Actor actor) {
		target = actor;
		current = 0;
		if (!actions.isEmpty()) actions.get(0).setTarget(actor);
	}

	public Actor getTarget() {
		return target;
	}

	public void act(float delta) {
		if (current >= actions.size()) return;
		Action action = actions.get(current);
		action.act(delta);
		if (action.isDone()) {
			action.finish();
			current++;
			if (current < actions.size()) actions.get(current).setTarget(target);
		}
	}

	public boolean isDone() {
		return current >= actions.size();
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
