/*
 * A dialog shown when the network connection is lost, offering skip or reconnect, plus a static
 * reconnect routine that decides whether to retry quietly or show this dialog. Skip closes the
 * connection, frees the bingo assets and returns to ChooseScreen. Reconnect closes the dialog and
 * sends message 25 to the activity's handler. The skip button is centred at x=265 and the
 * reconnect button at x=535.
 */
package com.callevex.slot.Bingo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.ChooseScreen;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.SlotGame;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class LostConnectionDialog extends xDialog {

	public LostConnectionDialog(xScreen screen) {
		super(screen);
		BingoSound.play(BingoSound.button);
		style = new xDialogStyle();
		style.hasNegtive = true;
		style.isShadow = true;
		background = new Image(BingoTexture.dialog);
		background.width = 480;
		background.height = 300;
		background.x = 160;
		background.y = 90;

		negtive = new xButton(BingoTexture.reconnect);
		positive = new xButton(BingoTexture.skip);

		((xButton) positive).x = 265 - (int) positive.region.getRegionWidth()
				/ 2;
		((xButton) positive).y = 150 - (int) positive.region.getRegionHeight()
				/ 2;
		((xButton) negtive).x = 535 - (int) negtive.region.getRegionWidth() / 2;
		((xButton) negtive).y = 150 - (int) negtive.region.getRegionHeight() / 2;
		AddPositiveClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				// The connection is closed before the assets are disposed and the screen is
				// replaced; all of this runs in a posted runnable rather than inside the click
				// handler.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						TcpConnection.close_connection();
						BingoTexture.dispose();
						((SlotGame) screen.game)
								.setScreen(new ChooseScreen(
										((SlotGame) screen.game)));
					}
				});
			}

		});
		AddNegtiveClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				// The dialog is closed right away, and the handler message is posted to run
				// afterwards.
				DismissAtOnce();
				

				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {

						((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(25);
					}
				});

			}

		});

		Group group = new Group();
		Actor text = new Actor() {

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				BitmapFont font = BingoTexture.font;
				font.setScale(0.7f);
				font.setColor(1, 1, 1, 1);
				font.drawWrapped(
						batch,
						"Oops! Network connection was lost!\nPlease click RECONNECT and try again.",
						400 / 2, 400 * 31 / 40, 400);
				font.setScale(1f);
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}

		};
		group.addActor(background);
		group.addActor(positive);
		group.addActor(negtive);
		group.addActor(text);

		Image image = new Image(BingoTexture.title_lost);
		image.x = 400 - image.getRegion().getRegionWidth() / 2;
		image.y = 353;
		group.addActor(image);

		addActor(group);
	}

	@Override
	public void OnBackClick() {

	}

	/**
	 * Number of quiet retries allowed before the dialog appears.
	 */
	public final static int maxRetry = 1;
	/**
	 * Shared by all callers; nothing in this class sets it back to 0, so after the first retry
	 * every later call shows the dialog.
	 */
	public static int retry = 0;

	/**
	 * Always sends message 20 first. With maxRetry 1, the first call raises retry to 1 and sends
	 * message 25 without showing anything; every later call posts a new LostConnectionDialog on
	 * the given screen instead.
	 */
	public static void reconnect(final xScreen screen) {
		((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(20);
		if (retry < maxRetry) {
			retry++;
			((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(25);
		} else {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					screen.AddDialog(new LostConnectionDialog(screen));
				}
			});

		}

	}

}
