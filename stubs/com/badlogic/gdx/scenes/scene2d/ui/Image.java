// Stand-in for libGDX 0.9.x scene2d.ui Image: a region or nine-patch stretched over the actor; taps go to a ClickListener.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Image extends Widget {
	private TextureRegion region;
	private NinePatch patch;
	private ClickListener clickListener;

	public Image() {
	}

	/** Sized to the region. */
	public Image(TextureRegion region) {
		this.region = region;
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public Image(NinePatch patch) {
		this.patch = patch;
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public float getPrefWidth() {
		if (region != null) return region.getRegionWidth();
		if (patch != null) return patch.getTotalWidth();
		return 0;
	}

	public float getPrefHeight() {
		if (region != null) return region.getRegionHeight();
		if (patch != null) return patch.getTotalHeight();
		return 0;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		validate();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (region != null) {
			if (scaleX == 1 && scaleY == 1 && rotation == 0)
				batch.draw(region, x, y, width, height);
			else
				batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
		} else if (patch != null) {
			patch.draw(batch, x, y, width, height);
		}
	}

	/** Keeps the actor's size; the new region is stretched over it. */
	public void setRegion(TextureRegion region) {
		this.region = region;
		patch = null;
		invalidate();
	}

	public TextureRegion getRegion() {
		return region;
	}

	public NinePatch getPatch() {
		return patch;
	}

	public void setAlign(int align) {
		invalidate();
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public boolean touchDown(float x, float y, int pointer) {
		return clickListener != null;
	}

	/** The tap counts only if the touch ends still on the image. */
	public void touchUp(float x, float y, int pointer) {
		if (clickListener != null && hit(x, y) != null) clickListener.click(this, x, y);
	}
}
