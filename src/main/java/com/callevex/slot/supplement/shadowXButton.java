package com.callevex.slot.supplement;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * xButton drawn as a grey shadow of its region while it is not clickable.
 */
public class shadowXButton extends xButton {
	private xNinePatch shadow;
	private TextureRegion shadowRegion;

	public shadowXButton(TextureRegion region) {
		super(region);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isClickable) {
			super.draw(batch, parentAlpha);
			return;
		}
		// region can be replaced after construction, so the shadow is rebuilt when it changes.
		if (shadowRegion != region) {
			shadowRegion = region;
			shadow = new xNinePatch(region).setShadow();
		}
		shadow.draw(batch, x, y, width, height);
	}
}
