// Stand-in for libGDX 0.9.x scene2d.ui Widget: preferred size and a lazy layout() run by validate().
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class Widget extends Actor {
	private boolean needsLayout = true;

	public Widget() {
	}

	public Widget(String name) {
		super(name);
	}

	public float getPrefWidth() {
		return 0;
	}

	public float getPrefHeight() {
		return 0;
	}

	public void invalidate() {
		needsLayout = true;
	}

	/** No layout containers are modelled, so only this widget is marked. */
	public void invalidateHierarchy() {
		invalidate();
	}

	public void validate() {
		if (!needsLayout) return;
		needsLayout = false;
		layout();
	}

	public void layout() {
	}

	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}
}
