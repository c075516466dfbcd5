/*
 * A dialog telling the player they have daubed numbers that have not been called yet, with a
 * single cancel button that closes it. The background, button, wrapped message and title picture
 * are put in one group in that order, which is also the order they are drawn.
 */
package com.callevex.slot.Bingo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class InvalidDaubsDialog extends xDialog {

	public InvalidDaubsDialog(xScreen screen) {
		super(screen);
		BingoSound.play(BingoSound.button);
		style = new xDialogStyle();
		style.isShadow = true;
		style.not_prevent_bg_logic = true;
		background = new Image(BingoTexture.dialog);
		// The 480 by 300 background placed at (160, 90) covers x 160 to 640 and y 90 to 390, so
		// its centre is on x=400.
		background.width = 480;
		background.height = 300;
		background.x = 160;
		background.y = 90;

		// The cancel button is centred at (400, 140), near the bottom of the background.
		positive = new xButton(BingoTexture.cancel);
		((xButton) positive).x = 400 - (int) positive.region.getRegionWidth()
				/ 2;
		((xButton) positive).y = 140 - (int) positive.region.getRegionHeight()
				/ 2;
		AddPositiveClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {

				// Posting the dismissal delays it until after the click has finished being
				// handled.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						DismissAtOnce();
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

				// Wraps the text to 400 pixels starting at x=200 with its top at y=320, so the
				// block runs from x 200 to 600.
				font.drawWrapped(
						batch,
						"You have daubed numbers which are not called yet!\n\nIn order to call bingo, Please undaub those numbers.",
						400 / 2, 400 * 4 / 5, 400);
				font.setScale(1f);
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}

		};
		group.addActor(background);
		group.addActor(positive);
		group.addActor(text);

		Image image = new Image(BingoTexture.title_invalid_daubs);
		image.x = 400 - image.getRegion().getRegionWidth() / 2;
		image.y = 353;
		group.addActor(image);

		addActor(group);
	}

	@Override
	public void OnBackClick() {
		DismissAtOnce();
	}
}
