/*
 * Provides the main game-choice screen. It is built on an 800x480 stage: a header with a coin
 * counter, buy and settings buttons and a level bar, a footer with a buy-coins button and a timed
 * bonus button, and a horizontally scrolled table of game cards. A hand hint points at the slots
 * card until the player first taps it. Loading is spread over frames by drawLoading, and static
 * flags carry across instances so shared textures and Setting.ini run only on a first load. Game
 * changes go through SlotGame.switchScreen with numeric ids. The coin counter eases toward
 * Setting.money on every draw.
 */
package com.callevex.slot.Screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.doodlemobile.social.SessionManager;
import com.doodlemobile.social.api.OnStartSessionAPI;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.Bingo.BingoReadyScreen;
import com.callevex.slot.Screen.Elements.Dialog.BuyDialog;
import com.callevex.slot.Screen.Elements.Dialog.ConfigureDialog;
import com.callevex.slot.Screen.Elements.Dialog.SpinBonus;
import com.callevex.slot.Screen.Elements.TimedButton;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.SlotGame;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.Loading;
import com.callevex.slot.supplement.NoFlingFlickScrollPane;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xGame;
import com.callevex.slot.supplement.xStage;
import com.callevex.slot.tournament.OnTourSessionAPI;
import com.callevex.slot.util.Log;

public class ChooseScreen extends SlotScreen implements Loading {

	/**
	 * These are card centres in table coordinates, 240 px apart, matching the 240 px per card used
	 * for the table width.
	 */
	private final float slotsStartPx = 120.0f;
	private final float getMoreCoinstStartPx = 360.0f;
	private final float videopokerStartPx = 600.0f;
	
	private xStage stage;
	private boolean isloadingfinished;
	public static long money_show = 0;
	private static boolean isNotloadingFromStart = false;
	private static boolean isNotloadingFromNet = false;
	
	int frame = 0;

	public ChooseScreen(SlotGame game) {
		super(game);

	}

	@Override
	public void init() {
		Log.w("ChooseScreen", "init");
		
		stage = new xStage(800, 480, true,this);

		Image background = new Image(TextureUI.main_bg_mid);
		background.x = -20;
		background.y = 43;
		background.scaleX = 13.125f;
		// A scaleY of 394/32 makes each 32 px of region height 394 px tall, filling the band
		// between the footer at y 43 and the header.
		background.scaleY = 394.0f / 32f;
		
		stage.addActor(background);
		
		//上
		Image upfigure = new Image(TextureUI.main_bg_up);
		upfigure.scaleX = 40;
		upfigure.y = 437;
		stage.addActor(upfigure);
		
		Image downfigure = new Image(TextureUI.main_bg_up);
		downfigure.y = 43;
		downfigure.scaleX = 40;
		// A negative scaleY mirrors the header strip vertically, so the same region forms the
		// footer edge.
		downfigure.scaleY = -1;
		stage.addActor(downfigure);
		
		Actor levelactor = new Image(TextureUI.button_bg_long);
		// Subtracting half the region width centres the image on x 105; the same pattern centres
		// the other header and footer pieces.
		levelactor.x = 105 - TextureUI.button_bg_long.getRegionWidth() / 2;
		levelactor.y = 479 - TextureUI.button_bg_long.getRegionHeight();
		stage.addActor(levelactor);

		Actor moneyicon = new Image(TextureUI.coin);
		moneyicon.x = 30 - TextureUI.coin.getRegionWidth() / 2;
		moneyicon.y = 484 - TextureUI.coin.getRegionHeight();
		stage.addActor(moneyicon);

		xButton is = new xButton(TextureUI.coin_add_normal);
		is.setBigHitArea();
		is.x = 187 - TextureUI.coin_add_normal.getRegionWidth() / 2;
		is.y = 480 - TextureUI.coin_add_normal.getRegionHeight();
		is.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				AddDialog(new BuyDialog(ChooseScreen.this));
			}
		});

		stage.addActor(is);

		levelactor = new Image(TextureUI.bg_lv);
		levelactor.x = 617 - TextureUI.bg_lv.getRegionWidth() / 2;
		levelactor.y = 480 - TextureUI.bg_lv.getRegionHeight();
		stage.addActor(levelactor);
		
		levelactor = new Actor(){

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				TextureAtlas.AtlasRegion lv = TextureUI.lv;
				// The filled length is residue divided by the level's exp, times the bar width.
				// With residue 30, exp 120 and a 200 px bar, lengh is 50.
				float lengh = (Setting.residue) * lv.getRegionWidth() * 1.0f / Setting.getThisLevelExp(Setting.level -1);
				// The source rectangle starts at regionX + width - lengh, so the drawn fill is the
				// rightmost lengh pixels of the region, placed at the bar's left edge.
				batch.draw(lv.getTexture(), 613 - TextureUI.lv.getRegionWidth() / 2, 473 - TextureUI.lv.getRegionHeight(), (int)(lv.getRegionX() + lv.getRegionWidth() - lengh), lv.getRegionY(), (int)lengh, lv.getRegionHeight());
			}
			
			@Override 
			public Actor hit(float x, float y) {
				// The bar, like the other drawn-only actors here, returns null from hit so touches
				// reach the buttons below.
				return null;
			}
			
		};
		
		stage.addActor(levelactor);
		

		levelactor = new Image(TextureUI.star_lv);
		levelactor.x = 538 - TextureUI.star_lv.getRegionWidth() / 2;
		levelactor.y = 484 - TextureUI.star_lv.getRegionHeight();
		stage.addActor(levelactor);
		
		levelactor = new Image(TextureUI.text_coin_bonus_main);
		levelactor.x = 490 - TextureUI.text_coin_bonus_main.getRegionWidth() / 2;
		levelactor.y = 5;
		stage.addActor(levelactor);
		
		levelactor = new xButton(TextureUI.setting_normal);
		xButton as = (xButton) levelactor;
		as.setBigHitArea();
		levelactor.x = 750 - TextureUI.setting_normal.getRegionWidth() / 2;
		levelactor.y = 482 - TextureUI.setting_normal.getRegionHeight();
		as.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				AddDialog(new ConfigureDialog(ChooseScreen.this));
			}
		});
		stage.addActor(as);

		xButton soical = new xButton(TextureUI.button_buy_coins, null);
		soical.setBigHitArea();
		soical.x = 110 - TextureUI.button_buy_coins.getRegionWidth() / 2;
		soical.y = -10;
		soical.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				AddDialog(new BuyDialog(ChooseScreen.this));
			}
		});
		stage.addActor(soical);


		levelactor = new Image(TextureUI.button_bg_long);
		levelactor.x = 590 - TextureUI.button_bg_long.getRegionWidth() / 2;
		levelactor.y = -8;
		stage.addActor(levelactor);
		
		TimedButton bonus = new TimedButton();
		bonus.setBigHitArea();
		bonus.x = 728 - bonus.region.getRegionWidth() / 2;
		bonus.y = -9;
		bonus.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				// The first tap saves isCollected; every tap restarts the button's timer before
				// the SpinBonus dialog opens.
				if(!Setting.isCollected){
					Setting.isCollected = true;
					Setting.SaveisCollected();
				}
				TimedButton button = (TimedButton) actor;
				button.reset_time();
				AddDialog(new SpinBonus(ChooseScreen.this));
			}
		});
		stage.addActor(bonus);
		
		Image titleui = new Image(TextureUI.titleslot);
		titleui.x = 390 - TextureUI.titleslot.getRegionWidth() / 2;
		titleui.y = 488 - TextureUI.titleslot.getRegionHeight();
		stage.addActor(titleui);
		
		//筹码、等级信息
		Actor infoUI = new Actor(){

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				// The counter moves one step per draw, so how fast it settles depends on the frame
				// rate.
				updateMoney();
				DrawScoreAt.blueDraw(batch, money_show, 100, 450);
				DrawScoreAt.draw(batch, Setting.level, 534, 446);
				DrawScoreAt.draw(batch, Setting.residue, 625, 447);
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}
			
		};
		
		stage.addActor(infoUI);
		
		

		HandActor handActor = null;
		Table table = new Table();
		
		// The three game cards go into the table, not the stage; themeGroup scrolls and clips
		// them.
		levelactor = new xButton(TextureUI.getmorecoins);
		levelactor.x = getMoreCoinstStartPx - ((xButton)levelactor).region.getRegionWidth() / 2;
		levelactor.y = 170 - ((xButton)levelactor).region.getRegionHeight() / 2;
		((xButton)levelactor).setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				AddDialog(new BuyDialog(ChooseScreen.this));
			}
		});
		
		table.addActor(levelactor);
		
		levelactor = new xButton(TextureUI.slot);
		levelactor.x = slotsStartPx -  ((xButton)levelactor).region.getRegionWidth() / 2;
		levelactor.y = 170 - ((xButton)levelactor).region.getRegionHeight() / 2;
		((xButton)levelactor).setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				// Saving isTouchSlots on the first tap is what hides the HandActor hint from then
				// on.
				if(!Setting.isTouchSlots){
					Setting.isTouchSlots = true;
					Setting.SaveisTouchSlots();
				}
				gotoMainScreen();
			}
		});
		table.addActor(levelactor);
		// Kept so the HandActor can follow this card's position.
		xButton slotButton = (xButton) levelactor;
		
		levelactor = new xButton(TextureUI.poker);
		levelactor.x = videopokerStartPx - ((xButton)levelactor).region.getRegionWidth() / 2;
		levelactor.y = 170 - ((xButton)levelactor).region.getRegionHeight() / 2;
		((xButton)levelactor).setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				gotoVideoPokerScreen();
			}
		});
		table.addActor(levelactor);
		
		final ClippedGroup4ChooseScreen themeGroup = new ClippedGroup4ChooseScreen();
		themeGroup.ClippedGroupWidth = 40;
		themeGroup.x = 0.0f;
		themeGroup.y = 70.0f;
		themeGroup.width = 800.0f;
		themeGroup.height = 370.0f;
		themeGroup.setWidget(table);
		themeGroup.setMaxActorNum(table.getActors().size());
		// The table is max cards wide at 240 px each and as tall as the clip group.
		table.size(themeGroup.max * 240, 370);
		
		themeGroup.layout();
		
		stage.addActor(themeGroup);
		
		//一个手指。。。
		handActor = new HandActor(slotButton, themeGroup);
		stage.addActor(handActor);

		AddStage(stage);
	}
	
	public static void gotoSocialScreen(xGame game){
		 Gdx.app.log("tag", "gotoSocialScreen");
		 // Nothing happens while a session request is flagged as running, so a second request is
		 // not started. Otherwise the code records the first social use, sets the session key,
		 // executes the request and logs an analytics event.
		 if (!OnStartSessionAPI.isRunning) {
			 Gdx.app.log("tag", "isRunning false");
			 if(!Setting.isTouchSocial){
				 Setting.isTouchSocial = true;
				 Setting.SaveisTouchSocial();
			 }
			 SessionManager.setSessionKey(Setting.USERID);
			 OnStartSessionAPI.getDefaultRequest((SlotGame)game).execute();
			
			 FlurryAgent.logEvent("main-social club");
		 }
	}
	
	protected void gotoToutnament() {
		// Uses the same running flag as the social session, although it starts the tour session
		// request.
		if (!OnStartSessionAPI.isRunning) {
			 Gdx.app.log("tag", "isRunning false");
			 SessionManager.setSessionKey(Setting.USERID);
			 OnTourSessionAPI.getDefaultRequest((SlotGame)game).execute();
			 
			 FlurryAgent.logEvent("main-tournament");
		}
	}
	
	protected void gotoPlayBingo() {
		// Resets the bingo ready screen's load state before switching to screen id 4.
		BingoReadyScreen.setNotLoaded();
		((SlotGame)game).switchScreen(4);
	}
	
	private void gotoMainScreen(){
		((SlotGame)game).switchScreen(1);
	}
	
	private void gotoTexasPoker() {
		((SlotGame)game).switchScreen(9);
	}
	
	private void gotoVideoPokerScreen() {
		((SlotGame)game).switchScreen(3);
	}

	/**
	 * Each call closes a tenth of the gap, truncated. With money 1000 and a shown value of 0 the
	 * steps are 100, then 90 (giving 190), and so on. When the gap drops under 10, a step falls
	 * below 1 and the value snaps to the target. Decreases work the same way; the cast truncates
	 * negative steps toward zero.
	 */
	private void updateMoney() {
		if (ChooseScreen.money_show != Setting.money) {
			if (Setting.money > ChooseScreen.money_show) {
				float add = (Setting.money - ChooseScreen.money_show) / 10f;
				if (add >= 1) {
					ChooseScreen.money_show += (int) add;
				} else {
					ChooseScreen.money_show = Setting.money;
				}
			} else {
				float subtract = (Setting.money - ChooseScreen.money_show) / 10f;
				if (subtract <= -1) {
					ChooseScreen.money_show += (int) subtract;
				} else {
					ChooseScreen.money_show = Setting.money;
				}
			}
		}
	}
	
	/**
	 * Marks the network load as done, so the next completed load skips Setting.ini.
	 */
	public static void setNotLoadingFromNet(){
		isNotloadingFromNet = true;
	}
	
	/**
	 * Clears both flags, so the next load reruns TextureUI.Load and Setting.ini.
	 */
	public static void setLoadingFromStart(){
		isNotloadingFromStart = false;
		isNotloadingFromNet = false;
	}

	@Override
	public boolean isLoadingFinished() {
		return isloadingfinished;
	}

	@Override
	public void drawLoading(float dt) {

		DrawLoading.frameDraw(frame, this);
		// The shared TextureUI load runs only on the first load since the flags were last reset;
		// the choose textures load on every pass.
		if(!isNotloadingFromStart)
			TextureUI.Load(frame);
		TextureUI.LoadChoose(frame);
		// Loading finishes when frame reaches TextureUI.maxLoading, so steps 0 to maxLoading all
		// run. Setting both flags afterwards makes later instances load only the choose textures.
		// Empty message 41 tells the activity that loading has ended.
		if (frame == TextureUI.maxLoading) {
			if(!isNotloadingFromStart &&!isNotloadingFromNet)
				Setting.ini();
			isloadingfinished = true;
			isNotloadingFromStart = true;
			isNotloadingFromNet = true;
			((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(41);
		}

		// The increment comes after the check, so the call that reaches maxLoading still runs that
		// step.
		frame++;

	}

	@Override
	public void dispose() {
		// Setting stage to null makes a second dispose call skip it.
		if (stage != null) {
			stage.dispose();
			stage = null;
		}
		TextureUI.DisposeChoose();
		super.dispose();
	}
	
	
	/**
	 * 点击slots时动画
	 */
	static class HandActor extends Actor{

		/**
		 * Seconds into the current one-second hint cycle, kept in [0,1).
		 */
		float time;
		xButton slotbutton;
		NoFlingFlickScrollPane themeGroup;
		public HandActor(xButton slotbutton, final NoFlingFlickScrollPane themeGroup) {
			super();
			this.slotbutton = slotbutton;
			this.themeGroup = themeGroup;
			
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			time = time + delta;
			// Drops the whole seconds, so 1.3 becomes 0.3.
			if (time > 1) {
				time = time - (int)time;
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			if (!Setting.isTouchSlots) {
				// Within each second, the first 0.75 s shows hand1 and the rest shows hand2.
				if (time < (0.75f)) {
					// Subtracting scrollX maps the card's table x to the screen, so the hand
					// follows scrolling; it sits 10 px left of the card centre at a fixed y of
					// 130.
					batch.draw(TextureUI.hand1, -themeGroup.getScrollX() + slotbutton.x + slotbutton.region.getRegionWidth() / 2 - 10, 130, TextureUI.hand1.getRegionWidth(), TextureUI.hand1.getRegionHeight());
				} else {
					batch.draw(TextureUI.hand2, -themeGroup.getScrollX() + slotbutton.x + slotbutton.region.getRegionWidth() / 2 - 10, 130, TextureUI.hand2.getRegionWidth(), TextureUI.hand2.getRegionHeight());
				}
			}
		}

		@Override
		public Actor hit(float x, float y) {
			// The hint ignores touches, so taps reach the slots card under it.
			return null;
		}
		
	}


}
