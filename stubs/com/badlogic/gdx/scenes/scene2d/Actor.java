// Stand-in for libGDX 0.9.x scene2d Actor: public fields, an action list run by act(), touch defaults.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Actor {
	public Group parent;
	public Stage stage;
	public final String name;
	public float x, y, width, height;
	public float originX, originY;
	public float scaleX = 1, scaleY = 1;
	public float rotation;
	public boolean visible = true;
	public boolean touchable = true;
	public final Color color = new Color(1, 1, 1, 1);
	private final List<Action> actions = new ArrayList<Action>();

	public Actor() {
		this(null);
	}

	public Actor(String name) {
		this.name = name;
	}

	public abstract void draw(SpriteBatch batch, float parentAlpha);

	/** Returns the actor hit at (x, y) in this actor's coordinates, or null. */
	public abstract Actor hit(float x, float y);

	/** Steps every action once; a done action is removed and then finished (its listener fires). */
	public void act(float delta) {
		for (int i = 0; i < actions.size(); i++) {
			Action action = actions.get(i);
			action.act(delta);
			if (action.isDone()) {
				int index = actions.indexOf(action);
				if (index < 0) continue; // dropped by clearActions meanwhile
				actions.remove(index);
				if (index <= i) i--;
				action.finish();
			}
		}
	}

	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	/** Drops the pending actions without calling their listeners. */
	public void clearActions() {
		actions.clear();
	}

	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}

	public void touchDragged(float x, float y, int pointer) {
	}

	/** A character typed while this actor has the stage's keyboard focus. */
	public boolean keyTyped(char character) {
		return false;
	}

	void setStage(Stage stage) {
		this.stage = stage;
	}
}
