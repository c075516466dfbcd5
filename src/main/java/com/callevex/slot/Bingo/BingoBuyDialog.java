/*
 * Shows a coin purchase dialog with six identical buy buttons stacked at x = 700, a close button,
 * and a non-interactive actor that draws a bonus percentage and a coin total for each row from
 * Setting.p0 to p5. Clicking a buy button sends an Android Message to the activity's handler with
 * the row number, so the purchase itself is handled outside this class. Both number-drawing
 * helpers share NumStack to reverse digits into reading order and empty it completely before
 * returning, so calls never leak digits into each other.
 */
package com.callevex.slot.Bingo;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

import java.util.Stack;

public class BingoBuyDialog extends xDialog {
	Stack<Integer> NumStack = new Stack<Integer>();

	public BingoBuyDialog(xScreen parent) {
		super(parent);
		SlotSound.Pause(MainScreen.Stage);

		style = new xDialogStyle();
		style.hasNegtive = false;
		style.isShadow = true;

		background = new Image(BingoTexture.text_coin_bonus);
		iniUI();

		// 创建一个组
		Group ini = new Group();

		// Buy buttons are centred on x = 700; row k (1 to 6) sits at y = 330 − 60(k − 1), lining
		// up with the number rows drawn at y 320 down to 20.
		xButton button = new xButton(BingoTexture.button_buy_coins_green);
		button.x = 700 - BingoTexture.button_buy_coins_green.getRegionWidth() / 2;
		button.y = 330 - BingoTexture.button_buy_coins_green.getRegionHeight() / 2;
		button.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(1);
			}
		});
		ini.addActor(button);

		button = new xButton(BingoTexture.button_buy_coins_green);
		button.x = 700 - BingoTexture.button_buy_coins_green.getRegionWidth() / 2;
		button.y = 270 - BingoTexture.button_buy_coins_green.getRegionHeight() / 2;
		button.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(2);
			}
		});
		ini.addActor(button);

		button = new xButton(BingoTexture.button_buy_coins_green);
		button.x = 700 - BingoTexture.button_buy_coins_green.getRegionWidth() / 2;
		button.y = 210 - BingoTexture.button_buy_coins_green.getRegionHeight() / 2;
		button.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(3);
			}
		});
		ini.addActor(button);

		button = new xButton(BingoTexture.button_buy_coins_green);
		button.x = 700 - BingoTexture.button_buy_coins_green.getRegionWidth() / 2;
		button.y = 150 - BingoTexture.button_buy_coins_green.getRegionHeight() / 2;
		button.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(4);
			}
		});
		ini.addActor(button);

		button = new xButton(BingoTexture.button_buy_coins_green);
		button.x = 700 - BingoTexture.button_buy_coins_green.getRegionWidth() / 2;
		button.y = 90 - BingoTexture.button_buy_coins_green.getRegionHeight() / 2;
		button.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(5);
			}
		});
		ini.addActor(button);

		button = new xButton(BingoTexture.button_buy_coins_green);
		button.x = 700 - BingoTexture.button_buy_coins_green.getRegionWidth() / 2;
		button.y = 30 - BingoTexture.button_buy_coins_green.getRegionHeight() / 2;
		button.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(6);
			}
		});
		ini.addActor(button);

		button = new xButton(BingoTexture.button_close2);
		button.x = 725 - BingoTexture.button_close2.getRegionWidth() / 2;
		button.y = 430 - BingoTexture.button_close2.getRegionWidth() / 2;
		button.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				dismiss();
			}
		});
		ini.addActor(button);

		// Hit returns null so this drawing layer never takes clicks meant for the buttons.
		ini.addActor(new Actor() {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				draw_buy_percentage(batch, Setting.p0, 200, 320);
				draw_buy_percentage(batch, Setting.p1, 200, 260);
				draw_buy_percentage(batch, Setting.p2, 200, 200);
				draw_buy_percentage(batch, Setting.p3, 200, 140);
				draw_buy_percentage(batch, Setting.p4, 200, 80);
				draw_buy_percentage(batch, Setting.p5, 200, 20);

				// Each total is base coins times (bonus + 100), computed in long; e.g. p0 = 20
				// gives 3000 × 120 = 360000, drawn as 360,000.
				draw_buy_sum(batch, 3000L * (Setting.p0 + 100L), 365, 320);
				draw_buy_sum(batch, 1200L * (Setting.p1 + 100L), 365, 260);
				draw_buy_sum(batch, 300L * (Setting.p2 + 100L), 365, 200);
				draw_buy_sum(batch, 120L * (Setting.p3 + 100L), 365, 140);
				draw_buy_sum(batch, 50L * (Setting.p4 + 100L), 365, 80);
				draw_buy_sum(batch, 15L * (Setting.p5 + 100L), 365, 20);
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}
		});

		addActor(ini);
	}

	/**
	 * Passes the purchase to the activity's handler as message what 51 with the row number 1 to 6
	 * in arg1; Gdx.app must be a SlotActivity or the cast throws.
	 */
	protected void buycoin(int arg0) {
		Message msg = new Message();
		msg.arg1 = arg0;
		// buy event
		msg.what = 51;
		((SlotActivity) Gdx.app).mHandler.sendMessage(msg);
	}

	/**
	 * Draws a number in the buy_b digit images followed by glyph 10, centred on x. Digits are
	 * pushed least significant first so popping draws them in reading order: 25 pushes 5 then 2
	 * and draws 2, 5, then glyph 10. A negative number pushes nothing, leaving only glyph 10.
	 */
	public void draw_buy_percentage(SpriteBatch batch, long number, int x, int y) {
		float p = BingoTexture.buy_b[10].getRegionWidth();// 给后面的%留的

		if (number == 0) {
			// 如果是0 只放0
			NumStack.push(0);
			p += BingoTexture.buy_b[0].getRegionWidth();
		} else {
			while (number > 0) {
				long a = number / 10;
				int b = (int) (number - a * 10);
				NumStack.push(b);
				p += BingoTexture.buy_b[b].getRegionWidth();
				number = a;
			}
		}
		// p holds the full width, so starting half of it left of x centres the string.
		int x_index = (int) (x - p / 2);
		int i;
		while (!NumStack.isEmpty()) {
			i = NumStack.pop();
			batch.draw(BingoTexture.buy_b[i], x_index, y);
			x_index += BingoTexture.buy_b[i].getRegionWidth();
		}

		batch.draw(BingoTexture.buy_b[10], x_index, y);
	}

	/**
	 * Works like draw_buy_percentage but with buy_r digits, no trailing glyph, and glyph 10 drawn
	 * between groups of three digits.
	 */
	public void draw_buy_sum(SpriteBatch batch, long number, int x, int y) {
		float p = 0;
		if (number == 0) {
			// 如果是0 只放0
			NumStack.push(0);
			p += BingoTexture.buy_r[0].getRegionWidth();
		} else {
			// Trace for 360000: 0, 0, 0 are pushed, count reaches 3 with 360 left so -1 is pushed,
			// then 0, 6, 3; the last group adds no separator because number is 0, and popping
			// draws 3, 6, 0, separator, 0, 0, 0.
			int count = 0;
			while (number > 0) {
				long a = number / 10;
				int b = (int) (number - a * 10);
				NumStack.push(b);
				p += BingoTexture.buy_r[b].getRegionWidth();
				number = a;
				// -1 marks a thousands separator
				if (++count == 3 && number > 0) {
					count = 0;
					NumStack.push(-1);
					p += BingoTexture.buy_r[10].getRegionWidth();
				}
			}
		}
		int x_index = (int) (x - p / 2);
		int i;
		while (!NumStack.isEmpty()) {
			i = NumStack.pop();
			if (i == -1) {
				batch.draw(BingoTexture.buy_r[10], x_index, y);
				x_index += BingoTexture.buy_r[10].getRegionWidth();
			} else {
				batch.draw(BingoTexture.buy_r[i], x_index, y);
				x_index += BingoTexture.buy_r[i].getRegionWidth();
			}
		}
	}

	/**
	 * An Image whose hit area is a fixed strip from x 0 to 600 and y −17 to 17 in its own
	 * coordinates, whatever the texture size.
	 */
	class xImage extends Image {
		public xImage(TextureRegion r) {
			super(r);
		}

		@Override
		public Actor hit(float x, float y) {
			if (x > 0 && x < 600 && y > -17 && y < 17) {
				return this;
			} else {
				return null;
			}
		}
	}
}
