/*
 * A dialog telling the player they do not have enough coins and asking whether to buy more. The
 * yes button sits on the right and opens a BingoBuyDialog after closing this one. The no button
 * sits on the left and just closes it. The message is placed using its measured wrapped size, and
 * a heading is drawn above it.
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

public class NotEnoughCoinsDialog extends xDialog {

	public NotEnoughCoinsDialog(xScreen screen) {
		super(screen);
		BingoSound.play(BingoSound.button);
		style = new xDialogStyle();
		style.hasNegtive = true;
		style.isShadow = true;
		style.not_prevent_bg_logic = true;
		background = new Image(BingoTexture.dialog);
		background.width = 480;
		background.height = 300;
		background.x = 160;
		background.y = 90;

		// The yes picture is put in the negtive slot and the no picture in the positive slot, so
		// the positive listener below handles "no".
		negtive = new xButton(BingoTexture.yes);
		positive = new xButton(BingoTexture.no);

		((xButton) positive).x = 265 - (int) positive.region.getRegionWidth()
				/ 2;
		((xButton) positive).y = 150 - (int) positive.region.getRegionHeight()
				/ 2;
		((xButton) negtive).x = 535 - (int) negtive.region.getRegionWidth() / 2;
		((xButton) negtive).y = 150 - (int) negtive.region.getRegionHeight() / 2;
		AddPositiveClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						DismissAtOnce();
					}
				});
			}

		});
		AddNegtiveClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {

				// Here the dialog is closed and the buy dialog added straight away, without
				// posting to a later frame.
				DismissAtOnce();
				screen.AddDialog(new BingoBuyDialog(screen));

			}

		});

		Group group = new Group();
		Actor text = new Actor() {

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				BitmapFont font = BingoTexture.font;
				font.setScale(0.7f);

				// Measured at scale 0.7 with the same 420 wrap width used when drawing, so the
				// bounds match the drawn text.
				BitmapFont.TextBounds bounds = font
						.getWrappedBounds(
								"Buy coins or come back in a few hours to collect your bouns coins.\nDo you want to add some coins?",
								420);
				font.drawWrapped(
						batch,
						"Buy coins or come back in a few hours to collect your bouns coins.\nDo you want to add some coins?",
						400 - bounds.width / 2, 330 - bounds.height / 2, 420);
				font.setScale(1f);

				// The heading is drawn in yellow at scale 0.8; 400 * 47 / 50 puts its baseline at
				// y=376.
				font.setScale(0.8f);
				font.setColor(1, 1, 0, 1);
				font.draw(batch, "NOT ENOUGH COINS",
						400 - font.getBounds("NOT ENOUGH COINS").width / 2,
						400 * 47 / 50);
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

		addActor(group);
	}

	@Override
	public void OnBackClick() {
		DismissAtOnce();
	}
}
