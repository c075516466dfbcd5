// Stand-in for libGDX's Scaling (0.9.x enum with apply).
package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.Vector2;

public enum Scaling {
	/** Keeps the aspect ratio and fits the source inside the target. */
	fit;

	private static final Vector2 temp = new Vector2();

	/** Returns a shared vector holding the scaled width (x) and height (y). */
	public Vector2 apply(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
		float scale = Math.min(targetWidth / sourceWidth, targetHeight / sourceHeight);
		return temp.set(sourceWidth * scale, sourceHeight * scale);
	}
}
