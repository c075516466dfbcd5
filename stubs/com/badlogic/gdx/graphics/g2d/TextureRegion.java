// Stand-in for libGDX's TextureRegion: a rectangle (in pixels) of a Texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	Texture texture;
	int regionX, regionY, regionWidth, regionHeight;

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int width, int height) {
		this(texture, 0, 0, width, height);
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		setRegion(texture, x, y, width, height);
	}

	/**
	 * Kept as given; libGDX flips on a negative width or height and reports the size as positive.
	 */
	public void setRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionX() {
		return regionX;
	}

	public int getRegionY() {
		return regionY;
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}

	/** Names the region in the draw list: its texture's file. */
	public String toString() {
		return String.valueOf(texture);
	}
}
