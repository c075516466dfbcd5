/*
 * Runs the bingo lobby screen, where the player picks a bet and one or two cards, joins a round on
 * the bingo server over TcpConnection, and sees who else is waiting. While the screen is loading,
 * drawLoading loads textures one frame at a time. At frame 12 it connects and logs in. Pressing
 * play deducts the stake locally and sends an attend request. An actor drains server messages
 * every frame into handle_msg. That method updates the balance, shows the countdown clock,
 * disables the controls, adds players to the side list, and on game_begin switches to the play
 * screen. Player entries download their avatars on worker threads, started one at a time from
 * their act method.
 */
package com.callevex.slot.Bingo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.social.utils.FacebookUtils;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.ScrollView;
import com.callevex.slot.Screen.DrawLoading;
import com.callevex.slot.Screen.SlotScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.SlotGame;
import com.callevex.slot.supplement.Loading;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xStage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.simple.JSONObject;

/**
 * The static fields bet_order, player_number and bingo_left keep their values across instances of
 * this screen, and the constructor resets only some of them.
 */
public class BingoReadyScreen extends SlotScreen implements Loading{

	xButton play,bet,two_cards,one_card;
	int frame = 0;
	private ScrollView scrollView = new ScrollView();
	private Panel panelsSrollView = new Panel();
	/**
	 * Index into bet_moneys. The bet button keeps it between 0 and max_bet_order, which is the
	 * last index of the six-entry array.
	 */
	public static int bet_order = 0;
	public static final int max_bet_order=5;
	public static int bet_moneys[] = { 100,500,1000,5000,10000,50000 };
	BingoSmallLayout small_payout;
	/**
	 * Both counters are filled from server messages and reset to 0 when the screen is built. The
	 * badge for player_number is drawn only while it is above 0.
	 */
	public static long player_number=0;
	public static long bingo_left=0;
	ClockActor theclock;
	/**
	 * Set just before switching to the play screen, so that dispose leaves BingoTexture loaded for
	 * the next screen.
	 */
	public boolean isNotDisposeTexture;
	public BingoReadyScreen(final SlotGame s) {
		super(s);
		// A bet of 0 means none has been chosen yet, so the default is index 1, a 500-coin bet.
		if(Bingo.bm.bet==0)
		{
			bet_order=1;
			Bingo.bm.bet=bet_moneys[bet_order];
		}
		player_number=0;
		bingo_left=0;
		BingoPlayScreen.not_clear_board=false;
	}

	@Override
    public void init(){
		// Every position below uses this 800x480 space, with y measured upward from the bottom
		// edge.
		xStage stage = new xStage(800,480,true,this);
		stage.addActor(new Image(BingoTexture.bg));
		final int main_bg_up_off_y=43;
		final int main_bg_up_high=480-main_bg_up_off_y;
		Image main_bg_up = new Image(BingoTexture.main_bg_up);
		// The narrow top strip is stretched 40 times horizontally to span the width.
		main_bg_up.scaleX=40;
		main_bg_up.y=main_bg_up_high;
		stage.addActor(main_bg_up);
		
		Image up2 = new Image(BingoTexture.button_bg_long);
		up2.x=185-BingoTexture.button_bg_long.getRegionWidth()/2;
		up2.y=479 - BingoTexture.button_bg_long.getRegionHeight() ;
		stage.addActor(up2);
		
		Image coin_text = new Image(BingoTexture.coin);
		coin_text.x=110-BingoTexture.coin.getRegionWidth()/2;
		coin_text.y=484 - BingoTexture.coin.getRegionHeight() ;
		stage.addActor(coin_text);
		
		xButton coin_add = new xButton(BingoTexture.coin_add_normal);
		coin_add.setBigHitArea();
		coin_add.x=265-BingoTexture.coin_add_normal.getRegionWidth()/2;
		coin_add.y=480 - BingoTexture.coin_add_normal.getRegionHeight() ;
		coin_add.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor self, float x, float y) {
				BingoSound.play(BingoSound.button);
				AddDialog(new BingoBuyDialog(BingoReadyScreen.this));
			}
		});
		stage.addActor(coin_add);
		
		xButton return_bt = new xButton(BingoTexture.button_home);
		return_bt.setBigHitArea();
		return_bt.x=40-BingoTexture.button_home.getRegionWidth()/2;
		return_bt.y=480 - BingoTexture.button_home.getRegionHeight() ;
		return_bt.setClickListener(new ClickListener() {
			
			@Override
            public void click(Actor self, float x, float y) {
				BingoSound.play(BingoSound.button);
				onBackKeyClickListener.OnBackKeyClicked();
			}
		});
		stage.addActor(return_bt);
		
		
		Image bingo_title = new Image(BingoTexture.title_bingo);
		bingo_title.x=400 - BingoTexture.title_bingo.getRegionWidth()/2;
		bingo_title.y=500 - BingoTexture.title_bingo.getRegionHeight() ;
		stage.addActor(bingo_title);
		
		
		// Draws the waiting-player count. Returning null from hit lets touches pass through to the
		// buttons underneath, as in the other overlay actors.
		stage.addActor(new Actor(){
			@Override
            public void draw(SpriteBatch batch, float t) {
				
				if(player_number>0)
				{
					batch.draw(BingoTexture.next_bg, 800 - BingoTexture.next_bg.getRegionWidth() , 480 - BingoTexture.next_bg.getRegionHeight());
					
					BingoTexture.font.setColor(1f, 1f, 1f, 1);
					BingoTexture.font.setScale(0.7f);
					float width = BingoTexture.font.getBounds(""+player_number).width;
					BingoTexture.font.draw(batch, player_number+"", 700-width/2, 438);
					BingoTexture.font.setScale(1f);
				}
				
				
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}
			
		});
		
		stage.addActor(new Actor(){

			@Override
			public Actor hit(float x, float y) {
				return null;
			}

			@Override
			public void draw(SpriteBatch batch, float t) {
				BingoTexture.shadow_bg.draw(batch, 120, 350, 560, 50);
				
				batch.draw(BingoTexture.text_choose, 400 - BingoTexture.text_choose.getRegionWidth()/2,350,BingoTexture.text_choose.getRegionWidth(),BingoTexture.text_choose.getRegionHeight());
				
				// shadow behind the player list on the right
				BingoTexture.shadow_bg.draw(batch, 705, 115, 88, 270);
				
			}
			
		});
		
		// Player list on the right. Horizontal scrolling is disabled, so it only scrolls
		// vertically.
		scrollView.width = 75;
		scrollView.height = 240;
		scrollView.y = 125;
		scrollView.x = 715;
		
		panelsSrollView.width = 80;
		panelsSrollView.height = 175;
		
		scrollView.setWidget(panelsSrollView);
		scrollView.setClamp(true);
		scrollView.setScrollingDisabled(true, false);

		stage.addActor(scrollView);
		
		small_payout = new BingoSmallLayout(this);
		stage.addActor(small_payout);
		
		bet = new xButton(BingoTexture.button_bet);
		bet.x = 200 - bet.width/2;
		bet.y = 10 ;
		bet.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor self, float x, float y) {
				// The bet button acts as two halves: a tap on the right half raises the bet and a
				// tap on the left half lowers it. For example, at order 5 a right tap gives 6,
				// which is clamped back to 5; handler message 16 is sent instead of the sound, and
				// the bet stays at 50000.
				if(x>=self.width/2)
				{
					bet_order++;
					if(bet_order>max_bet_order)
					{
						bet_order=max_bet_order;
	    				((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(16);
					}
					else
						BingoSound.play(BingoSound.button_bet);
					
					// The bet is reassigned even after clamping, so Bingo.bm.bet always matches
					// bet_orders entry in bet_moneys.
					Bingo.bm.bet = bet_moneys[bet_order];
				}
				else
				{
					bet_order--;
					if(bet_order<0)
					{
						// At the bottom, order -1 clamps back to 0 and sends handler message 15,
						// so the bet stays at 100.
						bet_order=0;
	    				((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(15);
					}
					else
						BingoSound.play(BingoSound.button_bet);
					
					Bingo.bm.bet = bet_moneys[bet_order];
				}
			}
		});
		stage.addActor(bet);
		
		stage.addActor(new Actor(){
			@Override
            public void draw(final SpriteBatch batch, float t) {
				BingoTexture.nfont.setSpriteBatch(batch);
				BingoTexture.nfont.setCurrent(240, 52);
				BingoTexture.nfont.setMidAlign();
				// The stake is shown as the bet times the card count. For example, a bet of 1000
				// with two cards displays 2000.
				BingoTexture.nfont.text(""+Bingo.bm.bet*(BingoPlayScreen.getPlayType()==BingoPlayScreen.PlayType.one_card?1:2));
				
				BingoTexture.nfont.setSpriteBatch(batch);
				BingoTexture.nfont.setSecondChar();
				BingoTexture.nfont.setCurrent(180, 450);
				BingoTexture.nfont.setMidAlign();
				BingoTexture.nfont.text(""+Setting.money);
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}
			
		});
		
		play = new xButton(BingoTexture.button_play);
		play.x = 600 - play.width/2;
		play.y = bet.y ;
		play.setClickListener(new ClickListener() {
			
			@Override
            public void click(Actor self, float x, float y) {
				// The purchase runs later on the render thread through postRunnable, not inside
				// the click callback.
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						if(enougn_money())
						{
			            	BingoSound.play(BingoSound.button);
			            	// The stake is taken from the local balance at once. The server
			            	// balance in a later game_begin message overwrites it.
			            	long total_money = Bingo.bm.bet * (BingoPlayScreen.getPlayType()==BingoPlayScreen.PlayType.one_card?1L:2L);
			            	Setting.money -= total_money;
							setReady();
						}
						else
						{
							// The first time the player runs out of coins, the not-enough-coins
							// dialog is shown and the flag is saved. After that, the buy dialog
							// opens directly.
							if(Setting.is_not_first_time_bingo_no_money==false)
							{
								AddDialog(new NotEnoughCoinsDialog(BingoReadyScreen.this));
								Setting.is_not_first_time_bingo_no_money=true;
								Setting.Save_is_not_first_time_bingo_no_money();
							}
							else {
								AddDialog(new BingoBuyDialog(BingoReadyScreen.this));
							}
						}
				
					}
				});
			}
		});
		stage.addActor(play);
		
		
		one_card = new xButton(BingoTexture.one_card,true);
		one_card.x = 250 - one_card.width/2;
		one_card.y = 110 ;
		one_card.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor self, float x, float y) {
            	BingoSound.play(BingoSound.button_bet);
            	BingoPlayScreen.setPlayType(BingoPlayScreen.PlayType.one_card);
			}
		});
		
		Actor temp = new Actor(){
			@Override
			public Actor hit(float x, float y) {
				return null;
			}

			@Override
            public void draw(SpriteBatch batch, float t) {
				
				
				BingoTexture.font.setColor(1f, 1f, 1f, 1);
				float width = BingoTexture.font.getBounds(""+Bingo.bm.bet).width;
				BingoTexture.font.draw(batch, Bingo.bm.bet+"", 260-width/2, 270);
				
			}
			
		};
		// The group origin is set near the card so that the per-frame scaling below shrinks the
		// card around that point.
		Group one_card_group = new Group();
		one_card_group.originX = 250 - one_card.width/2;
		one_card_group.originY = one_card.y + one_card.height/2;
		
		one_card_group.addActor(one_card);
		one_card_group.addActor(temp);
		stage.addActor(one_card_group);
		
		
		two_cards = new xButton(BingoTexture.two_cards,true);
		two_cards.x = 540 - two_cards.width/2;
		two_cards.y = 95 ;
		two_cards.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor self, float x, float y) {
				Log.w("jsmith","bet_moneys[bet_order]="+bet_moneys[bet_order]+" bet_order = "+bet_order+"Setting.money = "+Setting.money);
				BingoSound.play(BingoSound.button_bet);
				BingoPlayScreen.setPlayType(BingoPlayScreen.PlayType.two_cards);
			}
		});
		
		temp = new Actor(){
			@Override
			public Actor hit(float x, float y) {
				return null;
			}

			@Override
            public void draw(SpriteBatch batch, float t) {
				BingoTexture.font.setColor(1f, 1f, 1f, 1);
				float width = BingoTexture.font.getBounds(""+Bingo.bm.bet*2).width;
				BingoTexture.font.draw(batch, Bingo.bm.bet*2+"", 555-width/2, 270);
				
			}
			
		};
		
		Group two_card_group = new Group();
		two_card_group.originX = 540 - two_cards.width/2;
		two_card_group.originY = one_card.y + one_card.height/2;
		
		two_card_group.addActor(two_cards);
		two_card_group.addActor(temp);
		stage.addActor(two_card_group);
		
		final Group one_card_group_final = one_card_group;
		final Group two_card_group_final = two_card_group;
		// Each frame, the unselected card group is scaled to 0.8, which marks the current play
		// type.
		stage.addActor(new Actor(){

			@Override
            public void act(float delta) {
				
				if(BingoPlayScreen.getPlayType()==BingoPlayScreen.PlayType.two_cards)
				{
					one_card_group_final.scaleX=0.8f;
					one_card_group_final.scaleY=0.8f;
					two_card_group_final.scaleX=1f;
					two_card_group_final.scaleY=1f;
				}
				else
				{
					one_card_group_final.scaleX=1f;
					one_card_group_final.scaleY=1f;
					two_card_group_final.scaleX=0.8f;
					two_card_group_final.scaleY=0.8f;
				}
				
				
			}

			@Override
            public void draw(SpriteBatch batch, float t) {
				
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}
			
		});
		
		// The clock stays hidden until an attend or relogin_success message opens it.
		theclock = new ClockActor();
		theclock.visible = false;
		stage.addActor(theclock);
		// Empties the whole TcpConnection queue every frame, so handle_msg always runs on the
		// render thread.
		stage.addActor(new Actor(){

			@Override
            public void act(float delta) {
				String msg;
				while((msg = TcpConnection.get_next_message())!=null)
				{
					handle_msg(msg);
				}
			}

			@Override
            public void draw(SpriteBatch batch, float t) {
				
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}
			
		});
		
		AddStage(stage);
	}
	
	private boolean enougn_money() {
		// The stake is read from bet_moneys[bet_order] and doubled for two cards. For example,
		// order 2 with two cards needs 2000 coins, and a balance of exactly 2000 passes.
		long total_money = bet_moneys[bet_order] * (BingoPlayScreen.getPlayType()==BingoPlayScreen.PlayType.one_card?1:2);
		if(total_money<=Setting.money)
			return true;
		return false;
	}

	private void handle_msg(String msg)
	{
		Log.w("TCP", msg);
		// Messages the parser rejects, signalled by null, are ignored.
		JSONObject obj = BingoProtocol.Parsing(msg);
		if(obj==null)
			return;
		String api = (String) obj.get("api");
		// A field with an unexpected type throws here, for example a balance that is not a Long.
		// The catch below logs it and drops the rest of that message.
		try {
			if(api.equalsIgnoreCase("game_begin"))
			{
				// game_begin loads both cards, replaces the local balance with the server value,
				// and leaves for the play screen.
				BingoPlayScreen.not_clear_board=false;
				Bingo.setupBingoModel((String)obj.get("card1"),(String)obj.get("card2"));
				
				Setting.money = (Long)obj.get("balance");
				
				gotoBingoPlay();
				((SlotActivity) Gdx.app).mHandler
				.sendEmptyMessage(20);
			}
			else if(api.equalsIgnoreCase("attend"))
			{
				// attend and relogin_success both open the countdown with the server time value
				// and lock the controls.
				open_the_clock((Long)obj.get("content"));
				((SlotActivity) Gdx.app).mHandler
				.sendEmptyMessage(20);
			}
			else if(api.equalsIgnoreCase("login_success"))
			{
				Setting.money = (Long)obj.get("balance");
				((SlotActivity) Gdx.app).mHandler
				.sendEmptyMessage(20);
			}
			else if(api.equalsIgnoreCase("reconnect_success"))
			{
				Setting.money = (Long)obj.get("balance");
				((SlotActivity) Gdx.app).mHandler
				.sendEmptyMessage(20);
			}
			else if(api.equalsIgnoreCase("relogin_success"))
			{
				open_the_clock((Long)obj.get("timeleft"));
				((SlotActivity) Gdx.app).mHandler
				.sendEmptyMessage(20);
			}
			else if(api.equalsIgnoreCase("lost_connection"))
			{
				// The recovery is posted to the render thread. It hides the clock, unlocks the
				// controls and opens the reconnect dialog.
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						theclock.visible = false;
						activate_all_buttons();
						LostConnectionDialog.reconnect(BingoReadyScreen.this);
					}
				});
			}
			else if(api.equalsIgnoreCase("player_number"))
			{
				player_number=(Long)obj.get("content");
			}else if(api.equalsIgnoreCase("bingo_left"))
			{
				bingo_left=(Long)obj.get("content");
			}else if(api.equalsIgnoreCase("bingo_number"))
			{
				// Each drawn number is appended to the model targets.
				Bingo.bm.targets.add(((Long)obj.get("content")).intValue());
			}else if(api.equalsIgnoreCase("player_info"))
			{
				// Adds a waiting player to the side list. reBuildPeopleBoard ignores duplicates.
				reBuildPeopleBoard((String) obj.get("name"),(String) obj.get("avatar"),(String) obj.get("facebookid"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void open_the_clock(float time_left) {
		// The time value is passed as a float, and the controls stay locked. Within this class,
		// only the lost_connection branch calls activate_all_buttons.
		theclock.is_spin_on = false;
		theclock.visible = true;
		theclock.time_left = time_left;
		deactivate_all_buttons();
	}

	private void deactivate_all_buttons() {
		play.SetClickable(false);
		bet.SetClickable(false);
		two_cards.SetClickable(false);
		one_card.SetClickable(false);
		small_payout.SetClickable(false);
	}
	
	private void activate_all_buttons() {
		play.SetClickable(true);
		bet.SetClickable(true);
		two_cards.SetClickable(true);
		one_card.SetClickable(true);
		small_payout.SetClickable(true);
	}

	/**
	 * First sends message 201 with a connecting text to the activity handler, then requests a seat
	 * with the current bet and card count.
	 */
	private void setReady(){
		Message ms = new Message();
		ms.what = 201;
		ms.obj = "Connecting ...";
		((SlotActivity) Gdx.app).mHandler.sendMessage(ms);
		TcpConnection.send_message(BingoProtocol.Attend(Bingo.bm.bet,BingoPlayScreen.getPlayType()));
	}
	
	private void gotoBingoPlay(){

		// Messages can arrive after this screen is no longer current. In that case nothing is
		// switched.
		if (!(((SlotGame)game).getCurrentScreen() instanceof BingoReadyScreen))
			return;

		// Must be set before switchScreen, so that disposing this screen keeps the textures the
		// play screen uses.
		isNotDisposeTexture=true;
		BingoSound.play(BingoSound.begin);
		((SlotGame)game).switchScreen(5);
	}
	
	/**
	 * Static, so setNotLoaded must be called before this screen is loaded again. Otherwise loading
	 * would count as already done.
	 */
	static private boolean isLoadingFinished=false;
	public static void setNotLoaded()
	{
		isLoadingFinished = false;
	}
	@Override
	public boolean isLoadingFinished() {
		  return isLoadingFinished;
	}
	@Override
	public void drawLoading(float time) {

		// Called once per frame while loading. Each call loads the texture slice for the current
		// frame number.
		DrawLoading.frameDraw(frame, this);

		BingoTexture.load(frame);
		
		// On frame 12, the server connection is made and loading is reported as finished. The
		// frame counter keeps counting afterwards.
		if(frame==12)
		{
			connect_bingo_server();
			isLoadingFinished = true;
		}
		frame++;
	}

	private void connect_bingo_server() {
		// Logs in with the stored user id once connected. If the connection fails, the reconnect
		// dialog is shown instead.
		if(TcpConnection.connect())
		{
			TcpConnection.send_message(BingoProtocol.Login(Setting.USERID));
		}
		else
		{
			LostConnectionDialog.reconnect(BingoReadyScreen.this);
		}
	}

	@Override
	public void dispose()
	{
	    super.dispose();
	    if(!isNotDisposeTexture)
	    	BingoTexture.dispose();
	    
	    
	    // Each list entry frees its downloaded texture and empties the shared thread queue.
	    for(Actor  people:panelsSrollView.getActors())
	    {
	    	((People)people).dispose();
	    }
	}
	private static final int panelHeight=70;
	/**
	 * A player that matches an existing entry by truncated name, avatar and Facebook id is
	 * skipped.
	 */
	private void reBuildPeopleBoard(String name, String avatar,String facebookid) {
		for(Actor  people:panelsSrollView.getActors())
		{
			if(((People)people).same(name,avatar,facebookid))
				return;
		}
		
		
		// The new entry starts just above the last-added entry, or at 180 when the list is empty,
		// and every existing target drops 70. For example, with one entry at 110, the new one
		// starts at 180 with target 110, and the old target becomes 40.
		float min_y=180;
		for(Actor  people:panelsSrollView.getActors())
		{
			min_y = ((People)people).y+panelHeight;
			((People)people).heady -= panelHeight;
			
		}
		
        People add = new People(name, avatar,facebookid);
		add.height = panelHeight;
		add.y = min_y;
        // Entries then slide down in act until they reach heady, so the newest player settles in
        // the top slot.
        add.heady = 110;
		panelsSrollView.addActor(add);
		
		scrollView.setWidget(panelsSrollView);
        scrollView.layout();
		
		
	}

	/**
	 * Player list entry: a 64x64 avatar with a truncated name underneath. The picture is a
	 * built-in avatar by index, or a downloaded Facebook picture once the download finishes.
	 */
	static class People extends Actor
	{
		static boolean lock;// set while an avatar download thread is running

		/**
		 * Pending download threads, shared by all entries. act starts the next one only while lock
		 * is clear, so downloads run one at a time.
		 */
		static ConcurrentLinkedQueue<Thread> threads = new ConcurrentLinkedQueue<Thread>();
		String avatar;
		String facebookid;
		TextureRegion photo;
		String name;
		public float heady;
		
		public People(String name, String avatar,String facebookid) {
			super();
			this.avatar = avatar;
			this.facebookid=facebookid;
			this.name = preProcessName(name);
			// The avatar string is used as an index into BingoTexture.avatar, so a non-numeric
			// value throws NumberFormatException.
			this.photo = BingoTexture.avatar[Integer.parseInt(avatar)];
			
			// A Facebook id of "0" queues no download, and the entry keeps its built-in avatar.
			if(!facebookid.equalsIgnoreCase("0"))
			{
				Log.w("jsmith","facebookid = "+facebookid);
				threads.add(new Thread(new Runnable() {
					
					@Override
					public void run() {
						Download_and_make_image();
					}
				}));
			}
		}
		
		

		private String preProcessName(String name) {
			// Works at the 0.4 scale used when drawing. Characters are dropped from the end until
			// the width is at most 60 or only two characters remain. The font is shared, so its
			// scale is reset to 1.
			BingoTexture.font.setScale(0.4f);
			BitmapFont.TextBounds bounds = BingoTexture.font.getBounds(name);
			while(bounds.width>60 && name.length()>2)
			{
				name = name.substring(0, name.length()-1);
				bounds = BingoTexture.font.getBounds(name);
			}			
			BingoTexture.font.setScale(1f);
			return name;
		}
		/**
		 * Fills buffer from the URL and returns the byte count. It returns 0 on a timeout or any
		 * other error.
		 */
		private int download(byte[] buffer, String url) {
			int size = 0;
			InputStream input = null;
			HttpURLConnection conn = null;
			try {

				URL httpUrl = new URL(url);
				conn = (HttpURLConnection) httpUrl.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(false);
				conn.setUseCaches(true);
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.connect();
				input = conn.getInputStream();
				int offset = 0;
				while (true) {
					int readBytes = input.read(buffer, offset, buffer.length - offset);
					
					if (readBytes == -1) {
						break;
					} else if (readBytes == 0) {
						// A read returns 0 only once the buffer is full, so content of 100 KB or
						// more ends up here and the method returns 0.
						throw new RuntimeException("Buffer too small for downloading content");
					}

					offset += readBytes;
					Gdx.app.log("jsmith", "readBytes: " + offset);
				}

				size = offset;
			} catch (SocketTimeoutException e) {
				// ignore this exception
				Gdx.app.log("jsmith", "socket timeout, ignore it");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (Exception ignore) {
					}
				}
			}

			return size;
	
		}
		/**
		 * Runs on a worker thread and holds lock while it runs. The picture is decoded with
		 * Android, re-encoded as JPEG bytes for Pixmap, and padded to power-of-two sizes. The
		 * texture itself is made later on the render thread, where the GL context is available.
		 */
		protected void Download_and_make_image() {
		
			lock = true;
			try {

				Log.w("jsmith","thread started~");
				String url = null;
				if(facebookid==null)
					return;
				url = FacebookUtils.getFacebookIconById(facebookid);
				byte[] buffer = new byte[100*1024];
				
				int size = download(buffer, url);
				if (size > 0) {
					Gdx.app.log("BingoReadyScreen-----------", "readBytes:" + size);
					Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, size);
					// The output buffer starts at width times height times 2 bytes. Each time
					// compress fails, the buffer grows by half and the loop tries again.
					int capacity = bitmap.getWidth()* bitmap.getHeight() * 2;
					ByteArrayOutputStream bBuffer = new ByteArrayOutputStream(capacity);

					while (true) {
						if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bBuffer))
						{
							byte[] bytesE = bBuffer.toByteArray();
							final Pixmap pixmap = new Pixmap(bytesE, 0, bytesE.length);
							
							bitmap.recycle();
							

							final int originalWidth = pixmap.getWidth();
							final int originalHeight = pixmap.getHeight();
							Gdx.app.log("jsmith", "download over: " + url + " " + originalWidth + " " + originalHeight);

							// pad to power-of-two size
							int padWidth = MathUtils.nextPowerOfTwo(pixmap.getWidth());
							int padHeight = MathUtils.nextPowerOfTwo(pixmap.getHeight());
							final Pixmap potPixmap = new Pixmap(padWidth, padHeight, pixmap.getFormat());
							potPixmap.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
							pixmap.dispose();
							
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									try {
										Texture texture = new Texture(potPixmap);
										disposet = texture;
										potPixmap.dispose();
										photo = new TextureRegion(texture, 0, 0, originalWidth, originalHeight);
									} catch (Exception ignore) {
									} 
								}
					       });
							break;
						}
						else
						{
							capacity = capacity * 3 / 2;
							bBuffer = new ByteArrayOutputStream(capacity);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clears lock so that the next queued download can start in act.
			lock = false;
			
		}
		Texture disposet;
		public void dispose() {
			if(disposet!=null)
				disposet.dispose();
			// The queue is shared, so clearing it drops pending downloads for every entry.
			threads.clear();
			
			lock = false;
			
		}
		
		/**
		 * Starts the next queued download when none is running. The entry then falls 150 units per
		 * second until it reaches heady.
		 */
		public void act(float delta) {
			super.act(delta);
			if(!lock)
			if(!threads.isEmpty())
			{
				threads.poll().start();
				lock = true;
			}
			
			y-=delta*150;
			if(y<heady)
			{
				y = heady;
			}
		}
		@Override
        public void draw(SpriteBatch batch, float t) {
			
			// If the picture is missing, the built-in avatar at the stored index is used.
			if(photo==null)
			{
				Log.w("jsmith", "photo is null !");
				photo = BingoTexture.avatar[Integer.parseInt(avatar)];
			}
			
			batch.draw(photo, x, y, 64, 64);
			
			
			BingoTexture.font.setScale(0.4f);
			BingoTexture.font.setColor(0f, 0f, 0f, 1f);
			BingoTexture.font.draw(batch, name, x+3, y+17);
			
			BingoTexture.font.setColor(1f, 1f, 1f, 1f);
			BingoTexture.font.setScale(1f);
			
			
			
		}

		public boolean same(String name2, String avatar2, String facebookid2) {
			// The incoming name goes through the same truncation as this.name, so names that
			// differ only after the cut compare equal. All three comparisons ignore case.
			if(preProcessName(name2).equalsIgnoreCase(this.name) && this.avatar.equalsIgnoreCase(avatar2) && this.facebookid.equalsIgnoreCase(facebookid2))
				return true;
			return false;
				
		}

		@Override
		public Actor hit(float x, float y) {
			return null;
		}
	}
	
}
