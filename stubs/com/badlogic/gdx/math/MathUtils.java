// Stand-in for libGDX's MathUtils; HP_PI (half pi) is a constant this game names.
package com.badlogic.gdx.math;

public class MathUtils {
	public static final float PI = (float) Math.PI;
	public static final float PI2 = PI * 2;
	public static final float HP_PI = PI / 2;

	public static float atan2(float y, float x) {
		return (float) Math.atan2(y, x);
	}

	public static int nextPowerOfTwo(int value) {
		if (value <= 1) return 1;
		return Integer.highestOneBit(value - 1) << 1;
	}
}
