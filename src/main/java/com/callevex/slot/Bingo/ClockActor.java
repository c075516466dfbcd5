/*
 * A countdown clock drawn at the middle of the screen. Each frame act subtracts the frame time,
 * plays a tick sound whenever the whole-second value changes, and stops at zero. It sends message
 * 201 to the activity's handler once the count runs out.
 */
package com.callevex.slot.Bingo;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.callevex.slot.SlotActivity;

public class ClockActor extends Actor {

	/**
	 * Seconds remaining; act never lets it go below 0.
	 */
	public float time_left;
	public float last_time;

	@Override
	public Actor hit(float x, float y) {
		return null;
	}

	/**
	 * Starts true, so the message at zero is sent only after other code sets this to false; act
	 * then sets it back to true so the message goes out just once.
	 */
	boolean is_spin_on = true;

	@Override
	public void act(float delta) {
		last_time = time_left;
		time_left -= delta;
		// Example: going from 3.02 to 2.98 changes the truncated value from 3 to 2, so one tick
		// plays.
		if ((int) last_time != (int) time_left && visible) {
			BingoSound.play(BingoSound.tick);
		}
		if (time_left < 0) {
			time_left = 0;
			if (!is_spin_on && visible) {
				is_spin_on = true;
				Message msg = new Message();
				msg.what = 201;
				msg.obj = "Entering ...";
				((SlotActivity) Gdx.app).mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(BingoTexture.clock, 400 - BingoTexture.clock.getRegionWidth()
				/ 2, 240 - BingoTexture.clock.getRegionHeight() / 2);
		BingoTexture.font.setColor(0, 0, 0, 1);
		BingoTexture.font.setScale(1.5f);
		// The text is measured at 1.5 scale, the same scale it is drawn at, so the centring at
		// x=400 matches the drawn text.
		BitmapFont.TextBounds bounds = BingoTexture.font.getBounds(((int) time_left) + "");
		float width = bounds.width;
		float height = bounds.height;
		BingoTexture.font.draw(batch, ((int) time_left) + "",
				400 - width / 2, 60 + BingoTexture.clock.getRegionHeight() / 2
						- height / 2);
		// The font is shared by all bingo drawing, so its scale and colour are set back to 1 and
		// white.
		BingoTexture.font.setScale(1);
		BingoTexture.font.setColor(1, 1, 1, 1);
	}

}
