// Stand-in for libGDX's Color.
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color GRAY = new Color(0.5f, 0.5f, 0.5f, 1);

	public float r, g, b, a;

	public Color() {
	}

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	/**
	 * No clamping here; libGDX's Color.set clamps each component to 0 to 1.
	 */
	public Color set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}

	public Color set(Color color) {
		return set(color.r, color.g, color.b, color.a);
	}

	/** Packs the colour as ABGR, 8 bits each. */
	public int toIntBits() {
		return ((int) (255 * a) << 24) | ((int) (255 * b) << 16) | ((int) (255 * g) << 8) | (int) (255 * r);
	}

	public float toFloatBits() {
		return Float.intBitsToFloat(toIntBits() & 0xfeffffff);
	}

	public static float toFloatBits(float r, float g, float b, float a) {
		return new Color(r, g, b, a).toFloatBits();
	}
}
