/*
 * Draws full-screen loading and help frames with the screen's camera and sprite batch. Each call
 * clears the buffers, resets the viewport to the window size and wraps its draws in one begin/end
 * pair.
 */
package com.callevex.slot.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.xScreen;

public class DrawLoading {

	public static void frameDraw(int tick,xScreen xScreen) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0, 0, 0f);
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());

		xScreen.getCamera().update();
		xScreen.getSpriteBatch().setProjectionMatrix(xScreen.getCamera().combined);
		xScreen.getSpriteBatch().begin();
		// The loading image is centred on (400, 300) and then lowered by 30 px. The text below it
		// is centred 10 px left of x 400.
		xScreen.getSpriteBatch().draw(
				TextureUI.loading_new,
				400
						- TextureUI.loading_new
								.getRegionWidth() / 2,
				300
						- TextureUI.loading_new
								.getRegionHeight() / 2 - 30);
		xScreen.getSpriteBatch().draw(
				TextureUI.loading_text,
				400 - 10
						- TextureUI.loading_text.getRegionWidth()
						/ 2, 70);
		// tick % 4 yields 0 to 3 dots spaced 10 px apart, so the dots grow and reset as tick
		// advances; tick 6 draws two.
		for (int i = 0; i < tick % 4; i++) {
			xScreen.getSpriteBatch().draw(
					TextureUI.loading_dian,
					400 + 70
							- TextureUI.loading_dian
									.getRegionWidth() / 2 + i
							* 10, 80);
		}
		xScreen.getSpriteBatch().end();
	}

	public static void helpFrameDraw(Texture help_background,xScreen xScreen) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0, 0, 0f);
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());

		xScreen.getCamera().update();
		xScreen.getSpriteBatch().setProjectionMatrix(xScreen.getCamera().combined);
		xScreen.getSpriteBatch().begin();
		// The background is drawn at its own size, 32 px below the origin.
		xScreen.getSpriteBatch().draw(help_background, 0, -32);
		xScreen.getSpriteBatch().end();
	}
}
