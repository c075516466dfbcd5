/*
 * A dialog showing the clock picture with a countdown number on it. An inner actor lowers the time
 * by the frame time in act and draws the whole-second value, centred at x=400, in draw.
 */
package com.callevex.slot.Bingo;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class ClockDialog extends xDialog {

	public ClockDialog(xScreen screen, float entring_time) {
		super(screen);
		// Seconds left; nothing stops it at zero, so once it passes -1 the drawn number goes
		// negative.
		time_left1 = entring_time;
		style = new xDialogStyle();
		style.hasNegtive = false;
		style.isShadow = true;
		background = new Image(BingoTexture.clock);
		addActor(new Actor() {

			@Override
			public Actor hit(float x, float y) {
				return null;
			}

			@Override
			public void act(float delta) {
				last_time = time_left1;
				time_left1 -= delta;
			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				

				BingoTexture.font.setColor(1, 1, 1, 1);
				// Measures the truncated number so it can be centred on x=400.
				float width = BingoTexture.font.getBounds(((int) time_left1) + "").width;
				BingoTexture.font.draw(batch, ((int) time_left1) + "",
						400 - width / 2, 270);
				
			}

		});
	}

	private float time_left1;
	private float last_time;

}
