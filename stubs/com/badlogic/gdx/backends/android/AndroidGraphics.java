// Stand-in for libGDX's AndroidGraphics: display size, real frame timing and a GL that draws nothing.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;

public class AndroidGraphics implements Graphics {
	final int width, height;
	private long lastFrameTime = -1, frameStart;
	private float deltaTime;
	private int frames, fps;

	final GL10 gl = new GL10() {
		public void glBlendFunc(int sfactor, int dfactor) {
		}

		public void glClear(int mask) {
		}

		public void glClearColor(float red, float green, float blue, float alpha) {
		}

		public void glDisable(int cap) {
		}

		public void glEnable(int cap) {
		}

		public void glViewport(int x, int y, int width, int height) {
		}

		public void glPushMatrix() {
		}

		public void glPopMatrix() {
		}

		public void glTranslatef(float x, float y, float z) {
		}
	};

	AndroidGraphics(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Called at the start of each frame: the delta is the real time since the previous frame. */
	void updateTime() {
		long time = android.os.SystemClock.uptimeMillis() * 1000000L;
		if (lastFrameTime < 0) frameStart = lastFrameTime = time;
		deltaTime = (time - lastFrameTime) / 1000000000.0f;
		lastFrameTime = time;
		frames++;
		if (time - frameStart >= 1000000000L) {
			fps = frames;
			frames = 0;
			frameStart = time;
		}
	}

	/** After a pause the first frame does not count the paused time. */
	void resetTime() {
		lastFrameTime = -1;
	}

	public GL10 getGL10() {
		return gl;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public int getFramesPerSecond() {
		return fps;
	}
}
