// Stand-in for libGDX's NinePatch: a region with fixed left/right/top/bottom borders; draw is recorded only.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public class NinePatch {
	private final TextureRegion region;
	private final int left, right, top, bottom;
	private final Color color = new Color(1, 1, 1, 1);

	public NinePatch(Texture texture) {
		this(new TextureRegion(texture));
	}

	public NinePatch(TextureRegion region) {
		this(region, 0, 0, 0, 0);
	}

	public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		this.region = region;
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	public void draw(SpriteBatch batch, float x, float y, float width, float height) {
		SpriteBatch.record(batch, "patch", region, x, y, width, height);
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	public Color getColor() {
		return color;
	}

	public float getLeftWidth() {
		return left;
	}

	public float getRightWidth() {
		return right;
	}

	public float getTopHeight() {
		return top;
	}

	public float getBottomHeight() {
		return bottom;
	}

	public float getTotalWidth() {
		return region.getRegionWidth();
	}

	public float getTotalHeight() {
		return region.getRegionHeight();
	}
}
