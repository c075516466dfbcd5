/*
 * Draws text from atlas glyphs, one region per character code below 128, with a second set named
 * "payout" plus the character. setSpriteBatch and setCurrent must come before text(). The
 * alignment and glyph-set flags apply to the next text() call only.
 */
package com.callevex.slot.supplement;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class xFont {

	/**
	 * Indexed by character code. Codes with no region, or codes of 128 and above, throw inside
	 * text() and are skipped by the catch blocks.
	 */
	private TextureRegion[] character, character2;
	private static final int MaxCharacterNumber = 128;
	private SpriteBatch sb;
	private int x, y;
	private int space_width;
	private boolean midAlign, backAlign, isSecondChar, midAlignYAxis;

	public xFont(TextureAtlas atlas) {
		character = new TextureRegion[MaxCharacterNumber];
		character2 = new TextureRegion[MaxCharacterNumber];
		for (int i = 0; i < MaxCharacterNumber; i++) {
			character[i] = atlas.findRegion((char) i + "");
			character2[i] = atlas.findRegion("payout" + ((char) i));
		}
	}

	public void setCurrent(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setSpriteBatch(SpriteBatch sb) {
		this.sb = sb;
	}

	public void setSpaceWidth(int width) {
		this.space_width = width;
	}

	public void setMidAlign() {
		midAlign = true;
	}

	public void setMidAlignYAxis() {
		midAlignYAxis = true;
	}

	public void setBackAlign() {
		backAlign = true;
	}

	public void setSecondChar() {
		isSecondChar = true;
	}

	public void text(String str) {
		// The first pass measures the total width, so alignment can shift the start before
		// anything is drawn.
		int length = 0;
		int y = this.y;
		for (char chars : str.toCharArray()) {
			if (chars == ' ') {
				length += space_width;
			} else {
				try {
					if (isSecondChar) {
						length += character2[chars].getRegionWidth();
					} else
						length += character[chars].getRegionWidth();
				} catch (Exception e) {
					// characters without a glyph add no width
				}
			}
		}
		// For a 60-pixel string, midAlign moves x left by 30 and backAlign by 60. If both flags
		// are set, backAlign stays set for the next call.
		if (midAlign) {
			this.x -= length / 2;
			midAlign = false;
		} else if (backAlign) {
			this.x -= length;
			backAlign = false;
		}
		// The second pass advances the x field, so the next text() call continues where this one
		// ended. Only y is a local.
		for (char chars : str.toCharArray()) {
			if (chars == ' ') {
				x += space_width;
			} else {
				try {
					if (isSecondChar) {
						// Centres each glyph vertically on the current y using its own height.
						if (midAlignYAxis) {
							y = this.y - character2[chars].getRegionHeight() / 2;
						}
						sb.draw(character2[chars], x, y);
						x += character2[chars].getRegionWidth();
					} else {
						if (midAlignYAxis) {
							y = this.y - character[chars].getRegionHeight() / 2;
						}
						sb.draw(character[chars], x, y);
						x += character[chars].getRegionWidth();
					}
				} catch (Exception e) {

				}
			}
		}
		isSecondChar = false;
		midAlignYAxis = false;
	}

}
