package com.callevex.slot.supplement;

import com.badlogic.gdx.math.Matrix4;

/**
 * Shape renderer in the manner of libGDX's ShapeRenderer, plus a filled stroke (a frame of the
 * given half width). The GL in this build draws nothing, so it keeps only its state: projection,
 * the shape type between begin and end, and the colour.
 */
public class xShapeRenderer {
	public enum ShapeType {
		FilledRectangle, FilledStroke, Box
	}

	private final Matrix4 projection = new Matrix4();
	private ShapeType currType;
	private float r, g, b, a = 1;

	public void setProjectionMatrix(Matrix4 matrix) {
		projection.set(matrix);
	}

	public void begin(ShapeType type) {
		currType = type;
	}

	public void end() {
		currType = null;
	}

	public void setColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public void filledRect(float x, float y, float width, float height) {
	}

	public void filledStroke(float x, float y, float width, float height, float halfWidth) {
	}

	public void box(float x, float y, float z, float width, float height, float depth) {
	}
}
