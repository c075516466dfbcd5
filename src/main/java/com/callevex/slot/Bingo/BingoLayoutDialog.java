/*
 * Shows a dialog of the winning bingo patterns: a 480×400 panel, a close button that dismisses it,
 * and a non-interactive actor that each frame draws a heading, a payout image and thirteen
 * miniature 5×5 cards. drawsmallballtable draws one card around a centre point and marks its
 * pattern's cells, and drawsmallball places each mark from cell coordinates using the spacing
 * constants. The button sound plays as soon as the dialog is constructed.
 */
package com.callevex.slot.Bingo;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class BingoLayoutDialog extends xDialog {
	public BingoLayoutDialog(xScreen parent) {
		super(parent);
		BingoSound.play(BingoSound.button);
		/*
		 * basic setting
		 */
		style = new xDialogStyle();
		style.hasNegtive = false;
		style.isShadow = true;
		style.not_prevent_bg_logic = true;

		background = new Image(BingoTexture.dialog);
		background.width = 480;
		background.height = 400;
		background.x = 160;
		background.y = 60;

		xButton close = new xButton(BingoTexture.closed);
		close.x = 580;
		close.y = 420;
		close.setBigBigHitArea();

		close.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				dismiss();
			}
		});

		Group g = new Group();

		Actor layout = new Actor() {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				BingoTexture.font.setScale(1.f);
				BitmapFont.TextBounds tb = BingoTexture.font.getBounds("Winning Patterns");
				// Alpha follows parentAlpha so the heading fades together with the dialog.
				BingoTexture.font.setColor(1, 1, 1, parentAlpha);
				BingoTexture.font.draw(batch, "Winning Patterns", 400 - tb.width / 2, 405 - tb.height / 2);
				BingoTexture.font.setScale(1.f);

				batch.draw(BingoTexture.text_payout_dialog,
						400 - BingoTexture.text_payout_dialog.getRegionWidth() / 2, 420);

				// Five cards per row, 80 px apart and centred from x 240 to 560; row i / 5 drops
				// 80 px from y 300. Card 7 is centred on (400, 220) and card 12 on (400, 140).
				for (int i = 0; i < 13; i++) {
					drawsmallballtable(batch, (240 + (i % 5) * 80), 300 - (i / 5) * 80, i);
				}
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}
		};

		g.addActor(background);
		g.addActor(close);
		g.addActor(layout);

		addActor(g);
	}

	/**
	 * p_d is the step between cells of a miniature card, and p_x_e and p_y_e are the inset of cell
	 * (0,0) from the card's lower-left corner; cell (4,4) lands at x + 4.5 + 52.8 = x + 57.3.
	 */
	static final float p_d = 13.2f;
	static final float p_x_e = 4.5f;
	static final float p_y_e = 4.5f;

	private void drawsmallball(SpriteBatch batch, float x, float y, int x_index, int y_index) {
		// x_index 越大 x 越往右边
		// y_index 越大 y 越往上边
		batch.draw(BingoTexture.small_payout_ball, x + p_x_e + x_index * p_d, y + p_y_e + y_index * p_d);
	}

	// auto draw a payout table
	// x,y means the center of the table
	private void drawsmallballtable(SpriteBatch batch, float x, float y, int index) {
		// Turns the given centre into the lower-left corner that batch.draw expects; the halves
		// use integer division before the float subtraction.
		x -= BingoTexture.small_payout.getRegionWidth() / 2;
		y -= BingoTexture.small_payout.getRegionHeight() / 2;

		batch.draw(BingoTexture.small_payout, x, y);

		// Indexes 0 to 4 are rows from the top (y_index 4) down, 5 to 9 are columns from the left,
		// 10 and 11 the two diagonals, and 12 the four corners plus the centre; any other index
		// draws only the empty card.
		switch (index) {
		case 0:
			drawsmallball(batch, x, y, 0, 4);
			drawsmallball(batch, x, y, 1, 4);
			drawsmallball(batch, x, y, 2, 4);
			drawsmallball(batch, x, y, 3, 4);
			drawsmallball(batch, x, y, 4, 4);
			break;
		case 1:
			drawsmallball(batch, x, y, 0, 3);
			drawsmallball(batch, x, y, 1, 3);
			drawsmallball(batch, x, y, 2, 3);
			drawsmallball(batch, x, y, 3, 3);
			drawsmallball(batch, x, y, 4, 3);
			break;
		case 2:
			drawsmallball(batch, x, y, 0, 2);
			drawsmallball(batch, x, y, 1, 2);
			drawsmallball(batch, x, y, 2, 2);
			drawsmallball(batch, x, y, 3, 2);
			drawsmallball(batch, x, y, 4, 2);
			break;
		case 3:
			drawsmallball(batch, x, y, 0, 1);
			drawsmallball(batch, x, y, 1, 1);
			drawsmallball(batch, x, y, 2, 1);
			drawsmallball(batch, x, y, 3, 1);
			drawsmallball(batch, x, y, 4, 1);
			break;
		case 4:
			drawsmallball(batch, x, y, 0, 0);
			drawsmallball(batch, x, y, 1, 0);
			drawsmallball(batch, x, y, 2, 0);
			drawsmallball(batch, x, y, 3, 0);
			drawsmallball(batch, x, y, 4, 0);
			break;
		case 5:
			drawsmallball(batch, x, y, 0, 0);
			drawsmallball(batch, x, y, 0, 1);
			drawsmallball(batch, x, y, 0, 2);
			drawsmallball(batch, x, y, 0, 3);
			drawsmallball(batch, x, y, 0, 4);
			break;
		case 6:
			drawsmallball(batch, x, y, 1, 0);
			drawsmallball(batch, x, y, 1, 1);
			drawsmallball(batch, x, y, 1, 2);
			drawsmallball(batch, x, y, 1, 3);
			drawsmallball(batch, x, y, 1, 4);
			break;
		case 7:
			drawsmallball(batch, x, y, 2, 0);
			drawsmallball(batch, x, y, 2, 1);
			drawsmallball(batch, x, y, 2, 2);
			drawsmallball(batch, x, y, 2, 3);
			drawsmallball(batch, x, y, 2, 4);
			break;
		case 8:
			drawsmallball(batch, x, y, 3, 0);
			drawsmallball(batch, x, y, 3, 1);
			drawsmallball(batch, x, y, 3, 2);
			drawsmallball(batch, x, y, 3, 3);
			drawsmallball(batch, x, y, 3, 4);
			break;
		case 9:
			drawsmallball(batch, x, y, 4, 0);
			drawsmallball(batch, x, y, 4, 1);
			drawsmallball(batch, x, y, 4, 2);
			drawsmallball(batch, x, y, 4, 3);
			drawsmallball(batch, x, y, 4, 4);
			break;
		case 10:
			drawsmallball(batch, x, y, 0, 0);
			drawsmallball(batch, x, y, 1, 1);
			drawsmallball(batch, x, y, 2, 2);
			drawsmallball(batch, x, y, 3, 3);
			drawsmallball(batch, x, y, 4, 4);
			break;
		case 11:
			drawsmallball(batch, x, y, 4, 0);
			drawsmallball(batch, x, y, 3, 1);
			drawsmallball(batch, x, y, 2, 2);
			drawsmallball(batch, x, y, 1, 3);
			drawsmallball(batch, x, y, 0, 4);
			break;
		case 12:
			drawsmallball(batch, x, y, 0, 0);
			drawsmallball(batch, x, y, 0, 4);
			drawsmallball(batch, x, y, 4, 4);
			drawsmallball(batch, x, y, 4, 0);
			drawsmallball(batch, x, y, 2, 2);
			break;
		}
	}
}
