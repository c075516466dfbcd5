/*
 * Builds the buy-in screen where the player picks one of twelve stake levels before joining a
 * table. Both slider drags and the starting selection derived from Setting.money go through
 * updateLabelText, which turns a position or level into blinds and buy-in limits, stores the level
 * plus one in money and TexasPokerStage.EnterRoomType, and disables Play Now when the balance is
 * below the minimum buy-in. Play Now hands money to screen.playNow, and a title actor eases
 * ChooseScreen.money_show toward Setting.money every frame.
 */
package com.callevex.slot.TexasPoker.game.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.callevex.slot.Screen.ChooseScreen;
import com.callevex.slot.Screen.Elements.Dialog.BuyDialog;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.TexasPoker.Dialog.TexasPokerExitDialog;
import com.callevex.slot.TexasPoker.TexasPokerScreen;
import com.callevex.slot.TexasPoker.utils.Constants;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xStage;
import com.callevex.slot.util.Log;

public class BuyInStage extends xStage {
	private TexasPokerScreen screen;
	private final String tag = "BuyInStage--------------";
	/**
	 * Chooses which of image5 and image9 setPlayer makes visible; it flips on each press of the
	 * players button.
	 */
	boolean isPlayer5 = true;

	Button playnowbutton;
	Image triarrow;
	Image image5;
	Image image9;
	Label stakesLabel;
	Label buyinLabel;
	/**
	 * Selected stake level, 1 to 12, written by updateLabelText; it is a level number, not a coin
	 * amount.
	 */
	int money = 0;
	Image slidebutton;
	/**
	 * Local x of the press on the slider knob, the anchor that touchDragged measures movement
	 * from.
	 */
	float slidebeginx = 0;

	public BuyInStage(float x, float y, boolean isPortrait,
			TexasPokerScreen screen) {
		super(x, y, isPortrait, screen);
		this.screen = screen;
		init();
	}

	private void init() {
		Gdx.app.log(tag, "Setting.money:" + Setting.money);
		// /BG
		addActor(new Image(TextureTexasPoker.buyinBg.findRegion("buyinbg")));
		// Default room type, overwritten with the starting level by the updateLabelText call at
		// the end of init.
		TexasPokerStage.EnterRoomType = 1;
		// /Play Now
		playnowbutton = new Button(TextureTexasPoker.txtAtlas1
				.findRegion("playnoww"), TextureTexasPoker.txtAtlas1
				.findRegion("playnowpush"), TextureTexasPoker.txtAtlas1
				.findRegion("playnowno"));
		playnowbutton.y = 30;
		playnowbutton.x = 490;
		addActor(playnowbutton);
		playnowbutton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				SlotSound.PlayButtonSound();
				playnowbutton.setChecked(false);
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10005);
				// playNow receives the stake level rather than an amount, and runs between the two
				// messages sent to the activity's handler.
				screen.playNow(money);
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10006);

			}
		});

		// /Title
		initTitle();
		// //5 9 Buttons
		image5 = new Image(
				TextureTexasPoker.txtAtlas1.findRegion("players5"));
		image5.x = 20;
		image5.y = 15;
		image9 = new Image(
				TextureTexasPoker.txtAtlas1.findRegion("players9"));
		image9.x = 20;
		image9.y = 15;
		Button playersbutton = new Button(
				TextureTexasPoker.txtAtlas1.findRegion("playersbutton")) {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				isPlayer5 = !isPlayer5;
				setPlayer();
				return super.touchDown(x, y, pointer);
			}
		};
		playersbutton.x = 300;
		playersbutton.y = 50;
		setPlayer();

		Image playersImage = new Image(
				TextureTexasPoker.txtAtlas1.findRegion("players"));
		playersImage.x = 200;
		playersImage.y = 60;
		// /bar
		Image image = new Image(
				TextureTexasPoker.txtAtlas1.findRegion("slideu"));
		image.x = 156;
		image.y = 145;
		addActor(image);
		// /slide
		slidebutton = new Image(
				TextureTexasPoker.txtAtlas1.findRegion("slidebutton")) {
			// Returning true claims the touch, so the drag and touch-up events that follow are
			// delivered to this knob.
			public boolean touchDown(float x, float y, int pointer) {
				slidebeginx = x;
				return true;
			}

			public void touchDragged(float x, float y, int pointer) {
				Gdx.app.log(tag, "touchDragged-----x:" + x + " y:" + y);

				// x is local to the knob, so adding x minus the press point moves the knob by the
				// finger's travel; it is then held within 145 to 565, a 420-pixel track, with the
				// arrow kept 45 pixels to its right.
				this.x += (x - slidebeginx);
				if (this.x > 565)
					this.x = 565;
				else if (this.x < 145)
					this.x = 145;
				triarrow.x = this.x + 45;

				// Passes the offset from the left end, 0 to 420, with -1 so the level is derived
				// from the position and the knob is not snapped.
				updateLabelText(this.x - 145, -1);
			}

			public void touchUp(float x, float y, int pointer) {
				super.touchUp(x, y, pointer);
			}
		};
		slidebutton.x = 145;
		slidebutton.y = 130;
		addActor(slidebutton);
		// /////////////////STAKES LABEL
		Image stakesImage = new Image(
				TextureTexasPoker.txtAtlas1.findRegion("buyinnumberframe"));
		stakesImage.x = 155;
		stakesImage.y = 200;
		addActor(stakesImage);

		stakesLabel = new Label("$1/$2",
				TextureTexasPoker.labelstylewhite24);
		stakesLabel.x = 225;
		stakesLabel.y = 265;
		addActor(stakesLabel);
		buyinLabel = new Label("$10/$20",
				TextureTexasPoker.labelstylewhite24);
		buyinLabel.x = 455;
		buyinLabel.y = 265;
		addActor(buyinLabel);

		Image stakesImage1 = new Image(
				TextureTexasPoker.txtAtlas1.findRegion("stakes"));
		stakesImage1.x = 230;
		stakesImage1.y = 235;
		addActor(stakesImage1);

		Image stakesImage2 = new Image(
				TextureTexasPoker.txtAtlas1.findRegion("minmax"));
		stakesImage2.x = 455;
		stakesImage2.y = 235;
		addActor(stakesImage2);
		// /Triangle
		triarrow = new Image(
				TextureTexasPoker.txtAtlas1.findRegion("triarrow"));
		triarrow.x = slidebutton.x + 45;
		triarrow.y = slidebutton.y + 50;
		addActor(triarrow);

		// /init label
		int barSelection = 0;
		for (int i = 11; i >= 0; i--) {
			if (Setting.money > Constants.buyins[i] * 100) {
				barSelection = i;
				break;
			}
		}

		// Runs last because it touches the slider, arrow, both labels and Play Now, all created
		// above.
		updateLabelText(0, barSelection);
	}

	/**
	 * Shortens with truncating division: 999 gives "999", 1500 gives "1K", 2500000 gives "2M".
	 */
	public String getStringFromInt(int num) {
		String result = "";
		if (num < 1000)
			result = "" + num;
		else if (num < 1000000)
			result = num / 1000 + "K";
		else
			result = num / 1000000 + "M";

		return result;

	}

	/**
	 * With barSelection below zero the level is slide*12/420 truncated, so offset 200 gives 5.71,
	 * level 5, and offset 420 gives 12, clamped to 11. With barSelection zero or above that level
	 * wins and the knob snaps to 145 plus level*420/12 in integer math, so level 5 puts it at 320.
	 */
	public void updateLabelText(float slide, int barSelection) {
		int barSelection2 = (int) (slide * 12 / 420);
		if (barSelection >= 0) {
			barSelection2 = barSelection;
			slide = barSelection2 * 420 / 12;
			slidebutton.x = 145 + slide;

			if (slidebutton.x > 565)
				slidebutton.x = 565;
			else if (slidebutton.x < 145)
				slidebutton.x = 145;
			triarrow.x = slidebutton.x + 45;
		}
		if (barSelection2 > 11)
			barSelection2 = 11;
		if (barSelection2 < 0)
			barSelection2 = 0;

		// Stores the 1-based level in both the field and the shared static that serves as the room
		// type.
		TexasPokerStage.EnterRoomType = money = barSelection2 + 1;
		int smallBlind = Constants.buyins[barSelection2];
		int bigBlind = 2 * smallBlind;
		// Buy-in limits are 20 small blinds and 20 big blinds, so a small blind of 10 shows
		// $10/$20 stakes and a $200/$400 buy-in.
		int buyinMin = 20 * smallBlind;
		int buyinMax = 20 * bigBlind;

		// A balance under the minimum disables touch, shows the checked region and greys both
		// labels to half brightness and alpha; otherwise all of it is restored, so the state
		// follows every slider move.
		if (Setting.money < buyinMin) {
			playnowbutton.touchable = false;
			playnowbutton.setChecked(true);
			stakesLabel.setColor(0.5f, 0.5f, 0.5f, 0.5f);
			buyinLabel.setColor(0.5f, 0.5f, 0.5f, 0.5f);
		} else {
			playnowbutton.touchable = true;
			playnowbutton.setChecked(false);
			stakesLabel.setColor(1f, 1f, 1f, 1f);
			buyinLabel.setColor(1f, 1f, 1f, 1f);
		}

		stakesLabel.setText("$" + getStringFromInt(smallBlind) + "/$"
				+ getStringFromInt(bigBlind));
		buyinLabel.setText("$" + getStringFromInt(buyinMin) + "/$"
				+ getStringFromInt(buyinMax));
	}

	private void setPlayer() {
		if (isPlayer5) {
			image5.visible = true;
			image9.visible = false;
		} else {
			image5.visible = false;
			image9.visible = true;
		}
	}

	/**
	 * Top bar with a strip stretched 40 times wide, the coin display, an add-coin button opening
	 * BuyDialog, a home button opening the exit dialog, and the animated balance actor.
	 */
	private void initTitle() {
		float basey = 0;

		Image main_bg_up = new Image(TextureUI.main_bg_up);
		main_bg_up.scaleX = 40;
		main_bg_up.y = basey + 437;
		addActor(main_bg_up);

		Actor bg_coin = new Image(TextureUI.button_bg_long);
		bg_coin.x = 185 - TextureUI.button_bg_long.getRegionWidth() / 2;
		bg_coin.y = basey + 479 - TextureUI.button_bg_long.getRegionHeight();
		addActor(bg_coin);

		Actor coin = new Image(TextureUI.coin);
		coin.x = 110 - TextureUI.coin.getRegionWidth() / 2;
		coin.y = basey + 484 - TextureUI.coin.getRegionHeight();
		addActor(coin);

		xButton addcoin = new xButton(TextureUI.coin_add_normal);
		addcoin.setBigHitArea();
		addcoin.x = 267 - TextureUI.coin_add_normal.getRegionWidth() / 2;
		addcoin.y = basey + 480 - TextureUI.coin_add_normal.getRegionHeight();
		addcoin.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				screen.AddDialog(new BuyDialog(screen));
			}

		});
		addActor(addcoin);

		xButton homeButton = new xButton(TextureUI.button_home);
		homeButton.setBigHitArea();
		homeButton.x = 40 - TextureUI.button_home.getRegionWidth() / 2;
		homeButton.y = basey + 480 - TextureUI.button_home.getRegionHeight();
		homeButton.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				screen.AddDialog(new TexasPokerExitDialog(screen));
			}
		});
		addActor(homeButton);

		// This local shadows the money field; the actor only animates and draws the balance, and
		// hit returns null so touches pass through it.
		Actor money = new Actor() {
			public void act(float delta) {
				super.act(delta);
				updateMoney();
			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				DrawScoreAt.blueDraw(batch, ChooseScreen.money_show, 180, 450);
			}

			@Override
			public Actor hit(float arg0, float arg1) {
				return null;
			}
		};
		Gdx.app.log(tag, "Setting.money:" + Setting.money
				+ " ChooseScreen.money_show:" + ChooseScreen.money_show);
		addActor(money);
	}

	/**
	 * Each frame closes a tenth of the gap between shown and real balance, truncated, and snaps
	 * once the gap is under 10 coins; going from 0 toward 1000 the steps are 100, 90, 81 and so
	 * on.
	 */
	private void updateMoney() {
		if (ChooseScreen.money_show != Setting.money) {
			float temp = ((float) (Setting.money - ChooseScreen.money_show)) / 10;
			Log.w("debuglog", "diff = " + temp + "money_show = "
					+ ChooseScreen.money_show + "Setting.money =" + Setting.money);

			if (temp >= 1)
				ChooseScreen.money_show += (int) temp;
			else if (temp <= -1)
				ChooseScreen.money_show += (int) temp;
			else
				ChooseScreen.money_show = Setting.money;
		}
	}
}
