// Stand-in for libGDX 0.9.x scene2d.ui Button: a Table with a nine-patch background per state; a tap toggles checked and calls the ClickListener.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

public class Button extends Table {
	private ButtonStyle style;
	private ClickListener listener;
	private boolean checked;

	public Button(ButtonStyle style) {
		setStyle(style);
	}

	public Button(TextureRegion up) {
		this(up, null, null);
	}

	public Button(TextureRegion up, TextureRegion down) {
		this(up, down, null);
	}

	/** Sized to the up region. */
	public Button(TextureRegion up, TextureRegion down, TextureRegion checked) {
		this(new ButtonStyle(down == null ? null : new NinePatch(down), new NinePatch(up),
				checked == null ? null : new NinePatch(checked), 0, 0, 0, 0));
		width = up.getRegionWidth();
		height = up.getRegionHeight();
	}

	public void setStyle(ButtonStyle style) {
		this.style = style;
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public boolean touchDown(float x, float y, int pointer) {
		// Without a click listener the touch is refused here, so such a button never shows its
		// pressed state or toggles checked. libGDX's Button takes any touch on pointer 0 whatever
		// its listener.
		if (pointer != 0 || listener == null) return false;
		isPressed = true;
		return true;
	}

	/** A release still on the button toggles checked and then clicks; any release ends the press. */
	public void touchUp(float x, float y, int pointer) {
		if (isPressed && hit(x, y) != null) {
			checked = !checked;
			if (listener != null) listener.click(this, x, y);
		}
		isPressed = false;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		NinePatch background = style.up;
		if (isPressed && style.down != null) background = style.down;
		else if (checked && style.checked != null) background = style.checked;
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (background != null) background.draw(batch, x, y, width, height);
		float offsetX = isPressed ? style.pressedOffsetX : style.unpressedOffsetX;
		float offsetY = isPressed ? style.pressedOffsetY : style.unpressedOffsetY;
		x += offsetX;
		y += offsetY;
		super.draw(batch, parentAlpha);
		x -= offsetX;
		y -= offsetY;
	}

	public static class ButtonStyle {
		public NinePatch down, up, checked;
		public float pressedOffsetX, pressedOffsetY, unpressedOffsetX, unpressedOffsetY;

		public ButtonStyle(NinePatch down, NinePatch up, NinePatch checked, float pressedOffsetX, float pressedOffsetY,
				float unpressedOffsetX, float unpressedOffsetY) {
			this.down = down;
			this.up = up;
			this.checked = checked;
			this.pressedOffsetX = pressedOffsetX;
			this.pressedOffsetY = pressedOffsetY;
			this.unpressedOffsetX = unpressedOffsetX;
			this.unpressedOffsetY = unpressedOffsetY;
		}
	}
}
