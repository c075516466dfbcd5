/*
 * Draws strings from per-character atlas regions with a SpriteBatch, using either a plain glyph
 * set or the "payout" glyph set. Callers set the batch, the space width, a start point and
 * optional alignment flags before each text call. Each call first measures the string, then shifts
 * x to apply the alignment, then draws glyph by glyph. Afterwards x is left at the end of the
 * drawn text, and every flag is cleared for the next call.
 */
package com.doodlemobile.supplement;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class xFont {
	/**
	 * Both arrays are indexed by character code, from 0 to 127. A slot stays null when the atlas
	 * has no region for it.
	 */
	private TextureRegion[] character;
	private TextureRegion[] character2;
	private SpriteBatch sb;
	
	private int space_width;
	
	private boolean midAlign;
	private boolean backAlign;
	private boolean isSecondChar;
	private boolean midAlignYAxis;
	
	private int x;
	private int y;
	
	private static final int MaxCharacterNumber = 128;
	
	
	@SuppressWarnings("boxing")
	public xFont(TextureAtlas atlases) {
		character = new TextureRegion[MaxCharacterNumber];
		character2 = new TextureRegion[MaxCharacterNumber];
		
		for(int i=0; i<MaxCharacterNumber; ++i) {
			character[i] = atlases.findRegion((char)i + "");
			character2[i] = atlases.findRegion("payout" + (char)i);
		}
	}

	public void setCurrent(int x, int y) {
		this.x=x;
		this.y=y;
	}
	
	public void setSpriteBatch(SpriteBatch sb) {
		this.sb = sb;
	}
	
	public void setSpaceWidth(int width) {
		space_width = width;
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
	
	/**
	 * A character with no region, or with a code of 128 or above, throws inside the try and is
	 * skipped. It adds no width and draws nothing.
	 */
	public void text(String t) {
		int len = 0;
		int lineY = y;
		for (char ch : t.toCharArray()) {

			if (ch == ' ') {
				len += space_width;
			} else {
				try {
					if (isSecondChar)
						len += character2[ch].getRegionWidth();
					else
						len += character[ch].getRegionWidth();
					
				} catch (Exception e) {
				}
			}
		}

		// Example: with a measured width of 30 and x at 100, mid alignment starts drawing at 85,
		// while back alignment would start at 70. Both flags last for a single call only.
		if(midAlign) {
			x -= len / 2;
			midAlign = false;
		}
		else if(backAlign) {
			x -= len;
			backAlign = false;
		}

		for (char ch : t.toCharArray()) {
			
			if (ch == ' ') {
				x += space_width;
			} else {
				try {
					if(isSecondChar) {
						// When vertical centring is set, each glyph is lowered by half its own
						// height, so glyphs of different heights share a centre line at y.
						if(midAlignYAxis) lineY = y-(character2[ch].getRegionHeight())/2;
						sb.draw(character2[ch], x, lineY);
						x += character2[ch].getRegionWidth();
					}
					else {
						if(midAlignYAxis) lineY = y-(character[ch].getRegionHeight())/2;
						sb.draw(character[ch], x, lineY);
						x += character[ch].getRegionWidth();
					}
				} catch (Exception e) {
				}
			}
		}
		
		// Clearing these flags only after drawing means they must be set again before each text
		// call.
		isSecondChar = false;
		midAlignYAxis = false;
	}
}
