// Stand-in for libGDX's OrthographicCamera.
package com.badlogic.gdx.graphics;

public class OrthographicCamera extends Camera {
	public float zoom = 1;
	private boolean yDown;

	public OrthographicCamera() {
		near = 0;
	}

	/** Centres the camera on a viewport of the given size; yDown puts y = 0 at the top. */
	public void setToOrtho(boolean yDown, float viewportWidth, float viewportHeight) {
		this.yDown = yDown;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		position.set(zoom * viewportWidth / 2, zoom * viewportHeight / 2, 0);
		update();
	}

	public void update() {
		float halfW = zoom * viewportWidth / 2, halfH = zoom * viewportHeight / 2;
		float bottom = position.y - halfH, top = position.y + halfH;
		if (yDown) combined.setToOrtho(position.x - halfW, position.x + halfW, top, bottom, near, far);
		else combined.setToOrtho(position.x - halfW, position.x + halfW, bottom, top, near, far);
	}
}
