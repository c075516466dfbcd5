/*
 * Runs the slot game's level-select menu as a libGDX screen. It builds an 800x480 stage with
 * background strips, a paged grid of level buttons inside a clipped scrolling group, and top and
 * bottom bars for coins, level and experience, settings, buying and a timed coin bonus. Tapping an
 * open level posts GotoPlay to the render thread, which checks the level's files, the current
 * screen and the dialog state before ActuallyGotoPlay swaps the title sound, sets the payout and
 * switches screens. Missing files, coming-soon levels and locked levels are instead reported as
 * Android Messages to the activity's handler. The buttons and scroll_x are static, so they outlive
 * any one screen instance, and drawLoading later swaps in the loaded button textures.
 */
package com.callevex.slot.Screen;

import android.os.Message;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.callevex.slot.Screen.Elements.Dialog.BuyDialog;
import com.callevex.slot.Screen.Elements.Dialog.ConfigureDialog;
import com.callevex.slot.Screen.Elements.Dialog.SpinBonus;
import com.callevex.slot.Screen.Elements.RuleListener;
import com.callevex.slot.Screen.Elements.TimedButton;
import com.callevex.slot.Screen.Elements.shadowXButtonWithProgressAndLock;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.SlotGame;
import com.callevex.slot.TextureContent;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.data.LevelUnlockData;
import com.callevex.slot.supplement.ClippedGroup;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.FPS;
import com.callevex.slot.supplement.Loading;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xNinePatch;
import com.callevex.slot.supplement.xStage;
import com.callevex.slot.util.Log;
import com.callevex.slot.util.SDCardUtils;

public class MainScreen extends SlotScreen implements Loading {

	/**
	 * Re-entry guard for GotoPlay; it is set on entry and cleared again on every return path after
	 * that.
	 */
	private boolean isHold;
	private ClippedGroup themeGroup;
	/**
	 * Last stage passed to ActuallyGotoPlay, also used as the index of the title sound to load.
	 */
	public static int Stage;
	/**
	 * Indexed by position minus one. Slots are created lazily in init and reused by later
	 * instances; dispose only clears their listeners.
	 */
	public static shadowXButtonWithProgressAndLock[] buttons = new shadowXButtonWithProgressAndLock[30];

	TimedButton coinbonus;
	
	/**
	 * Scroll offset of the page whose level was last tapped, restored in init. For button index 9
	 * it becomes 9 / 8 * 800 - 1 = 799.
	 */
	public static float scroll_x;
	
    public MainScreen(SlotGame game) {
    	super(game);
    	Log.w("jdoe"," MainScreen ChooseScreen.money_show = " + ChooseScreen.money_show +" init Setting.money = " + Setting.money);
    }
    
    /**
     * True only when the stage's files exist and the game is not already on PlayScreen.
     */
    public boolean CanGotoPlay(int stage){
    	
		if(!TextureContent.CheckFileExistance(stage))return false;
		
		if(((SlotGame) game).getCurrentScreen() instanceof PlayScreen)return false;
		
		return true;
    }
    
	public void GotoPlay(final int stage) {
		Log.w("jdoe","this = " + this +" isHold : " + isHold);
		if(isHold)return ;
		isHold = true;
		
		if(!TextureContent.CheckFileExistance(stage)){

			// 有SD卡，但关卡文件不存在
			if(SDCardUtils.hasSDCard()) {
				// what 30 carries the button for this stage (Stage2Position is 1-based, hence the
				// minus one) and the stage number in arg1.
				Message msg = new Message();  
	        	msg.what = 30;
	        	msg.obj = MainScreen.buttons[Setting.Stage2Position(stage) - 1];
	        	msg.arg1 = stage;
	        	SlotActivity activity = (SlotActivity) Gdx.app;
	    		activity.mHandler.sendMessage(msg);
			} else {
				// 没有SDcard
				Message msg = new Message();  
	        	msg.what = 11;
	        	SlotActivity activity = (SlotActivity) Gdx.app;
	    		activity.mHandler.sendMessage(msg);
			}
			
			isHold = false;
			return;
		}
		
		// 当前不是主界面时，什么都不用做
		if(!(((SlotGame) game).getCurrentScreen() instanceof MainScreen)) {
			isHold = false;
			return;
		}
		
		// 如果正在显示对话框，什么都不用做
		if(isDialogStatus) {
			isHold = false;
			return;
		}  
		// With negative money nothing happens, but the guard is still released.
		if(Setting.money >= 0) ActuallyGotoPlay(stage);
		isHold = false;
	}

	/**
	 * Synchronized and re-checked against PlayScreen, so a second call after the switch does
	 * nothing.
	 */
	public synchronized void ActuallyGotoPlay(int stage) {
		
		if(((SlotGame) game).getCurrentScreen() instanceof PlayScreen)return ;
		Stage = stage;
		 
		try {
			// Disposes every title sound first, so at most the one for the new stage stays loaded.
			// Any exception from disposing or loading is swallowed and the screen switch still
			// goes ahead.
			for(int i = 0; i < 30; i++){
				if(SlotSound.Title_Sounds[i]!= null){
					SlotSound.Title_Sounds[i].dispose();
					SlotSound.Title_Sounds[i] = null;
				}
			}
			SlotSound.Title_Sounds[Stage] = Gdx.audio.newSound(Gdx.files.getFileHandle("menu_title_"+Stage+".ogg", Files.FileType.Internal));
		} catch (Exception e) {
		}
		// Payout is set for the stage before switchScreen(2) brings up the play screen.
		RuleListener.PayOut.SetPayOut(stage);
		((SlotGame) game).switchScreen(2);

	}
	/**
	 * Walks the buttons from index 0 and stops at the end or at the first empty slot. Each button
	 * is unpressed and relocked, with position i + 1 passed straight to isUnlocked.
	 */
	public static void InvalidateButtons() {
		
		if( MainScreen.buttons == null) return ;
		
		int i = 0;
		while(true){
			if(i >= MainScreen.buttons.length )return ;
			if(MainScreen.buttons[i] == null) return ;
			MainScreen.buttons[i].isPressed = false;
			
			MainScreen.buttons[i].setLock(!LevelUnlockData.isUnlocked(Setting.level, i+1));
			i++;
		}
	}

	/**
	 * Horizontal margin on each side of a button page.
	 */
	private static final int off_x = 50;
	private xStage stage;
	
	FPS fps; 
	
	@Override
	public void init() {
		Log.w("jdoe","init");
		stage = new xStage(800, 480, true, this);
		
		//背景中层
		Image element = new Image(TextureUI.main_bg_mid);
		element.x = -20;
    	element.y = 43;
    	element.scaleX = 13.125f;
    	element.scaleY = 12.3125f; 
		stage.addActor(element);	
		
	
		//背景上层
		element = new Image(TextureUI.main_bg_up);
    	element.scaleX = 40;
    	element.y = 480 - 43;
		stage.addActor(element);
		
		element = new Image(TextureUI.main_bg_up);
    	element.y = 43;
    	element.scaleX = 40;
    	// Scaling Y by -1 mirrors the top strip so it forms the lower edge at y = 43.
    	element.scaleY = -1;
		stage.addActor(element);
		
		final Table theme = new Table();
		for(int i = 0;i < buttons.length;i++) 
		{
			if(buttons[i] == null)
			{
				buttons[i] = new shadowXButtonWithProgressAndLock(TextureUI.getButtonTexture(Setting.Position2Stage(i + 1)),Setting.Position2Stage(i+1));
				// Eight buttons per 800-wide page in four columns, centred on odd eighths of the
				// 700 pixels between margins. Index 9: column 1 gives 3 * 87 + 50 = 311, page 1
				// adds 800 to make 1111, then half the texture width is subtracted. Row i % 8 / 4
				// is 0 or 1, giving y 210 or 30.
				buttons[i].x = (i % 4 * 2 + 1) * (800 - off_x * 2) / 8 + off_x  + i / 8 * 800  - TextureUI.getButtonTexture(Setting.Position2Stage(i + 1)).getRegionWidth() / 2;
				buttons[i].y = 480 - 270 - i % 8 / 4  * (150 + 30);
			}
			buttons[i].isPressed = false;
			// Locked unless the level was bought or the player's level unlocks it.
			buttons[i].setLock(!(Setting.unlock_level_by_purchase[i]) && !LevelUnlockData.isUnlocked(Setting.level, Setting.Position2Stage(i+1)));
			buttons[i].screen = this;
			final int j = i;
			buttons[i].setClickListener(new ClickListener() {

					public void click(Actor actor, float inx, float iny) {	

						if (MainScreen.buttons[j] == null) { 
							return;
						}
						// Open levels go to GotoPlay on the render thread, coming-soon levels send
						// what 12, and locked ones send what 10 with the stage's
						// LevelUnlockData.data entry in arg1.
						if (!MainScreen.buttons[j].locked && !MainScreen.buttons[j].isComingSoon(Setting.Position2Stage(j+1))) {
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									GotoPlay(Setting.Position2Stage(j + 1));
								}
							});
							// Set at once, before the posted GotoPlay runs, so returning to this
							// menu reopens on the tapped page.
							scroll_x = (j / 8) * 800 - 1;
						} else if (MainScreen.buttons[j].isComingSoon(Setting.Position2Stage(j+1))) {
							Message msg = new Message();  
				        	msg.what = 12;
				        	SlotActivity activity = (SlotActivity) Gdx.app;
				    		activity.mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();  
				        	msg.what = 10;
				        	msg.arg1 = LevelUnlockData.data[Setting.Position2Stage(j + 1)];
				        	SlotActivity activity = (SlotActivity) Gdx.app;
				    		activity.mHandler.sendMessage(msg);
						}
					}

			});
			theme.addActor(buttons[i]);
		}
		
		// Viewport one page wide at y = 70; only the visible page of the wider table is drawn.
		themeGroup = new ClippedGroup();
		themeGroup.x = 0;
		themeGroup.y = 70;		
		themeGroup.width = 800;
		themeGroup.height = 350;
		
		Log.w(""+scroll_x);
		
		themeGroup.setScrollX(scroll_x);
		themeGroup.setDestination(scroll_x);
		themeGroup.setWidget(theme);
		themeGroup.setMaxActorNum(theme.getActors().size());
		
		// Width is whole pages. With 30 buttons, (30 - 1) / 8 * 800 + 800 = 3200, which makes four
		// pages.
		theme.size((themeGroup.max - 1) / 8 * 800 + 800, 350);
		themeGroup.layout();
		stage.addActor(themeGroup);
		
		// Both arrows draw only while buttonControlStatus is 0 and ask the group to move with code
		// 1 for left and 2 for right.
		final xButton l = new xButton(TextureUI.arrow_left,null){
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				if(themeGroup.buttonControlStatus == 0) super.draw(batch, parentAlpha);
			}
		};
		l.setBigBigHitArea();
		l.x = 25 - TextureUI.arrow_left.getRegionWidth() / 2;
		l.y = 240 - TextureUI.arrow_left.getRegionWidth() / 2;
		l.setClickListener(new ClickListener(){
			public void click(Actor actor, float x, float y) {
				themeGroup.setMove(1);
			}
		});
		stage.addActor(l);
		
		final xButton r= new xButton(TextureUI.arrow_right,null){
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				if(themeGroup.buttonControlStatus == 0) super.draw(batch, parentAlpha);
			}
		};
		r.setBigBigHitArea();
		r.x = 800 - 25 - TextureUI.arrow_right.getRegionWidth() / 2;
		r.y = 240 - TextureUI.arrow_right.getRegionWidth() / 2 ;
		r.setClickListener(new ClickListener(){
			public void click(Actor actor, float x, float y) {
				themeGroup.setMove(2);
			}
		});
		stage.addActor(r);
		themeGroup.setLeftAndRightxButton(l, r);
		
		xButton gohome = new xButton(TextureUI.button_home);
		gohome.setBigHitArea();
		gohome.x = 40 - TextureUI.lobby_normal.getRegionWidth() / 2;
		gohome.y = 480 - TextureUI.lobby_normal.getRegionHeight();
		gohome.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {	
				// Leaves through the base screen's back-key listener, the same path as the device
				// back key.
				onBackKeyClickListener.OnBackKeyClicked();
			}
		});
		stage.addActor(gohome);

		//中上方背景,左侧
		element = new Image(TextureUI.button_bg_long);
		element.x = 185 - TextureUI.button_bg_long.getRegionWidth() / 2;
		element.y = 480 - 1  - TextureUI.button_bg_long.getRegionHeight();
		stage.addActor(element);
		
		//钱币标志
		element = new Image(TextureUI.coin);
		element.x = 110 - TextureUI.coin.getRegionWidth() / 2;
		element.y = 480 + 4  - TextureUI.coin.getRegionHeight();
		stage.addActor(element);
		
		//加号按钮
		xButton coin_add = new xButton(TextureUI.coin_add_normal);
		coin_add.setBigHitArea();
		coin_add.x = 267 - TextureUI.coin_add_normal.getRegionWidth() / 2;
		coin_add.y = 480 - TextureUI.coin_add_normal.getRegionHeight();
		coin_add.setClickListener(new ClickListener(){
			public void click(Actor actor, float x, float y) {
				AddDialog(new BuyDialog(MainScreen.this));
			}
		});
		stage.addActor(coin_add);
		
		//经验背景
		element = new Image(TextureUI.bg_lv);
		element.x = 617 - TextureUI.bg_lv.getRegionWidth() / 2;
		element.y = 480  - TextureUI.bg_lv.getRegionHeight();
		stage.addActor(element);
		
		//经验
		Actor cy_lv = new Actor(){
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				TextureAtlas.AtlasRegion region = TextureUI.lv;
				float width = Setting.residue * region.getRegionWidth() * 1.0f / Setting.getThisLevelExp(Setting.level-1);
				
				batch.draw(region.getTexture(),613 - TextureUI.lv.getRegionWidth()/2,480 - 7  - TextureUI.lv.getRegionHeight(),(int)(region.getRegionX() + region.getRegionWidth()-width),region.getRegionY(),(int)width,region.getRegionHeight());
			}
			@Override
			public Actor hit(float x, float y) {
				return null;
			}
		};
		stage.addActor(cy_lv);
		
		element = new Image(TextureUI.star_lv);
		element.x = 538 - TextureUI.star_lv.getRegionWidth() / 2;
		element.y = 480 + 4 - TextureUI.star_lv.getRegionHeight();
		stage.addActor(element);
		
		element = new Image(TextureUI.text_coin_bonus_main);
		element.x = 490 - TextureUI.text_coin_bonus_main.getRegionWidth() / 2;
		// The height terms cancel, leaving y = 5.
		element.y = 480 - 475 - TextureUI.text_coin_bonus_main.getRegionHeight() + TextureUI.text_coin_bonus_main.getRegionHeight();
		stage.addActor(element);
		
		xButton setting = new xButton(TextureUI.setting_normal);
		setting.setBigHitArea();
		setting.x = 750 - TextureUI.setting_normal.getRegionWidth() / 2;
		setting.y = 480 + 2 - TextureUI.setting_normal.getRegionHeight();
		setting.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {	
				AddDialog(new ConfigureDialog(MainScreen.this));
			}
		});
		stage.addActor(setting);
		
		//Buy Coin
		xButton buy_coin = new xButton( TextureUI.button_buy_coins,null);
		buy_coin.setBigHitArea();
		buy_coin.x = 110 - TextureUI.button_buy_coins.getRegionWidth() / 2;
		buy_coin.y = 10 - 20;
		buy_coin.setClickListener(new ClickListener(){
			public void click(Actor actor, float x, float y) {
				AddDialog(new BuyDialog(MainScreen.this));
			}
		});
		stage.addActor(buy_coin);
		
		//下方背景
		element = new Image(TextureUI.button_bg_long);
		element.x = 590 - TextureUI.button_bg_long.getRegionWidth() / 2;
		element.y = -8;
		stage.addActor(element);
		
		// Tapping marks the bonus collected (saved once), restarts its timer and opens the spin
		// bonus dialog.
		coinbonus = new TimedButton();
		coinbonus.setBigHitArea();
		coinbonus.x = 728 - coinbonus.region.getRegionWidth() / 2;
		coinbonus.y = -9;
		coinbonus.setClickListener(new ClickListener(){
			public void click(Actor actor, float x, float y) {
				if(!Setting.isCollected)
				{
					Setting.isCollected = true;
					Setting.SaveisCollected();
				}
				((TimedButton)actor).reset_time();
				AddDialog(new SpinBonus(MainScreen.this));
			}
		});
		stage.addActor(coinbonus);
		
		element = new Image(TextureUI.titleslot);
		element.x = 390 - TextureUI.titleslot.getRegionWidth() / 2;
		element.y = 480 + 8 - TextureUI.titleslot.getRegionHeight();
		stage.addActor(element);
		
		

		// Calls updateMoney on every frame before drawing, so the coin count animates toward the
		// real value. It ignores touches.
		Actor m = new Actor(){
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				updateMoney();
				
				DrawScoreAt.blueDraw(batch, ChooseScreen.money_show,180, 450);
				DrawScoreAt.draw(batch,Setting.level, 534,446);
				DrawScoreAt.draw(batch,Setting.residue, 625,447);
			}
			@Override
			public Actor hit(float x, float y) {
				return null;
			}};
		stage.addActor(m);
		
		// Blinking hint hand whose timer cycles through one second, showing hand1 for the first
		// 0.75 and hand2 for the rest.
		Actor ms = new Actor(){
			
			float time;
			@Override
			public void act(float delta) {
				super.act(delta);
				time += delta;
				if(time > 1)time -= (int)time;
			}			
			@Override
			public void draw(SpriteBatch batch, float parentAlpha){
				// With zero experience the hand points at the first level, shifted by the scroll
				// so it moves with the page.
				if(Setting.exp == 0)
				{
					if(time <0.75f) batch.draw(TextureUI.hand1,110 - themeGroup.getScrollX(),480-220, TextureUI.hand1.getRegionWidth(),TextureUI.hand1.getRegionHeight());
					else batch.draw(TextureUI.hand2,110 - themeGroup.getScrollX(),480-220, TextureUI.hand2.getRegionWidth(),TextureUI.hand2.getRegionHeight());
				}
				// Otherwise a half-size hand points at the bonus button while it is clickable and
				// not yet collected.
				if(!Setting.isCollected && Setting.exp != 0 && coinbonus.isClickable)
				{
					if(time <0.75f) batch.draw(TextureUI.hand1,720,-5, TextureUI.hand1.getRegionWidth()/2,TextureUI.hand1.getRegionHeight()/2);
					else batch.draw(TextureUI.hand2,720,-5, TextureUI.hand2.getRegionWidth()/2,TextureUI.hand2.getRegionHeight()/2);
				}
			}
			@Override
			public Actor hit(float x, float y) {
				return null;
			}
		};
		stage.addActor(ms);
		
		AddStage(stage);
	}

	/**
	 * Moves the displayed coins a tenth of the remaining gap per frame. A gap of 1000 steps by
	 * 100, then 90, and so on; once the step falls between -1 and 1 the value snaps to
	 * Setting.money.
	 */
	private void updateMoney() {
		if(ChooseScreen.money_show != Setting.money){
				float wave = (Setting.money - ChooseScreen.money_show)/10;
				if(wave >= 1.0f)ChooseScreen.money_show += wave;
				else if(wave <= -1.0f)ChooseScreen.money_show += wave;
				else ChooseScreen.money_show = Setting.money;
		}
	}

	public boolean isLoadingFinished = false;


	/**
	 * Sways over a 3-second cycle: for 1.5 seconds x moves right 30 per second from its base, then
	 * left from base + 45 back to base. originX tracks 350 - x so the pivot stays at stage x 350.
	 */
	public static class xImage extends Image {
		
		float time;
		
		public xImage(TextureRegion tex) {
			super(tex);
		}
		
		@Override
		public void act(float delta) { 

			super.act(delta);
			time += delta;
			// Keeps only the fractional part after wrapping, so 3.01 becomes 0.01.
			if(time > 3)time -= (int)time;
			if(time < 1.5)
			{
				this.x = 350 - getRegion().getRegionWidth()/2 + 30 * time;
				this.originX = 350 - this.x;
			}
			else 
			{
				this.x = 350 - getRegion().getRegionWidth()/2 + 45 - 30 * (time - 1.5f);
				this.originX = 350 - this.x;
			}
		}
		
	}

	@Override
	public void dispose() {
		super.dispose();
		if(stage != null)
		{
			stage.dispose();
			stage = null;
		}
		if(fps != null)
		{
			fps.dispose();
			fps = null;
		}
		// The static buttons outlive this screen, so their click listeners, which call back into
		// it, are dropped.
		for(int i = 0;i < buttons.length;i++) 
		{
			if(buttons[i] != null)
				buttons[i].setClickListener(null);
		}
	}
	
	
	@Override
	public boolean isLoadingFinished() {
		return isLoadingFinished;
	}
	
	/**
	 * Counts loading frames; it keeps rising afterwards, so the equality below holds just once per
	 * instance.
	 */
	int frame = 0;
	
	@Override
	public void drawLoading(float delta) {
		DrawLoading.frameDraw(frame, this);
		// At the last loading frame the button textures are loaded and every existing button is
		// restyled with its region and a shrunk pressed look.
		if(frame == TextureUI.maxLoading)
		{
			TextureUI.LoadButtons();
			for(int i = 0;i < buttons.length;i++)
			{
				if(buttons[i] == null)continue;
				buttons[i].region = TextureUI.getButtonTexture(Setting.Position2Stage(i + 1));
				buttons[i].setStyle(new xButton.ButtonStyle(new NinePatch(buttons[i].region),new xNinePatch(buttons[i].region).setShrink(),null,0,0,0,0));
			}
			isLoadingFinished = true;
		}
		frame++;
	}
}
