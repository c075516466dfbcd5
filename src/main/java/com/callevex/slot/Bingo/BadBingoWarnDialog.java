/*
 * Shows a modal warning over the bingo play screen: a 480×300 panel at (160,90) with a title
 * image, a wrapped white message and one button, all placed in a single group added to the dialog.
 * The button and the back key both close the dialog without delay, the button by posting the
 * dismissal to run on the render thread. The parent must be a BingoPlayScreen because the
 * constructor casts it.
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

public class BadBingoWarnDialog extends xDialog {
	static final String winning = "";
	static final String losing = "";
	BingoPlayScreen bps;

	public BadBingoWarnDialog(xScreen parent) {
		super(parent);

		// Throws ClassCastException if any other kind of xScreen is passed in.
		bps = (BingoPlayScreen) parent;

		style = new xDialogStyle();
		style.isShadow = true;
		style.not_prevent_bg_logic = true;

		background = new Image(BingoTexture.dialog);
		background.width = 480;
		background.height = 300;
		background.x = 160;
		background.y = 90;

		// The button is centred on (400,150) by subtracting half of its region width and height.
		positive = new xButton(BingoTexture.cancel);
		((xButton) positive).x = 400 - positive.region.getRegionWidth() / 2;
		((xButton) positive).y = 150 - positive.region.getRegionHeight() / 2;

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

		Group g = new Group();

		Actor message = new Actor() {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {

				BitmapFont font = BingoTexture.font;

				font.setScale(0.7f);
				font.setColor(1, 1, 1, 1);
				// Measured with the same string and wrap width of 380 as the draw call, so the
				// block can be centred on (400,320).
				BitmapFont.TextBounds tb = font.getWrappedBounds(
						"You called a Bad Bingo! If you call a bad bingo again you will lose this card.", 380);
				font.drawWrapped(batch,
						"You called a Bad Bingo! If you call a bad bingo again you will lose this card.",
						400 - tb.width / 2, 320 - tb.height / 2, 380);
				// Restores the scale because the font is shared through BingoTexture and other
				// drawing expects scale 1.
				font.setScale(1.f);
			}

			// Returning null lets touches pass through the text to the button.
			@Override
			public Actor hit(float x, float y) {
				return null;
			}
		};

		g.addActor(background);
		g.addActor(positive);
		g.addActor(message);

		Image title = new Image(BingoTexture.title_bad_bingo);
		// Centred horizontally on x = 400, the same centre as the panel and the message.
		title.x = 400 - title.getRegion().getRegionWidth() / 2;
		title.y = 353;
		g.addActor(title);

		addActor(g);
	}

	@Override
	public void OnBackClick() {
		DismissAtOnce();
	}
}
