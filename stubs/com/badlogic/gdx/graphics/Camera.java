// Stand-in for libGDX's Camera.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
	public final Vector3 position = new Vector3();
	public float viewportWidth = 0;
	public float viewportHeight = 0;
	public float near = 1;
	public float far = 100;
	public final Matrix4 combined = new Matrix4();

	public abstract void update();

	/**
	 * Turns screen pixels (y down, over the whole display) into world coordinates. The only camera
	 * here is orthographic, so combined is a scale plus a translation and is inverted per axis.
	 */
	public void unproject(Vector3 vec) {
		float[] m = combined.val;
		float nx = 2 * vec.x / Gdx.graphics.getWidth() - 1;
		float ny = 2 * (Gdx.graphics.getHeight() - vec.y) / Gdx.graphics.getHeight() - 1;
		float nz = 2 * vec.z - 1;
		vec.set((nx - m[12]) / m[0], (ny - m[13]) / m[5], (nz - m[14]) / m[10]);
	}
}
