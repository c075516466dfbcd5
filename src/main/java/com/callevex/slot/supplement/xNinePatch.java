/*
 * A nine-patch whose draw mode is chosen at draw time: shrink, inflate, grey shadow or plain. The
 * setters chain, and shrink takes priority over inflate, which takes priority over shadow.
 */
package com.callevex.slot.supplement;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class xNinePatch extends NinePatch {
	private boolean isInflate = false;
	private boolean isShrink = false;
	private boolean isShadow = false;
	/**
	 * A divisor of 50 gives a 1/50 margin on each side. For a 100-wide patch, shrink draws at x+2
	 * with width 96, and inflate draws at x-2 with width 104.
	 */
	private static final int InflatingScale = 50, ShrinkingScale = 50;
	private Color color;

	public xNinePatch(TextureRegion region) {
		super(region);
		color = new Color();
	}

	public xNinePatch(Texture texture) {
		super(texture);
		color = new Color();
	}

	public xNinePatch setShrink() {
		isShrink = true;
		return this;
	}

	public xNinePatch setInflate() {
		isInflate = true;

		return this;
	}

	public xNinePatch setShadow() {
		isShadow = true;

		return this;
	}

	public void draw(SpriteBatch spriteBatch, float x, float y, float width, float height) {
		if (isShrink) {
			super.draw(spriteBatch, x + width / ShrinkingScale, y + height / ShrinkingScale, width * (ShrinkingScale - 2) / ShrinkingScale,
					height * (ShrinkingScale - 2) / ShrinkingScale);
		} else if (isInflate) {
			super.draw(spriteBatch, x - width / InflatingScale, y - height / InflatingScale,
					width * (InflatingScale + 2) / InflatingScale, height * (InflatingScale + 2) / InflatingScale);
		} else if (isShadow) {
			// Tints the patch mid-grey at full opacity, then resets the batch colour to opaque
			// white.
			color.set(.5f, .5f, .5f, 1);
			setColor(color);
			super.draw(spriteBatch, x, y, width, height);
			spriteBatch.setColor(1, 1, 1, 1);
		} else
			super.draw(spriteBatch, x, y, width, height);
	}
}
