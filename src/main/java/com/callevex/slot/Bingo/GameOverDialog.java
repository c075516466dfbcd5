/*
 * A game-over dialog that plays the game-over sound, shows the game-over picture, and after about
 * six seconds replaces itself with a ResultDialog. An inner invisible actor adds up the frame
 * times to measure the wait.
 */
package com.callevex.slot.Bingo;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class GameOverDialog extends xDialog {

	public GameOverDialog(xScreen screen) {
		super(screen);
		BingoSound.play(BingoSound.game_over);
		style = new xDialogStyle();
		style.isShadow = true;
		style.not_prevent_bg_logic = true;
		background = new Image(BingoTexture.gameover);
		iniUI();
		addActor(new Actor() {
			float logicTime;
			final float maxLogicTime = 6;
			boolean logicbool;

			@Override
			public Actor hit(float x, float y) {
				return null;
			}

			@Override
			public void act(float delta) {
				Log.w("BingoLog", "gamedialog : " + delta + "logicTime : "
						+ logicTime);
				// Adds up frame times until 6 seconds have passed; logicbool makes sure the switch
				// to the result dialog is posted only once.
				if (logicTime < maxLogicTime) {
					logicTime += delta;
				} else {
					if (!logicbool) {
						logicbool = true;
						// The dismissal and the new dialog are posted to run on a later frame
						// instead of inside this act call.
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								DismissAtOnce();
								screen.AddDialog(new ResultDialog(screen));
							}
						});
					}
				}

			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {

			}

		});
	}

	@Override
	public void OnBackClick() {
	}

}
