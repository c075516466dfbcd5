// Stand-in for libGDX's NumberUtils.
package com.badlogic.gdx.utils;

public class NumberUtils {
	/** The packed ABGR colour held in a float colour value. */
	public static int floatToIntColor(float value) {
		return Float.floatToRawIntBits(value);
	}
}
