package com.doodlemobile.supplement;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

/**
 * Group that works as a button. It draws its up image (a region or a nine-patch stretched to its
 * size), or its down image while pressed, then its children. A touch goes to a child that takes
 * it first; otherwise the button itself is pressed, and a release on it clicks. A tab button
 * shows its down image while it is the selected, unclickable one.
 */
public class xButton extends Group {
	/**
	 * Margin added around the button by setBigHitArea.
	 */
	private static final int BigHitArea = 10;

	public String buttonid;
	private TextureRegion up, down;
	private NinePatch upPatch, downPatch;
	private boolean isTab;
	private boolean isClickable = true;
	private boolean isPressed;
	private float hitArea;
	private ClickListener clickListener;

	public xButton(TextureRegion up) {
		this(up, null, false);
	}

	public xButton(TextureRegion up, TextureRegion down) {
		this(up, down, false);
	}

	public xButton(TextureRegion up, TextureRegion down, boolean isTab) {
		this.up = up;
		this.down = down;
		this.isTab = isTab;
		width = up.getRegionWidth();
		height = up.getRegionHeight();
	}

	public xButton(NinePatch up) {
		this(up, null);
	}

	public xButton(NinePatch up, NinePatch down) {
		upPatch = up;
		downPatch = down;
		width = up.getTotalWidth();
		height = up.getTotalHeight();
	}

	public void setClickListener(ClickListener listener) {
		clickListener = listener;
	}

	public void SetClickable(boolean clickable) {
		isClickable = clickable;
		if (!clickable) isPressed = false;
	}

	public void setBigHitArea() {
		hitArea = BigHitArea;
	}

	@Override
	public Actor hit(float x, float y) {
		if (!visible) return null;
		return x >= -hitArea && x < width + hitArea && y >= -hitArea && y < height + hitArea ? this : null;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (super.touchDown(x, y, pointer)) return true;
		if (pointer != 0 || !isClickable || clickListener == null) return false;
		isPressed = true;
		return true;
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		if (pointer == 0 && isPressed) {
			// Dragging off the button cancels the press.
			if (hit(x, y) == null) isPressed = false;
		} else {
			super.touchDragged(x, y, pointer);
		}
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		if (pointer == 0 && isPressed) {
			isPressed = false;
			if (hit(x, y) != null) clickListener.click(this, x, y);
		} else {
			super.touchUp(x, y, pointer);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!visible) return;
		boolean showDown = isPressed || (isTab && !isClickable);
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (upPatch != null) {
			(showDown && downPatch != null ? downPatch : upPatch).draw(batch, x, y, width, height);
		} else {
			batch.draw(showDown && down != null ? down : up, x, y, width, height);
		}
		super.draw(batch, parentAlpha);
	}
}
