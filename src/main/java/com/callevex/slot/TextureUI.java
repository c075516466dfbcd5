/*
 * Holds the UI images as static fields that other code reads directly, filled from texture atlases
 * and loose PNG files. Load takes one step per call for indexes 1 to 12: step 1 frees the old
 * atlases and opens ui1, step 5 sets up sound, the other steps pull regions out of ui1, and step
 * 12 also opens ui2 and ui3 through LoadExtra. LoadChoose works the same way for the choose
 * screen, with index 0 freeing it first. Each loader has a matching dispose method, and regions
 * taken from an atlas must not be drawn after that atlas is disposed.
 */
package com.callevex.slot;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.callevex.slot.Screen.Elements.DownloadSaleButtonPromationTask;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.util.FileGetString;
import com.callevex.slot.util.SDCardUtils;

public class TextureUI {

	/**
	 * Equals the highest index Load handles (12).
	 */
	public static int maxLoading = 12;
	/**
	 * n[i] is the ui1 region named by the digit i, so n[7] is region "7"; filled in Load step 12.
	 */
	public static TextureRegion[] n = new TextureRegion[10];
	/**
	 * Twelve slots: indexes 0 to 9 come from the LoadExtra loop and 10 and 11 are set after it,
	 * all from ui2 regions "gg0" to "gg11".
	 */
	public static TextureRegion[] gg = new TextureRegion[12];
	public static TextureRegion[] ww = new TextureRegion[10];
	public static TextureRegion[] w = new TextureRegion[10];
	/**
	 * Filled twice in LoadExtra, first from ui2 and then from ui3 regions "p0" to "p9", so after
	 * loading it holds the ui3 regions.
	 */
	public static TextureRegion[] p = new TextureRegion[10];
	public static TextureRegion[] g = new TextureRegion[10];
	/**
	 * bb comes from ui2 regions "b0" to "b9", while b below uses the same names in ui1, so the two
	 * arrays hold different images.
	 */
	public static TextureRegion[] bb = new TextureRegion[10];
	public static TextureRegion[] b = new TextureRegion[10];
	public static TextureAtlas ui1;
	public static TextureAtlas ui2;
	public static TextureAtlas buttons_choose_main;
	/**
	 * 31 slots, indexes 0 to 30, one for each region named "0" to "30" in the buttons atlas.
	 */
	public static TextureRegion[] buttons_choose=new TextureRegion[31];
	public static TextureAtlas ui3;
	public static TextureAtlas chooseUI;
	public static TextureAtlas r;
	public static Texture payout;
	public static TextureRegion r1;
	public static TextureRegion r2;
	public static TextureRegion r3;
	public static TextureRegion coin;
	public static TextureAtlas.AtlasRegion lv;
	public static TextureRegion bg_lv;
	public static TextureRegion arrow_left;
	public static TextureRegion arrow_left1;
	public static TextureRegion arrow_right;
	public static TextureRegion arrow_right1;
	public static TextureRegion dot;
	public static TextureRegion lines_normal;
	public static TextureRegion spin_normal;
	public static TextureRegion lines_normal_un;
	public static TextureRegion spin_normal_un;
	public static TextureRegion bet_normal;
	public static TextureRegion bet_normal_un;
	public static TextureRegion dotdot;
	public static TextureRegion button_hold;
	public static TextureRegion button_free_spin;
	public static TextureRegion button_bg_short;
	public static TextureRegion button_bg_long;
	public static TextureRegion max_line_normal;
	public static TextureRegion payout_normal;
	public static TextureRegion setting_normal;
	public static TextureRegion lobby_normal;
	public static TextureRegion max_line_normal_un;
	public static TextureRegion coin_add_normal;
	public static TextureRegion text_total_bet;
	public static TextureRegion text_win;
	public static TextureRegion star_lv;
	public static TextureRegion text_no_coins;
	public static TextureRegion text_no_coins2;
	public static TextureRegion text_outofcoins;
	public static TextureRegion text_outofcoins2;
	public static TextureRegion text_seek_the_rune_of_luck_under;
	public static TextureRegion button_reconnect;
	public static TextureRegion text_lost;
	public static TextureRegion title_lost;
	public static TextureRegion text_youhavecom;
	public static TextureRegion text_youtotallywon;
	public static TextureRegion title_con;
	public static TextureRegion dialog_bg2;
	public static TextureRegion text_lock;
	public static TextureRegion lock;
	public static TextureRegion text_levelup1;
	public static TextureRegion text_levelup2;
	public static TextureRegion text_levelup3;
	public static TextureRegion button_auto_spin;
	public static TextureRegion button_auto_stop;
	public static TextureRegion button_back_to_lobby;
	public static TextureRegion button_home;
	public static TextureRegion title_auto_spin;
	public static TextureRegion text_exit;
	public static TextureRegion title_exit;
	public static TextureRegion button_yes;
	public static TextureRegion button_no;
	public static TextureRegion purchase_title;
	public static TextureRegion button_cancel;
	public static TextureRegion button_unlock;
	public static TextureRegion title_unlock;
	public static TextureRegion text_unlock;
	public static TextureRegion purchase_text;
	public static TextureRegion times5;
	public static TextureRegion times5_bg;
	public static TextureRegion text5_inarow1;
	public static TextureRegion text5_inarow2;
	public static TextureRegion time5_iconbg;
	public static TextureRegion button_close;
	public static TextureRegion button_skip;
	public static TextureRegion button_play;
	public static TextureRegion button_buy_coins;
	public static TextureRegion button_buy_coins_green;
	public static TextureRegion button_share;
	public static TextureRegion titleslot;
	public static TextureRegion button_buy_coins_nocolour;
	public static TextureRegion button_select_bonus;
	public static TextureRegion button_select_bonus1;
	public static TextureRegion button_select_bonus2;
	public static TextureRegion button_select_bonus3;
	public static TextureRegion button_select_bonus_nocolour;
	public static TextureRegion dollar;
	/**
	 * Taken from the loading atlas rather than ui1, so Dispose leaves it usable and only
	 * DisposeLoading invalidates it.
	 */
	public static TextureRegion main_bg_up;
	public static TextureRegion main_bg_mid;
	
	public static TextureRegion text_levelup_bonus;
	public static TextureRegion label;
	public static TextureRegion main_bg_down;

	public static TextureRegion loading_bg;
	public static TextureRegion loading_new;
	public static TextureRegion loading_text;
	public static TextureRegion loading_dian;
	public static TextureRegion progress_bg;
	public static TextureRegion progress;

	public static TextureRegion slot;
	public static TextureRegion poker;
	public static TextureRegion bingo;
	public static TextureRegion tour;
	public static TextureRegion texaspoker;

	/**
	 * line2, star2 and star are loose textures owned by LoadLoading and freed by DisposeLoading.
	 */
	public static Texture line2;
	public static Texture star2;

	public static TextureRegion hand1;
	public static TextureRegion hand2;
	public static TextureRegion arrow;
	public static TextureRegion arrow2;

	public static TextureRegion titel_xiaozhu;

	public static TextureRegion locked;

	public static TextureRegion text_statics1;
	public static TextureRegion text_statics11;
	public static TextureRegion text_statics2;
	public static TextureRegion button_statistics;
	public static TextureRegion button_statistics_nocolour;

	public static TextureRegion text_setting1;
	public static TextureRegion text_setting11;
	public static TextureRegion text_setting2;
	public static TextureRegion text_setting3;
	public static TextureRegion text_setting4;
	public static TextureRegion text_setting5;
	public static TextureRegion button_on_off;
	public static TextureRegion button_buy_coins2;
	public static TextureRegion button_spin_bonus;
	public static TextureRegion text_coin_bonus_main;


	public static TextureRegion bonusdaily_beauty;
	public static TextureRegion bonusdaily_title_coinbonus;
	public static TextureRegion bonusdaily_totalbonus;
	public static TextureRegion pan_coin_bonus;
	public static TextureRegion text_coin_bonus;
	public static TextureRegion button_select_coin_bonus;
	public static TextureRegion button_backtogame;

	public static TextureRegion paytable_privew;
	public static TextureRegion bg_bonus;
	public static TextureRegion text_gameover;
	public static TextureRegion text_welcometobonusgame1;
	public static TextureRegion text_welcometobonusgame2;
	public static TextureRegion button_later;
	public static TextureRegion button_rate;
	public static TextureRegion title_rate;
	public static TextureRegion text_rate;
	
	public static TextureRegion text_lucky;
	public static TextureRegion hot;
	public static TextureRegion labeln;
	
	public static TextureRegion dollar499;
	public static TextureRegion dollar1999;
	public static TextureRegion dollar999;

	public static TextureAtlas loading;

	/**
	 * Eleven slots: indexes 0 to 9 come from ui3 regions named by digit, and index 10 comes from a
	 * separately named region.
	 */
	public static TextureRegion[] buy_b=new TextureRegion[11];

	public static TextureRegion[] buy_r=new TextureRegion[11];

	public static TextureRegion buy_point;

	/**
	 * Texture built from the downloaded promotion image; kept so that DisposeChoose can free it.
	 */
	static Texture button_t;

	public static TextureRegion getmorecoins;


	public static TextureRegion main_small1;
	
	public static Texture star;

	/**
	 * Each call runs one loading step. Steps 2 to 4 and 6 to 12 read from ui1, so step 1 must run
	 * first in every sequence. Indexes outside 1 to 12 do nothing. Because step 1 calls Dispose,
	 * which also releases sound, step 5 must come after step 1.
	 */
	public static void Load(int index) {
		switch (index) {
		case 1:
			// Frees any atlases from an earlier load so that reloading does not keep two copies of
			// ui1, ui2 and ui3 open.
			Dispose();
			ui1 = new TextureAtlas("ui1");
			break;
		case 2:
			main_bg_up = ui1.findRegion("mainbgup");
			main_bg_down = ui1.findRegion("mainbgdown");
			text_coin_bonus_main = ui1.findRegion("coinbonus");

			break;
		case 3:
			bg_lv = ui1.findRegion("bglv");
			break;
		case 4:
			bet_normal = ui1.findRegion("buttonbet");
			bet_normal_un = ui1.findRegion("buttonbetnocolour");
			lines_normal = ui1.findRegion("buttonlines");
			lines_normal_un = ui1.findRegion("buttonlinesnocolour");
			break;
		case 5:
			// retry sound initialisation once after releasing it
			try {
				SlotSound.init();
			} catch (Exception e) {
				// If the second init also throws, the failure is only logged, and loading
				// continues to the next step without sound.
				try {
					Log.w("jdoe", "sound problem!");
					SlotSound.dipose();
					SlotSound.init();
				} catch (Exception e1) {
					Log.w("jdoe", "sound problem, not sovled!");
				}
			}

			break;
		case 6:
			star_lv = ui1.findRegion("buttonlv");
			break;
		case 7:
			coin = ui1.findRegion("coin");
			break;
		case 8:
			coin_add_normal = ui1.findRegion("addnormal");
			break;
		case 9:
			lobby_normal = ui1.findRegion("lobbynoraml");
			break;
		case 10:
			lv = ui1.findRegion("lv");
			break;
		case 11:
			max_line_normal = ui1.findRegion("buttonmaxline");
			max_line_normal_un = ui1.findRegion("buttonmaxlinenocolour");
			break;
		case 12:
			payout_normal = ui1.findRegion("payoutnoraml");
			setting_normal = ui1.findRegion("settingnoraml");
			spin_normal = ui1.findRegion("buttonspin");
			spin_normal_un = ui1.findRegion("buttonspinnocolour");
			button_bg_short = ui1.findRegion("buttonbgshort");
			button_bg_long = ui1.findRegion("buttonbglong");
			text_total_bet = ui1.findRegion("texttotalbet");
			text_win = ui1.findRegion("textwin");
			// The index equals the digit shown, so a number can be drawn by indexing n with each
			// decimal digit.
			n[0] = ui1.findRegion("0");
			n[1] = ui1.findRegion("1");
			n[2] = ui1.findRegion("2");
			n[3] = ui1.findRegion("3");
			n[4] = ui1.findRegion("4");
			n[5] = ui1.findRegion("5");
			n[6] = ui1.findRegion("6");
			n[7] = ui1.findRegion("7");
			n[8] = ui1.findRegion("8");
			n[9] = ui1.findRegion("9");

			b[0] = ui1.findRegion("b0");
			b[1] = ui1.findRegion("b1");
			b[2] = ui1.findRegion("b2");
			b[3] = ui1.findRegion("b3");
			b[4] = ui1.findRegion("b4");
			b[5] = ui1.findRegion("b5");
			b[6] = ui1.findRegion("b6");
			b[7] = ui1.findRegion("b7");
			b[8] = ui1.findRegion("b8");
			b[9] = ui1.findRegion("b9");

			dot = ui1.findRegion("dot");
			dotdot = ui1.findRegion("dotdot");
			button_free_spin = ui1.findRegion("buttonfreespin");
			button_hold = ui1.findRegion("buttonhold");
			arrow_left = ui1.findRegion("arrowleft");
			arrow_left1 = ui1.findRegion("arrowleft1");
			arrow_right = ui1.findRegion("arrowright");
			arrow_right1 = ui1.findRegion("arrowright1");
			button_buy_coins = ui1.findRegion("buttonbuycoins");
			button_buy_coins_nocolour = ui1
					.findRegion("buttonbuycoinsnocolour");

			button_statistics = ui1.findRegion("buttonstatistics");
			button_statistics_nocolour = ui1
					.findRegion("buttonstatisticsnocolour");

			button_select_bonus = ui1.findRegion("buttonselect");
			button_select_bonus1 = ui1.findRegion("buttonselect1");
			button_select_bonus2 = ui1.findRegion("buttonselect2");
			button_select_bonus3 = ui1.findRegion("buttonselect3");
			
			titleslot=ui1.findRegion("titleslot2");
			button_select_bonus_nocolour = ui1
					.findRegion("buttonselectnocolour");
			button_close = ui1.findRegion("close2");
			// Same region as button_close; both fields point at "close2".
			button_close2 = ui1.findRegion("close2");
			button_home = ui1.findRegion("home");
			
			hot=ui1.findRegion("hot");
			label=ui1.findRegion("label");
			labeln=ui1.findRegion("labeln");
			dollar=ui1.findRegion("doller");
			
			dollar499=ui1.findRegion("number499");
			dollar999=ui1.findRegion("number999");
			dollar1999=ui1.findRegion("number1999");
			
			// Step 12 also opens ui2 and ui3, so it does more work than any other step.
			LoadExtra();
			System.gc();
			break;
		}

	}

	public static TextureRegion button_close2;

	/**
	 * Called from Load step 12. It opens new ui2 and ui3 atlases without disposing earlier ones
	 * itself; in the Load sequence, step 1's Dispose has already cleared them.
	 */
	public static void LoadExtra() {
		ui2 = new TextureAtlas("ui2");
		text_seek_the_rune_of_luck_under = ui2
				.findRegion("textseektheruneofluckunder");
		button_back_to_lobby = ui2.findRegion("buttongotolobby");
		button_skip = ui2.findRegion("buttonskip");

		text5_inarow1 = ui2.findRegion("text5inarow1");
		text5_inarow2 = ui2.findRegion("text5inarow2");
		time5_iconbg = ui2.findRegion("time5iconbg");
		times5 = ui2.findRegion("times5");
		// times5_bg and dialog_bg2 both take the "bgdialog2" region.
		times5_bg = ui2.findRegion("bgdialog2");
		dialog_bg2 = ui2.findRegion("bgdialog2");

		text_no_coins = ui2.findRegion("textoutofcoins2");
		text_no_coins2 = ui2.findRegion("textoutofcoins22");
		titel_xiaozhu = ui2.findRegion("textoutofcoinsxiaozhu");

		text_outofcoins = ui2.findRegion("textoutofcoins");
		text_outofcoins2 = ui2.findRegion("textoutofcoins222");
		button_play = ui2.findRegion("buttonplay");

		text_welcometobonusgame1 = ui2.findRegion("textwelcometobonusgame1");
		text_welcometobonusgame2 = ui2.findRegion("textwelcometobonusgame2");
		button_reconnect = ui2.findRegion("buttonreconnect");
		text_lost = ui2.findRegion("textlost");
		title_lost = ui2.findRegion("titlelost");
		text_youhavecom = ui2.findRegion("textyouhavecom");
		title_con = ui2.findRegion("titlecon");
		text_youtotallywon = ui2.findRegion("textyoutotallywon");

		// Fills indexes 0 to 9 of p, gg, ww and bb from ui2. The p entries set here are replaced
		// by the second loop further down.
		for (int i = 0; i < 10; i++) {
			p[i] = ui2.findRegion("" + i);
			gg[i] = ui2.findRegion("gg" + i);
			ww[i] = ui2.findRegion("w" + i);
			bb[i] = ui2.findRegion("b" + i);
		}
		// gg has two more slots than the loop covers.
		gg[10] = ui2.findRegion("gg10");
		gg[11] = ui2.findRegion("gg11");
		lock = ui2.findRegion("unlock");
		text_lock = ui2.findRegion("textunlock");
		text_levelup1 = ui2.findRegion("textlevelup");
		text_levelup2 = ui2.findRegion("textlevelup2");
		text_levelup3 = ui2.findRegion("textlevelup3");

		button_auto_spin = ui2.findRegion("buttonautospin");
		button_auto_stop = ui2.findRegion("buttonstop");
		title_auto_spin = ui2.findRegion("titleautospin");

		purchase_title = ui2.findRegion("titlepurchase");
		button_cancel = ui2.findRegion("buttoncancel");
		button_unlock = ui2.findRegion("buttonunlocknow");
		title_unlock = ui2.findRegion("titlenewslot");
		text_unlock = ui2.findRegion("textnewslot");

		// ui3 is opened only here, so every region read from it below depends on this line.
		ui3 = new TextureAtlas("ui3");
		purchase_text = ui3.findRegion("textpurchase");
		button_buy_coins_green = ui3.findRegion("buttonbuycoins1");
		button_share = ui3.findRegion("buttonshare");

		button_yes = ui3.findRegion("buttonyes");
		button_no = ui3.findRegion("buttonno");
		text_exit = ui3.findRegion("textexit");
		title_exit = ui3.findRegion("titleexit");
		arrow = ui3.findRegion("arrow");
		arrow2 = ui3.findRegion("arrow2");
		text_statics1 = ui3.findRegion("textstatistics1");
		text_statics11 = ui3.findRegion("textstatistics12");
		text_statics2 = ui3.findRegion("textstatistics2");
		main_small1 = ui3.findRegion("mainsmall");

		text_setting1 = ui3.findRegion("textsetting1");
		text_setting11 = ui3.findRegion("textsetting12");
		text_setting2 = ui3.findRegion("textsetting2");
		text_setting3 = ui3.findRegion("textsetting3");
		text_setting4 = ui3.findRegion("textsetting4");
		text_setting5 = ui3.findRegion("textsetting5");
		button_on_off = ui3.findRegion("settingbuttononoff");
		button_buy_coins2 = ui3.findRegion("buttonbuycoins2");
		button_spin_bonus = ui3.findRegion("buttonspinbonus");
		pan_coin_bonus = ui3.findRegion("pancoinbonus");
		text_coin_bonus = ui3.findRegion("bonusdaily");
		button_select_coin_bonus = ui3.findRegion("buttonselectcoinbonus");
		button_backtogame = ui3.findRegion("buttonbacktogame");

		progress = ui3.findRegion("progress");
		progress_bg = ui3.findRegion("progressbg");
		hand1 = ui3.findRegion("s1");
		hand2 = ui3.findRegion("s2");

		locked = ui3.findRegion("locked");

		bonusdaily_beauty = ui3.findRegion("bonusdailybeauty");
		bonusdaily_title_coinbonus = ui3.findRegion("bonusdailytitlecoinbonus");
		bonusdaily_totalbonus = ui3.findRegion("bonusdailytotalbonus");

		paytable_privew = ui3.findRegion("paytableprivew");
		bg_bonus = ui3.findRegion("bgbonus");
		text_gameover = ui3.findRegion("textgameover");
		text_lucky = ui3.findRegion("textlucky");

		text_levelup_bonus = ui3.findRegion("textlevelupbonus");

		// Reads ui3, whose region names "0" to "9" and "b0" to "b9" repeat names already used in
		// ui2 and ui1 but give separate images.
		for (int i = 0; i < 10; i++) {
			w[i] = ui3.findRegion("" + i);
			// Overwrites the p entries taken from ui2 in the first loop.
			p[i] = ui3.findRegion("p" + i);
			g[i] = ui3.findRegion("g" + i);

			buy_b[i]=ui3.findRegion("b" + i);
			buy_r[i]=ui3.findRegion("r" + i);

		}
		// Index 10 of buy_b and buy_r uses separately named regions, so they are set outside the
		// digit loop.
		buy_b[10]=ui3.findRegion("b010");
		buy_r[10]=ui3.findRegion("rd");
		buy_point=ui3.findRegion("point");

		button_later = ui3.findRegion("buttonlater");
		button_rate = ui3.findRegion("buttonrate");
		title_rate = ui3.findRegion("titlerate");
		text_rate = ui3.findRegion("textrate");

	}

	/**
	 * Disposes any earlier buttons atlas first, so repeated calls do not keep two open. A region
	 * name missing from the atlas leaves a null slot, and getButtonTexture handles that.
	 */
	public static void LoadButtons()
	{
		DisposeButtons();

		buttons_choose_main = new TextureAtlas("buttons");
		// The upper bound is inclusive, so 31 regions fill indexes 0 to 30.
		for (int i = 0; i <=30; i++) {
			buttons_choose[i]=buttons_choose_main.findRegion(i+"");
		}
	}

	/**
	 * Synchronized on the TextureUI class. Setting the field to null makes a second call skip the
	 * dispose.
	 */
	public static synchronized void DisposeButtons() {
		if(buttons_choose_main!=null)
		{
			buttons_choose_main.dispose();
			buttons_choose_main=null;
		}
	}

	/**
	 * Returns the region for index, or slot 0 when that slot is null, either because the atlas has
	 * no region with that name or because LoadButtons has not filled it. For example, index 7 with
	 * no region "7" returns buttons_choose[0]. Any index outside 0 to 30 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static TextureRegion getButtonTexture(int index)
	{
		TextureRegion needUse=buttons_choose[index];
		if(needUse==null)
		{
			needUse=buttons_choose[0];
		}

		return needUse;
	}

	/**
	 * Independent of Load. Dispose does not touch this atlas or these textures; only
	 * DisposeLoading frees them.
	 */
	public static void LoadLoading() {
		loading = new TextureAtlas("loading");
		loading_bg = loading.findRegion("loadingbg");
		loading_new = loading.findRegion("loadingnew");
		loading_text = loading.findRegion("textloading");
		loading_dian = loading.findRegion("textdian");

		main_bg_mid = loading.findRegion("mainbg");

		line2 = new Texture(Gdx.files.internal("line2.png"));
		// Linear filtering blends neighbouring pixels when the texture is drawn scaled.
		line2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		star2 = new Texture(Gdx.files.internal("star2.png"));
		star2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		star = new Texture(Gdx.files.internal("star_1.png"));
		star.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}

	/**
	 * Frees ui1, ui2, ui3, the buttons atlas and sound, but not the loading or choose resources.
	 * Region fields still refer to the freed textures, because they are not nulled. Each atlas
	 * field is set to null, so a second call skips it.
	 */
	public static void Dispose() {
		if (ui1 != null) {
			ui1.dispose();
			ui1 = null;
		}
		if (ui2 != null) {
			ui2.dispose();
			ui2 = null;
		}
		if (ui3 != null) {
			ui3.dispose();
			ui3 = null;
		}
		if(buttons_choose_main!=null)
		{
			buttons_choose_main.dispose();
			buttons_choose_main=null;
		}

		System.gc();
		// Sound is released together with the atlases, so the Load sequence has to reach step 5
		// again to restore it.
		SlotSound.dipose();
	}

	/**
	 * Releases what LoadLoading created, nulling each field so a repeated call skips it.
	 */
	public static void DisposeLoading() {
		if (loading != null) {
			loading.dispose();
			loading = null;
		}
		if (line2 != null) {
			line2.dispose();
			line2 = null;
		}
		
		if (star2 != null) {
			star2.dispose();
			star2 = null;
		}
		if (star != null) {
			star.dispose();
			star = null;
		}
	}
	
	/**
	 * Index 0 frees the previous choose resources, and index 1 opens the atlas. Indexes 2 to 4
	 * read from chooseUI, so they need index 1 to have run. Any other index does nothing.
	 */
	static public void LoadChoose(int index) {
		switch (index) {
		case 0:
			DisposeChoose();
			break;
		case 1:
			chooseUI = new TextureAtlas("choosescreen");
			break;
		case 2:
			poker = chooseUI.findRegion("poker");
			bingo = chooseUI.findRegion("bingo");
			tour = chooseUI.findRegion("tour");
			texaspoker = chooseUI.findRegion("texaspoker");
			break;
		case 3:
			slot = chooseUI.findRegion("slots");
			break;
		case 4:
			// Starts from the atlas image; it is replaced only when a downloaded promotion button
			// is flagged ready.
			getmorecoins = chooseUI.findRegion("getmorecoins");
			try {
				// use the downloaded promotion button when one is available
				if (DownloadSaleButtonPromationTask.ready2show) {
					getmorecoins =loadTexture();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// loadTexture returns null on failure, so this falls back to the atlas region.
			if(getmorecoins==null)
			{
				getmorecoins = chooseUI.findRegion("getmorecoins");
			}
			break;

		}
	}
	
	/**
	 * Reads a stored path from the file "buttonpromotionsign" in SDCARD_DIR. It keeps the part
	 * after "salepromotion/", cuts it at ".png" and adds ".png" back to get a file name inside
	 * SDCARD_DIR. For example, a stored value ending in "salepromotion/sale1.png" gives
	 * "sale1.png". It returns a region over the whole image, or null if any step throws.
	 */
	public static TextureRegion loadTexture()
	{
		String fileName=null;
		try {
			// This is a static libGDX flag, so it stays set for every later FileTextureData load,
			// not just this one.
			FileTextureData.copyToPOT = true;
			String path=FileGetString.getString(SDCardUtils.SDCARD_DIR+"buttonpromotionsign");
			String patharr[]=path.split("salepromotion/");
			fileName=patharr[1].split(".png")[0]+".png";
			
			// The Pixmap is read from the same absolute file as the FileTextureData, in RGBA8888
			// format without mipmaps.
			button_t = new Texture(new FileTextureData( Gdx.files.absolute(SDCardUtils.SDCARD_DIR+fileName),new Pixmap(Gdx.files.absolute(SDCardUtils.SDCARD_DIR+fileName)), Pixmap.Format.RGBA8888, false));
			button_t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			return new TextureRegion(button_t);
		} catch (Exception e) {
			// the promotion image is unusable: remove it and stop showing it
		Gdx.files.absolute(SDCardUtils.SDCARD_DIR+fileName).delete();
		// Clearing the flag stops later LoadChoose step 4 calls from trying this file again.
		DownloadSaleButtonPromationTask.ready2show=false;
			return null;
		}
	}
	
	/**
	 * Frees the choose atlas and the downloaded button texture. The region fields taken from them,
	 * such as getmorecoins, are left pointing at freed textures.
	 */
	public static void DisposeChoose() {
		if (chooseUI != null) {
			chooseUI.dispose();
			chooseUI = null;
		}
		
		if(button_t!=null)
		{
			button_t.dispose();
			button_t=null;
		}
	}

}
