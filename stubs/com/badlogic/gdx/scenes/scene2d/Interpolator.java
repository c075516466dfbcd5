// Stand-in for libGDX 0.9.x scene2d Interpolator.
package com.badlogic.gdx.scenes.scene2d;

public interface Interpolator {
	/** Maps the elapsed fraction (0..1) of an animation to its progress. */
	public float getInterpolation(float input);

	public void finished();

	public Interpolator copy();
}
