// Stand-in for libGDX 0.9.x scene2d.ui ClickListener.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ClickListener {
	/** A tap on the actor; x and y are in the actor's own coordinates. */
	public void click(Actor actor, float x, float y);
}
