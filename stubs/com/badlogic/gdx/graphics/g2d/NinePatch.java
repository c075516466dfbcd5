// Stand-in for libGDX's NinePatch: a region (the borders are not kept); draw is recorded only.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public class NinePatch {
	private final TextureRegion region;

	public NinePatch(Texture texture) {
		this(new TextureRegion(texture));
	}

	public NinePatch(TextureRegion region) {
		this(region, 0, 0, 0, 0);
	}

	public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		this.region = region;
	}

	public void draw(SpriteBatch batch, float x, float y, float width, float height) {
		SpriteBatch.record(batch, "patch", region, x, y, width, height);
	}

	/**
	 * Ignored here; libGDX's NinePatch tints its patches with the colour.
	 */
	public void setColor(Color color) {
	}

	public float getTotalWidth() {
		return region.getRegionWidth();
	}

	public float getTotalHeight() {
		return region.getRegionHeight();
	}
}
