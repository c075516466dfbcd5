// Stand-in for libGDX's TextureData: what a Texture is made from (its size and name).
package com.badlogic.gdx.graphics;

public interface TextureData {
	public int getWidth();

	public int getHeight();

	/** Names the texture in the draw list. */
	public String getName();
}
