/*
 * Loads the bingo game's images, fonts and nine-patches from one texture atlas into shared static
 * fields that the bingo actors and dialogs draw from. Loading is split into numbered steps so a
 * caller can spread it over several frames, calling load with 0, 1, 2, 3 and 4 in that order. Step
 * 1 creates the atlas that every later step reads regions from. dispose frees the atlas and the
 * font.
 */
package com.callevex.slot.Bingo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.callevex.slot.Screen.ChooseScreen;
import com.callevex.slot.TextureUI;

public class BingoTexture {

	/**
	 * Only steps 0 to 4 do work in load; any other step number falls through the switch and does
	 * nothing.
	 */
	public static final int maxLoading = 12;

	/**
	 * Set by load step 1 and read by steps 2 to 4, so those steps throw a NullPointerException if
	 * they run before step 1.
	 */
	static TextureAtlas bingo;
	public static BingoNumberXFont nfont;
	public static BitmapFont font;
	public static TextureRegion bg;
	public static TextureRegion main_bg_up;
	public static TextureRegion button_bg_long;
	public static TextureRegion coin;
	public static TextureRegion coin_add_normal;
	public static TextureRegion button_home;
	public static TextureRegion one_card;
	public static TextureRegion two_cards;
	public static TextureRegion title_bingo;
	public static TextureRegion text_choose;
	public static TextureRegion button_bet;
	public static TextureRegion button_play;
	public static TextureRegion button_play_grey;
	public static NinePatch shadow_bg;

	public static TextureRegion next_bg;
	public static TextureRegion clock;
	public static TextureRegion yes;
	public static TextureRegion no;
	public static TextureRegion ok;

	public static NinePatch dialog;
	public static TextureRegion dialog1;
	public static TextureRegion small_payout;// 'bg3'
	public static TextureRegion small_payout_ball;// 'ball/ballsmall'
	public static TextureRegion text_payout_dialog;// 'title13waystowin'
	public static TextureRegion closed;
	public static TextureRegion cancel;
	public static TextureRegion reconnect;
	public static TextureRegion skip;
	public static TextureRegion title_lost;
	public static TextureRegion title_invalid_daubs;
	public static TextureRegion title_bad_bingo;
	public static TextureRegion title_exit;
	public static TextureRegion title_winnings;

	public static TextureRegion text_coin_bonus;
	public static TextureRegion button_buy_coins_green;
	public static TextureRegion button_close2;

	/**
	 * Eleven entries each: indexes 0 to 9 are filled in a loop in step 4, and index 10 is set
	 * separately from a differently named region.
	 */
	public static TextureRegion[] buy_r = new TextureRegion[11];
	public static TextureRegion[] buy_b = new TextureRegion[11];

	/**
	 * Runs one stage of loading per call, chosen by the step number.
	 */
	public static void load(int loading) {
		switch (loading) {
		// Step 0 frees TextureUI's resources and resets ChooseScreen's loading state before any
		// bingo asset is created.
		case 0:
			TextureUI.Dispose();
			ChooseScreen.setLoadingFromStart();
			break;
		case 1:
			// The atlas has to exist before the fonts and regions below, because all of them are
			// looked up in it.
			bingo = new TextureAtlas("bingo/bingo.atlas");
			nfont = new BingoNumberXFont(bingo);
			// The bitmap font reads its glyph layout from the .fnt file and its glyph image from
			// the atlas region "font", so it shares the atlas texture.
			font = new BitmapFont(Gdx.files.internal("bingo/font.fnt"),
					bingo.findRegion("font"), false);
			bg = bingo.findRegion("bg");
			main_bg_up = bingo.findRegion("bg20");
			button_bg_long = bingo.findRegion("screen");
			coin = bingo.findRegion("coin");
			coin_add_normal = bingo.findRegion("add");
			button_home = bingo.findRegion("home");
			title_bingo = bingo.findRegion("titlebingo");
			next_bg = bingo.findRegion("bgnextround");
			// NinePatch takes the left, right, top and bottom split sizes in that order, so the
			// borders of "bg9" stay unscaled when the patch is stretched.
			shadow_bg = new NinePatch(bingo.findRegion("bg9"), 20, 19, 19, 20);
			text_choose = bingo.findRegion("textchoosenumber");
			button_bet = bingo.findRegion("bet");
			button_play = bingo.findRegion("buttonplay");
			button_play_grey = bingo.findRegion("buttonplaygrey");
			one_card = bingo.findRegion("1card");
			two_cards = bingo.findRegion("2cards");
			clock = bingo.findRegion("time");

			yes = bingo.findRegion("buttonyes");
			no = bingo.findRegion("buttonno");
			ok = bingo.findRegion("buttonok");
			break;
		// Step 2 fills the in-game regions; the arrays written here are created when the class
		// loads, so they exist before this step runs.
		case 2:
			button_shop = bingo.findRegion("buttonshop");
			left_bg = bingo.findRegion("bg2");
			button_power = bingo.findRegion("power");
			button_power2 = bingo.findRegion("power2");
			card = bingo.findRegion("card");
			bingo_button1 = bingo.findRegion("buttonbingo");
			bingo_button2 = bingo.findRegion("buttonbingo2");
			ball_middle = bingo.findRegion("ball/ballmiddle");
			bad_bingo = bingo.findRegion("badbingo");
			gameover = bingo.findRegion("textgameover");

			biao = bingo.findRegion("biao");
			more = bingo.findRegion("buttonmore");
			less = bingo.findRegion("buttonless");
			button_biao = bingo.findRegion("bg4");
			target_balls[0] = bingo.findRegion("ball/ballred");
			target_balls[1] = bingo.findRegion("ball/ballblue");
			target_balls[2] = bingo.findRegion("ball/ballpurple");
			target_balls[3] = bingo.findRegion("ball/ballyellow");
			target_balls[4] = bingo.findRegion("ball/ballgreen");

			bingo_balls[0] = bingo.findRegion("ball/red");
			bingo_balls[1] = bingo.findRegion("ball/blue");
			bingo_balls[2] = bingo.findRegion("ball/purple");
			bingo_balls[3] = bingo.findRegion("ball/yellow");
			bingo_balls[4] = bingo.findRegion("ball/green");

			// Fills avatar[0] to avatar[7] from regions "1image65" to "8image65".
			for (int i = 0; i < 8; i++) {
				avatar[i] = bingo.findRegion((i + 1) + "image65");
			}
			break;
		// Step 3 loads the dialog art. dialog1 is the plain "dialog" region, and dialog is the
		// same region wrapped as a nine-patch so it can be stretched to any size.
		case 3:
			dialog1 = bingo.findRegion("dialog");
			dialog = new NinePatch(bingo.findRegion("dialog"), 211, 190, 122,
					124);
			small_payout = bingo.findRegion("bg3");
			small_payout_ball = bingo.findRegion("ball/ballsmall");
			text_payout_dialog = bingo.findRegion("title13waystowin");
			closed = bingo.findRegion("closed");
			cancel = bingo.findRegion("cancel");
			reconnect = bingo.findRegion("buttonreconnect");
			skip = bingo.findRegion("buttonskip");
			title_lost = bingo.findRegion("lostconnection");
			title_bad_bingo = bingo.findRegion("titlebadbingo");
			title_invalid_daubs = bingo.findRegion("titledaubs");
			title_exit = bingo.findRegion("titlereturntolobby");
			title_winnings = bingo.findRegion("titlegamewinnings");
			break;
		// Step 4 loads the coin-shop art, then reloads the sounds, so it must run last.
		case 4:
			text_coin_bonus = bingo.findRegion("bonusdaily");
			button_buy_coins_green = bingo.findRegion("buttonbuycoins1");
			button_close2 = bingo.findRegion("close2");
			// For i from 0 to 9 this reads the regions "b0".."b9" and "r0".."r9".
			for (int i = 0; i < 10; i++) {
				buy_b[i] = bingo.findRegion("b" + i);
				buy_r[i] = bingo.findRegion("r" + i);
			}
			buy_b[10] = bingo.findRegion("b010");
			buy_r[10] = bingo.findRegion("rd");
			// Disposing first frees any sounds already loaded before load creates new ones.
			BingoSound.dispose();
			BingoSound.load();
			break;
		}
	}

	/**
	 * Frees the atlas texture, which also backs every region and nine-patch above, and the font.
	 * Any exception thrown while disposing is caught and ignored.
	 */
	public static void dispose() {
		try {
			if (bingo != null) {
				bingo.dispose();
			}
			if (font != null) {
				font.dispose();
			}
		} catch (Exception e) {
		}
	}

	public static TextureRegion[] target_balls = new TextureRegion[5];
	public static TextureRegion[] bingo_balls = new TextureRegion[5];
	public static TextureRegion gameover;
	public static TextureRegion left_bg;
	public static TextureRegion button_shop;
	public static TextureRegion bingo_button1;
	public static TextureRegion bingo_button2;
	public static TextureRegion ball_middle;
	public static TextureRegion button_biao;
	public static TextureRegion less;
	public static TextureRegion more;
	public static TextureRegion biao;
	public static TextureRegion bad_bingo;
	public static TextureRegion card;
	public static TextureRegion button_power;
	public static TextureRegion button_power2;
	/**
	 * Eight entries, filled from index 0 to 7 in step 2.
	 */
	public static TextureRegion[] avatar = new TextureRegion[8];

}
