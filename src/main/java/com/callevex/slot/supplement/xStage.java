/*
 * Scene2d stage tied to an xScreen: it draws with that screen's shared batch, sends the back key
 * to the screen's listener and can clear the frame before drawing.
 */
package com.callevex.slot.supplement;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class xStage extends Stage {
	public xScreen screen;
	/**
	 * When true, draw clears the whole frame first, which also erases stages drawn below this one
	 * in xScreen.draw.
	 */
	public boolean clearWhite = false;
	
	public xStage(float width, float height, boolean stretch, xScreen screen) {
		// Draws with the screen's static SpriteBatch rather than creating one per stage.
		super(width, height, stretch, screen.getSpriteBatch());
		this.screen = screen;
	}
	
	public xStage(float width, float height, boolean stretch, xScreen screen, boolean clear) {
		this(width, height, stretch, screen);
		clearWhite = clear;
	}
	
	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode == Keys.BACK) {
			if(screen != null && screen.onBackKeyClickListener != null) {	
				OnBackClick();
				return true;
			}
		}
	 	return super.keyDown(keyCode);
	}
	
	public void OnBackClick() {
		screen.onBackKeyClickListener.OnBackKeyClicked();
	}
	
	@Override
    public void draw() {
		if (clearWhite) {
			Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			// The colour set here takes effect at the next glClear, because the clear above
			// already ran with the previous colour.
			Gdx.gl.glClearColor(1.f, 1.f, 1.f, 0.f);
			Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		super.draw();
	}
	
	@Override
	public void dispose () {
		super.dispose();
	}

}
