/*
 * Extends libgdx NinePatch so that drawing can optionally be inset or gray-tinted. The flags are
 * switched on through chaining setters and cannot be switched off again. The shrink flag is
 * checked first, so a patch that has both flags set only shrinks.
 */
package com.doodlemobile.supplement;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class xNinePatch extends NinePatch {
	private static final int ShrinkingScale = 50;
	private boolean isShrink = false;
	private boolean isShadow = false;
	private Color color = new Color();
	
    public xNinePatch(TextureRegion region) {
		super(region);
	}
    
    public xNinePatch(Texture texture) {
		super(texture);
	}
    
	public xNinePatch(TextureAtlas.AtlasRegion textureRegion, int left, int right, int top, int bottom) {
		super(textureRegion, left, right, top, bottom);
	}
	
	public xNinePatch setShrink() {
		isShrink = true;
		return this;
	}
	
	public xNinePatch setShadow() {
		isShadow = true;
		return this;
	}

    @Override
    public void draw (SpriteBatch batch, float x, float y, float width, float height){
    	if(isShrink)
    		super.draw(batch, x + width/ShrinkingScale, y + height/ShrinkingScale, width*(ShrinkingScale-2)/ShrinkingScale, height*(ShrinkingScale-2)/ShrinkingScale);
    	else if(isShadow) {
    		// Draws at half brightness to give a darker shadow look.
    		color.set(0.5f, 0.5f, 0.5f, 1.0f);
    		setColor(color);
    		super.draw(batch, x, y, width, height);
    		// Afterwards the batch colour is reset to opaque white for whatever draws next.
    		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    	}
    	else super.draw(batch, x, y, width, height);
    }
}
