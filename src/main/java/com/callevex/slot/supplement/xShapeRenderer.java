package com.callevex.slot.supplement;

import com.badlogic.gdx.math.Matrix4;

/**
 * Shape renderer in the manner of libGDX's ShapeRenderer, plus a filled stroke (a frame of the
 * given half width). The GL in this build draws nothing, so it keeps no state.
 */
public class xShapeRenderer {
	public enum ShapeType {
		FilledRectangle, FilledStroke, Box
	}

	public void setProjectionMatrix(Matrix4 matrix) {
	}

	public void begin(ShapeType type) {
	}

	public void end() {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public void filledRect(float x, float y, float width, float height) {
	}

	public void filledStroke(float x, float y, float width, float height, float halfWidth) {
	}

	public void box(float x, float y, float z, float width, float height, float depth) {
	}
}
