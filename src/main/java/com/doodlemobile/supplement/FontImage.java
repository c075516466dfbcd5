/*
 * Draws a text string with a BitmapFont in place of a texture, at the actor's x and y. Its own
 * color and scale are applied to the font only for the draw call and then undone, so a font shared
 * with other code keeps its color and ends at scale 1.
 */
package com.doodlemobile.supplement;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class FontImage extends Image {
	
	static final String tag = "FontImage";
	protected String text;
	protected BitmapFont font;
	
	/**
	 * These private fields hide the inherited scale and color, so only setScale and setColor
	 * affect the text.
	 */
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private Color color = Color.WHITE;
	
	public FontImage (BitmapFont font, String text, float x, float y) {
		this.font = font;
		this.text = text;
		this.x = x;
		this.y = y;
	}
	
	public FontImage (BitmapFont font, String text) {
		this(font, text, 0, 0);
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public void setScale(float scale) {
		this.scaleX = scaleY = scale;
	}
	
	public void setColor(Color c) {
		color = c;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		validate();
		
		if(font != null) {
			// The previous color is restored after drawing; the scale is reset to 1 rather than to
			// its earlier value.
			Color old = this.font.getColor();
			font.setColor(color);
			font.setScale(scaleX, scaleY);
			font.draw(batch, text, x, y);
			font.setColor(old);
			font.setScale(1.0f);
		}
	}

	
}
