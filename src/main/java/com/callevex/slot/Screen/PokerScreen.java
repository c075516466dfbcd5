/*
 * Video poker screen: init builds one 800x480 stage with a header bar (buy, home and payout
 * buttons, an animated coin counter, a level bar with level and residue numbers) over a game panel
 * and a payout table. The payout button swaps the two panels' visibility, and home either returns
 * from the payout table to the game or opens the exit dialog. Poker textures load during the
 * frame-counted loading phase, and dispose saves progress and releases them.
 */
package com.callevex.slot.Screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotGame;
import com.callevex.slot.TexturePoker;
import com.callevex.slot.TextureUI;
import com.callevex.slot.Screen.Elements.Dialog.BuyDialog;
import com.callevex.slot.Screen.Elements.Dialog.PokerExitDialog;
import com.callevex.slot.VideoPoker.Poker;
import com.callevex.slot.VideoPoker.PokerGameActors;
import com.callevex.slot.VideoPoker.PokerPayoutActors;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.Loading;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xStage;
import com.callevex.slot.util.Log;

/**
 * 视频扑克
 */
public class PokerScreen extends SlotScreen implements Loading {
		
	/**
	 * Horizontal shift applied to the level bar, its star and its fill.
	 */
	private static final int left_move = 50;
	xStage stage;
	private boolean isLoadingFinished;
	int frame = 0;
	PokerGameActors gameActors;
	PokerPayoutActors payoutActors;
	
	public PokerScreen(SlotGame game) {
		super(game);
	}
	
	@Override
	public void init() {
		stage = new xStage(800, 480, true, this);
		initBackground(stage);
		
		Actor upblack = new Image(TextureUI.button_bg_long);
		upblack.x = 185 - TextureUI.button_bg_long.getRegionWidth()/2;
		upblack.y = 480-1 - TextureUI.button_bg_long.getRegionHeight();
		stage.addActor(upblack);
		
		Actor upcoin = new Image(TextureUI.coin);
		upcoin.x = 110 - TextureUI.coin.getRegionWidth()/2;
		upcoin.y = 480 + 4 - TextureUI.coin.getRegionHeight();
		stage.addActor(upcoin);
		
//		添加购买的按钮
		xButton add = new xButton(TextureUI.coin_add_normal);
		add.setBigHitArea();
		add.x = 267 - TextureUI.coin_add_normal.getRegionWidth()/2;
		add.y = 480 + 0 - TextureUI.coin_add_normal.getRegionHeight();
		add.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				AddDialog(new BuyDialog(PokerScreen.this));
			}
		});
		stage.addActor(add);
		
//		扑克的主页返回按钮
		xButton uphome = new xButton(TextureUI.button_home);
		uphome.setBigHitArea();
		uphome.x = 40 - TextureUI.button_home.getRegionWidth()/2;
		uphome.y = 480 + 0 - TextureUI.button_home.getRegionHeight();
		uphome.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				if (isPayout()) {
					back2Game();
				}else {					
					AddDialog(new PokerExitDialog(PokerScreen.this));
				}
			}
		});
		stage.addActor(uphome);
		
		xButton payout_normal = new xButton(TextureUI.payout_normal);
		payout_normal.setBigHitArea();
		payout_normal.x = 730 - TextureUI.payout_normal.getRegionWidth() /2;
		payout_normal.y = 480 + 0 - TextureUI.payout_normal.getRegionHeight();
		payout_normal.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				// Flipping both together keeps exactly one panel shown, since initGameLayout and
				// initPayOut start them opposite.
				if (payoutActors != null && gameActors != null) {
					payoutActors.visible = !payoutActors.visible;
					gameActors.visible = !gameActors.visible;
				}
			}
		});
		stage.addActor(payout_normal);
		
		// Invisible helper actor: act moves the shown coin total toward Setting.money each frame
		// and draw prints it; hit returns null so it never takes touches.
		Actor initNumberActor = new Actor(){
			@Override
			public void act(float delta) {
				super.act(delta);
				
				//让显示的金币数逐帧追上Setting.money
				updateMoney();
			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				DrawScoreAt.blueDraw(batch, ChooseScreen.money_show, 180, 450);
			}
			
			@Override
			public Actor hit(float x, float y) {
				return null;
			}
		};
		stage.addActor(initNumberActor);

		// Added in the order payout, game, then the level bar and labels, so the later actors draw
		// above the panels.
		initPayOut(stage);
		initGameLayout(stage);
		Actor lv = new Image(TextureUI.bg_lv);
		lv.x = 617 - TextureUI.bg_lv.getRegionWidth()/2 - left_move;
		lv.y = 480 + 0 - TextureUI.bg_lv.getRegionHeight();
		stage.addActor(lv);
		
		Actor rebetWinning = new Actor(){

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				TextureAtlas.AtlasRegion r = TextureUI.lv;
				// Fill width is residue over the experience for the current level, e.g. a 200 px
				// region with residue 30 and level exp 100 gives 60 px, taken from the right end
				// of the region and drawn at the bar's left edge.
				float regionWidth = Setting.residue * r.getRegionWidth() * 1.0f / Setting.getThisLevelExp(Setting.level - 1);
				batch.draw(r.getTexture(), 613 - TextureUI.lv.getRegionWidth()/2 - left_move, 473 - TextureUI.lv.getRegionHeight(), (int)(r.getRegionX() + r.getRegionWidth() - regionWidth), r.getRegionY(), (int)(regionWidth), r.getRegionHeight());
			}
			
			@Override
			public Actor hit(float x, float y) {
				return null;
			}
		};
		stage.addActor(rebetWinning);
		
		Actor starHot = new Image(TextureUI.star_lv);
		starHot.x = 538 - TextureUI.star_lv.getRegionWidth()/2 - left_move;
		starHot.y = 480 + 4 - TextureUI.star_lv.getRegionHeight();
		stage.addActor(starHot);			
		
		Actor hotGang = new Actor(){

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				DrawScoreAt.draw(batch, Setting.level, 484, 446);
				DrawScoreAt.draw(batch, Setting.residue, 575, 447);
			}
			
			@Override
			public Actor hit(float x, float y) {
				return null;
			}
		};
		stage.addActor(hotGang);

		
		AddStage(stage);
	}

	private void initGameLayout(xStage stage) {
		Poker poker = new Poker();
		gameActors = new PokerGameActors(poker, this);
		gameActors.visible = true;
		stage.addActor(gameActors);
	}

	private void initPayOut(xStage stage) {
		payoutActors = new PokerPayoutActors();
		payoutActors.visible = false;
		stage.addActor(payoutActors);
	}
	
	/**
	 * Closes a tenth of the gap per frame, truncated: going from 0 to 1000 it shows 100, 190, 271
	 * and so on; once the gap is under 10 either way it snaps to Setting.money.
	 */
	private void updateMoney(){
		if (ChooseScreen.money_show != Setting.money) {
			float diff = (Setting.money - ChooseScreen.money_show) / 10f;
			Log.w("slotdebug", "diff = " + diff + "money_show = " + ChooseScreen.money_show + "Setting.money =" + Setting.money);
			if (diff >= 1) {
				ChooseScreen.money_show += (int)diff;
			}else if(diff <= -1){
				ChooseScreen.money_show += (int)diff;
			}else {
				ChooseScreen.money_show = Setting.money;
			}
		}
	}
	
	private void initBackground(xStage stage){
		Actor bg = new Image(TexturePoker.bg);
		bg.x = -1;
		stage.addActor(bg);
		Image main_bg_up = new Image(TextureUI.main_bg_up);
		// Thin strip stretched 40 times horizontally along the top at y 437.
		main_bg_up.scaleX = 40;
		main_bg_up.y = 437;
		stage.addActor(main_bg_up);
	}
	@Override
	public boolean isLoadingFinished() {
		return isLoadingFinished;
	}
	
	@Override
	public void drawLoading(float delta){
		
		DrawLoading.frameDraw(frame, this);
		// Textures load on the call where frame reaches TextureUI.maxLoading, the (maxLoading+1)th
		// call; isLoadingFinished then lets SlotScreen's back handler act.
		if(frame == TextureUI.maxLoading){
			
			TexturePoker.load();
			isLoadingFinished = true;
			
		}
		frame++;
	}
	
	@Override
	public void dispose() {
		// The stage is disposed and nulled before the video poker state is saved and the poker
		// textures are freed.
		super.dispose();
		if (stage!=null) {
			stage.dispose();
			stage = null;
		}
		Setting.SaveVideoPokerAndBingo();
		TexturePoker.dispose();
	}
	
	public boolean isPayout(){
		return (payoutActors != null && payoutActors.visible);
	}
	
	public void back2Game(){
		if (payoutActors != null && gameActors != null) {			
			payoutActors.visible = false;
			gameActors.visible = true;
		}
	}
	
	public PokerGameActors getGameActors(){
		return gameActors;
	}
	
	/**
	 * Calls AskNet_Confirm on the game panel when it exists, then replaces this screen with the
	 * chooser.
	 */
	public void onBack() {
		PokerGameActors g = getGameActors();
		if (g != null) {
			g.AskNet_Confirm();			
		}
		game.setScreen(new ChooseScreen((SlotGame) game));
	}
}
