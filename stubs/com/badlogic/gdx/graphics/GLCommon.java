// Stand-in for libGDX's GLCommon: the GL calls the game makes (the stand-in draws nothing).
package com.badlogic.gdx.graphics;

public interface GLCommon {
	public static final int GL_DEPTH_BUFFER_BIT = 0x00000100;
	public static final int GL_COLOR_BUFFER_BIT = 0x00004000;
	public static final int GL_TRIANGLES = 0x0004;
	public static final int GL_TRIANGLE_STRIP = 0x0005;
	public static final int GL_SRC_ALPHA = 0x0302;
	public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
	public static final int GL_BLEND = 0x0BE2;
	public static final int GL_TEXTURE_2D = 0x0DE1;

	public void glBlendFunc(int sfactor, int dfactor);

	public void glClear(int mask);

	public void glClearColor(float red, float green, float blue, float alpha);

	public void glDisable(int cap);

	public void glEnable(int cap);

	public void glViewport(int x, int y, int width, int height);
}
