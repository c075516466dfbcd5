package com.callevex.slot.supplement;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.callevex.slot.audio.SlotSound;

/**
 * Button drawn from one region: at rest it is drawn slightly shrunk, pressed at full size (or as
 * the second region when one is given). A click plays the button sound. While not clickable a
 * tap reaches only the UnClickableListener, and a second region, if given, is drawn instead.
 */
public class xButton extends Button {
	/**
	 * Margins added around the region by setBigHitArea and setBigBigHitArea.
	 */
	private static final int BigHitArea = 10, BigBigHitArea = 30;

	public interface ClickSoundListener {
		public void Sound();
	}

	public interface UnClickableListener {
		public void click(float x, float y, int pointer);
	}

	public TextureRegion region;
	public boolean isClickable = true;
	private TextureRegion unClickableRegion;
	private float hitArea;
	private ClickSoundListener clickSoundListener;
	private UnClickableListener unClickableListener;

	/**
	 * Sized to the style's up patch.
	 */
	public xButton(ButtonStyle style) {
		super(style);
		width = style.up.getTotalWidth();
		height = style.up.getTotalHeight();
	}

	public xButton(TextureRegion region) {
		this(region, (TextureRegion) null);
	}

	/**
	 * other (may be null) is drawn while pressed and while not clickable.
	 */
	public xButton(TextureRegion region, TextureRegion other) {
		this(new ButtonStyle(new NinePatch(other == null ? region : other), new xNinePatch(region).setShrink(), null, 0, 0, 0, 0));
		this.region = region;
		unClickableRegion = other;
	}

	/**
	 * With inflate, the pressed button is drawn slightly larger than the region.
	 */
	public xButton(TextureRegion region, boolean inflate) {
		this(new ButtonStyle(inflate ? new xNinePatch(region).setInflate() : new NinePatch(region), new xNinePatch(region).setShrink(), null, 0, 0, 0, 0));
		this.region = region;
	}

	public void SetClickable(boolean clickable) {
		isClickable = clickable;
	}

	public void setBigHitArea() {
		hitArea = BigHitArea;
	}

	public void setBigBigHitArea() {
		hitArea = BigBigHitArea;
	}

	/**
	 * Replaces the default button sound.
	 */
	public void SetClickSoundListener(ClickSoundListener listener) {
		clickSoundListener = listener;
	}

	public void SetUnClickableListener(UnClickableListener listener) {
		unClickableListener = listener;
	}

	@Override
	public Actor hit(float x, float y) {
		if (!visible) return null;
		return x >= -hitArea && x < width + hitArea && y >= -hitArea && y < height + hitArea ? this : null;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (!isClickable) {
			if (unClickableListener != null) unClickableListener.click(x, y, pointer);
			return false;
		}
		return super.touchDown(x, y, pointer);
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		// A button made unclickable during the press gives no click.
		if (!isClickable) isPressed = false;
		if (isPressed && hit(x, y) != null) {
			if (clickSoundListener != null) clickSoundListener.Sound();
			else SlotSound.PlayButtonSound();
		}
		super.touchUp(x, y, pointer);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!isClickable && unClickableRegion != null) {
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(unClickableRegion, x, y, width, height);
		} else {
			super.draw(batch, parentAlpha);
		}
	}
}
