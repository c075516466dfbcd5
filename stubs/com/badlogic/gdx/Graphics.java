// Stand-in for libGDX's Graphics.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public interface Graphics {
	public GL10 getGL10();

	public int getWidth();

	public int getHeight();

	public float getDeltaTime();

	public int getFramesPerSecond();
}
