// Stand-in for libGDX 0.9.x scene2d.ui Label: text in a BitmapFont, sized to the text when made.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Text is measured and drawn afresh on each draw in this stub, whereas libGDX's Label lays it out
 * once into a font cache.
 */
public class Label extends Widget {
	private LabelStyle style;
	private CharSequence text;
	private int align = 8; // ui.Align bits: 1 centre, 2 top, 4 bottom, 8 left, 16 right
	private boolean wrap;

	public Label(CharSequence text, LabelStyle style) {
		this(text, style, null);
	}

	public Label(CharSequence text, LabelStyle style, String name) {
		super(name);
		this.style = style;
		setText(text);
		width = getPrefWidth();
		height = getPrefHeight();
	}

	/** The size stays; the text is laid out in it when drawn. */
	public void setText(CharSequence text) {
		this.text = text == null ? "" : text;
		invalidate();
	}

	public void setStyle(LabelStyle style) {
		this.style = style;
		invalidate();
	}

	public void setAlignment(int align) {
		this.align = align;
	}

	public void setWrap(boolean wrap) {
		this.wrap = wrap;
	}

	public void setColor(Color color) {
		this.color.set(color.r, color.g, color.b, color.a);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public TextBounds getTextBounds() {
		return wrap ? style.font.getWrappedBounds(text, width) : style.font.getMultiLineBounds(text);
	}

	public float getPrefWidth() {
		return style.font.getMultiLineBounds(text).width;
	}

	public float getPrefHeight() {
		return style.font.getMultiLineBounds(text).height;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		BitmapFont font = style.font;
		Color fontColor = style.fontColor;
		if (fontColor == null)
			font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		else
			font.setColor(color.r * fontColor.r, color.g * fontColor.g, color.b * fontColor.b, color.a * fontColor.a * parentAlpha);
		TextBounds bounds = getTextBounds();
		float textWidth = bounds.width, textHeight = bounds.height;
		float textX = x, textY;
		// BitmapFont draws downwards from the given top y.
		if ((align & 2) != 0)
			textY = y + height;
		else if ((align & 4) != 0)
			textY = y + textHeight;
		else
			textY = y + (height + textHeight) / 2;
		// Wrapped text here always starts at the left edge and ignores the horizontal alignment
		// bits, which libGDX applies.
		if (wrap) {
			font.drawWrapped(batch, text, textX, textY, width);
			return;
		}
		if ((align & 16) != 0)
			textX = x + width - textWidth;
		else if ((align & 8) == 0)
			textX = x + (width - textWidth) / 2;
		font.drawMultiLine(batch, text, textX, textY);
	}

	public static class LabelStyle {
		public BitmapFont font;
		public Color fontColor;

		public LabelStyle() {
		}

		public LabelStyle(BitmapFont font, Color fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}
	}
}
