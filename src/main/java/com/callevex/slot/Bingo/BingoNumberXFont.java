/*
 * Draws strings with per-character glyph images from an atlas, using either a big or a small set,
 * at a pen position that advances as glyphs are drawn. Callers set the batch and start point, may
 * set one-shot flags, then call text; x stays after the last glyph, so later calls continue the
 * same line.
 */
package com.callevex.slot.Bingo;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BingoNumberXFont {
	private static final int MaxCharacterNumber = 128;
	private SpriteBatch sb;
	private TextureRegion[] character = new TextureRegion[MaxCharacterNumber];
	private TextureRegion[] character2 = new TextureRegion[MaxCharacterNumber];
	private boolean midAlign, backAlign, midAlignYAxis, isSecondChar; // for set
	private int space_width, x, y; // for Draw

	public BingoNumberXFont(TextureAtlas atlas) {
		for (int i = 0; i < MaxCharacterNumber; i++) {
			// Indexed by character code; names missing from the atlas are stored as null.
			character[i] = atlas.findRegion("bignumber/" + (char) i);
			character2[i] = atlas.findRegion("smallnumber/" + (char) i);
		}
	}

	public void setCurrent(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setSpriteBatch(SpriteBatch sb) {
		this.sb = sb;
	}

	public void setSpaceWidth(int space_width) {
		this.space_width = space_width;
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
		int _y = y;
		int w = 0;
		// A code of 128 or more, or a null glyph, throws and is caught, adding no width and
		// drawing nothing.
		for (char c : str.toCharArray()) {
			if (c == ' ')
				w += space_width;
			else {
				try {
					w += isSecondChar ? character2[c].getRegionWidth() : character[c].getRegionWidth();
				} catch (Exception e) {
					continue;
				}
			}
		}
		if (midAlign) {
			// For example, w = 60 at x = 400 starts the text at 370.
			x -= w / 2;
			midAlign = false;
		} else if (backAlign) {
			x -= w;
			backAlign = false;
		}

		for (char c : str.toCharArray()) {
			if (c == ' ') {
				x += space_width;
				continue;
			}
			try {
				if (isSecondChar) {
					if (midAlignYAxis)
						_y = y - character2[c].getRegionHeight() / 2;
					sb.draw(character2[c], x, _y);
					x += character2[c].getRegionWidth();
				} else {
					if (midAlignYAxis)
						_y = y - character[c].getRegionHeight() / 2;
					sb.draw(character[c], x, _y);
					x += character[c].getRegionWidth();
				}
			} catch (Exception e) {
			}
		}
		isSecondChar = false;
		midAlignYAxis = false;
	}
}
