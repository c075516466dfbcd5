// Stand-in for libGDX's Matrix4: a column-major 4x4 matrix, used for orthographic projections only.
package com.badlogic.gdx.math;

public class Matrix4 {
	public final float[] val = new float[16];

	public Matrix4() {
		idt();
	}

	public Matrix4 idt() {
		java.util.Arrays.fill(val, 0);
		val[0] = val[5] = val[10] = val[15] = 1;
		return this;
	}

	public Matrix4 set(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, val, 0, 16);
		return this;
	}

	/** Maps the box [left,right]x[bottom,top]x[near,far] onto [-1,1] on each axis. */
	public Matrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
		idt();
		val[0] = 2 / (right - left);
		val[5] = 2 / (top - bottom);
		val[10] = -2 / (far - near);
		val[12] = -(right + left) / (right - left);
		val[13] = -(top + bottom) / (top - bottom);
		val[14] = -(far + near) / (far - near);
		return this;
	}
}
