/*
 * Runs the live bingo round screen. It builds a libGDX stage with one or two 5x5 cards, a sliding
 * row of called balls, a 75-number board, a player list and counters. A per-frame actor drains
 * server messages from TcpConnection, and handle_msg dispatches on the JSON "api" field: it queues
 * called numbers, updates counts and balance, applies bingo results, and switches screens or opens
 * dialogs. Called numbers go through Bingo.bm.targets into TargetBalls, which releases at most one
 * about every two seconds and marks each ball in the static board one ball later. Tapping a cell
 * daubs it, and the bingo button checks the daubs and lines before sending a claim.
 */
package com.callevex.slot.Bingo;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.RotateTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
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
import com.callevex.slot.util.Log;

import java.util.ArrayList;

import org.json.simple.JSONObject;

public class BingoPlayScreen extends SlotScreen implements Loading{
	private boolean isLoadingFinished;
	int frame = 0;
	/**
	 * Incremented once for each ball shown by a TargetBall, and reset to 0 whenever a play screen
	 * is constructed.
	 */
	public static int round = 0; // bingo球的个数
	static public enum PlayType{
		one_card,two_cards
	}
	/**
	 * Both arrays are indexed by the card type the server sends (1 or 2), so slot 0 is never
	 * written; room_closed picks the game-over dialog only when rank[1] and rank[2] are both still
	 * 0.
	 */
	long[] rank = new long[3];
	long[] winnings = new long[3];
	
	public static void setPlayType(PlayType playType) {
		BingoPlayScreen.playType = playType;
	}
	
	public static PlayType getPlayType() {
		return playType;
	}

	private static PlayType playType = PlayType.one_card;
	
	Actor biao;
	BingoTable table;
	/**
	 * Every ball number shown, appended in the order the TargetBall constructor polls it.
	 */
	ArrayList<Integer> Target = new ArrayList<Integer>();
	/**
	 * is_more_or_less is true while the full number board is shown and the cards are shifted left;
	 * the toggle handlers flip it together with the widgets' visibility.
	 */
	xButton more_or_less;xButton button_biao;boolean is_more_or_less;
	/**
	 * Starts false so that the first nonzero bingo_left message only sets this flag and plays no
	 * sound; any bingo_number message also sets it.
	 */
	boolean not_first_sound;
	private ScrollView scrollView = new ScrollView();
	private Panel panelsSrollView = new Panel();
	/**
	 * One-shot flag: the constructor skips clearing board while it is set, then resets it.
	 */
	public static boolean not_clear_board;
	/**
	 * Indexed directly by ball number 1..75, so index 0 is unused. TargetBall and
	 * reconnect_success set entries; ElemetTouched and the board actor read them.
	 */
	public static boolean[] board = new boolean[76];
	
	public BingoPlayScreen(SlotGame game) {
		super(game);
		// A new round starts with no numbers called unless not_clear_board asked to keep the
		// marks.
		if(!not_clear_board)
			for(int i=0;i<76;i++) board[i] = false;
		// Resetting here means the next construction clears the board again unless the flag is set
		// anew.
		not_clear_board = false;
		round =0;
	}



	@Override
	public void init() {
		
		/**
		 * Board部分
		 */
		xStage stage = new xStage(800, 480, true, this);
		
		
		//背景
		stage.addActor(new Image(BingoTexture.bg));
		
		//球越来越多显示背景条
		stage.addActor(new Actor(){
			// Returning null from hit keeps this decorative strip from taking touches, so they
			// reach the actors below.
			@Override
			public Actor hit(float arg0, float arg1) {
				return null;
			}

			@Override
			public void draw(SpriteBatch batch, float arg1) {
				BingoTexture.shadow_bg.draw(batch, 0, 408, 800, 72);
			}
		});
		
		//球队列旁的背景条
		final Actor shadow = new Actor(){
			@Override
			public Actor hit(float arg0, float arg1) {
				return null;
			}

			@Override
			public void draw(SpriteBatch batch, float arg1) {
				BingoTexture.shadow_bg.draw(batch, 705, 115, 88, 270);
			}
		};
		stage.addActor(shadow);
		
		//竖着的玩家列表
		scrollView.width = 75;
		// Scrolling is vertical only and clamped; the panel holds the People entries that
		// reBuildPeopleBoard stacks.
		scrollView.height = 240;
		scrollView.y = 125;
		scrollView.x = 715;
		panelsSrollView.width = 80;
		panelsSrollView.height = 175;
		scrollView.setWidget(panelsSrollView);
		scrollView.setClamp(true);
		scrollView.setScrollingDisabled(true, false);
		stage.addActor(scrollView);
		
		
		//左边bar的背景
		Actor leftbg = new Image(BingoTexture.left_bg);
		leftbg.x = 630;
		leftbg.y = 484 - BingoTexture.left_bg.getRegionHeight();
		stage.addActor(leftbg);
		
		/*
		 * 中央部分
		 */
		//bingo格子
		table = new BingoTable(this);
		stage.addActor(table);
		
		final Actor small_payout = new BingoSmallLayout(this);
		stage.addActor(small_payout);
		
		// 珠子滚动
		TargetBalls lp = new TargetBalls(table);
		// The clipping Table cuts drawing to x 82..626 and y 411..523, so balls sliding past its
		// edges are hidden.
		Table t = new Table();
		t.x = 82;
		t.y = 411;
		t.width = 544;
		t.height = 112;
		t.setClip(true);
		t.addActor(lp);
		stage.addActor(t);
		
		/*
		 * 右部分
		 */
		stage.addActor(new Actor(){
			// Length in seconds of the pop animation that plays when bingo_left changes.
			final float max_animation_time = 0.25f;
			float animation_time;
			
			@Override
			public Actor hit(float arg0, float arg1) {
				return null;
			}
			
			@Override
			public void act(float arg0) {
				// The timer runs only while handle_msg has set bingo_left_animation, and it stops
				// the animation after 0.25 s.
				if(bingo_left_animation){
					animation_time += arg0;
					if(animation_time>max_animation_time){
						animation_time = 0;
						bingo_left_animation=false;
					}
				}
			}
			
			@Override
			public void draw(SpriteBatch batch, float arg1) {
				// 右部分的玩家人数
				BingoTexture.font.setColor(1,1,1,1);
				BingoTexture.font.setScale(.5f);
				float w = BingoTexture.font.getBounds(BingoReadyScreen.player_number+"").width;
				BingoTexture.font.draw(batch, BingoReadyScreen.player_number+"", 667 - w/2, 440);
				
				// 剩下的人数
				BingoTexture.font.setScale(1);
				if(bingo_left_animation){
					// Worked values: at animation_time 0 the alpha is 1-0.25*3 = 0.25 and the
					// scale is 0.7+0.75 = 1.45; at 0.25 s they reach 1 and 0.7, so the count
					// shrinks in while it fades in.
					BingoTexture.font.setColor(1,1,0,1-(max_animation_time-animation_time)*3);
					BingoTexture.font.setScale(.7f+(max_animation_time-animation_time)*3);
				}
				else{
					BingoTexture.font.setColor(1,1,0,1);
					BingoTexture.font.setScale(.7f);
				}
				w = BingoTexture.font.getBounds(BingoReadyScreen.bingo_left+"").width;
				float h = BingoTexture.font.getBounds(BingoReadyScreen.bingo_left+"").height;
				BingoTexture.font.draw(batch, BingoReadyScreen.bingo_left+"", 667 - w/2, 459 + h/2);
				BingoTexture.font.setScale(1);
				BingoTexture.font.setColor(1,1,1,1);
			}
		});
		
		// 右部分的标记
		biao = new Actor(){
			// Seconds since each number was marked in board; act clamps it at 3 so the blinking
			// stops.
			public float[] board_time = new float[76];// 用来记录标记时间 为了动画
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				// Claiming only the first pointer on the strip right of x 665 ensures touchUp is
				// delivered for the same touch.
				if(pointer==0&& x>665)
					return true;
				else
					return false;
			}
			
			@Override
			public void touchUp(float x, float y, int pointer) {
				if(pointer==0 && x>665){
					// Tapping the board hides it and shows the player list, payout panel and
					// toggle button again; the cards move back right.
					biao.visible = !biao.visible;
					scrollView.visible = !scrollView.visible;
					small_payout.visible = !small_payout.visible;
					more_or_less.visible = !more_or_less.visible;
					shadow.visible = !shadow.visible;
					
					is_more_or_less = !is_more_or_less;
					table.set_move_left(false);
				}
			}
			@Override
			public Actor hit(float x, float y) {
				if(x>665)
					return this;
				else
					return null;
			}
			@Override
			public void act(float arg0) {
				super.act(arg0);
				// Only marked numbers advance their timers, so an unmarked number keeps 0 until it
				// is called.
				for(int i=0;i<75;i++)
					if(board[1+i]){
						board_time[1+i] += arg0;
						if(board_time[1+i]>=3.0f){
							board_time[1+i] = 3.0f;
						}
					}
			}
			@Override
			public void draw(SpriteBatch batch, float arg1) {
				batch.draw(BingoTexture.biao, 665, 15);
				for(int i=0;i!=75;i++){
					if(board[i+1]){
						// The color flips every 0.2 s: at t=0.1 the index is 0 and the number is
						// gray, at t=0.3 it is 1 and yellow.
						if(((int)(board_time[i+1]/.2f))%2 == 1)
							BingoTexture.font.setColor(1, 1, 0, 1);
						else
							BingoTexture.font.setColor(.5f, .5f, .5f, .5f);
					}
					else{
						BingoTexture.font.setColor(.5f, .5f, .5f, .5f);
					}
						
					BingoTexture.font.setScale(.5f);
					BitmapFont.TextBounds t = BingoTexture.font.getBounds((i+1)+"");
					// Numbers fill 5 columns of 15, 24 px apart: number 17 (i=16) is in column 1,
					// row 1, so it is drawn centered at x 704 with its baseline at y 348.
					BingoTexture.font.draw(batch, (i+1)+"", 680+(i/15)*24 - t.width/2, 372 - (i%15)*24);
					BingoTexture.font.setScale(1);
					BingoTexture.font.setColor(1, 1, 1, 1);
				}	
			}
		};
		biao.visible = false;
		stage.addActor(biao);
		
		//HOME 按钮
		xButton home = new xButton(BingoTexture.button_home);
		// setBigHitArea is applied before placement, so the button is placed by its region size,
		// centered on x 40 at the top edge.
		home.setBigHitArea();
		home.x = 40 - BingoTexture.button_home.getRegionWidth()/2;
		home.y = 480 - BingoTexture.button_home.getRegionHeight();
		home.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				onBack();
			}
		});
		stage.addActor(home);
		
		//more or less 切换按钮
		more_or_less = new xButton(BingoTexture.more);
		more_or_less.x = 710;more_or_less.y = 40;
		more_or_less.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				BingoSound.play(BingoSound.button);
				// The flag flips first, and the branch then sets every widget to the state for the
				// new mode; set_move_left is called with a matching direction.
				is_more_or_less = !is_more_or_less;
				if(is_more_or_less){//more
						biao.visible = true;
						scrollView.visible = false;
						shadow.visible = false;
						small_payout.visible = false;
						more_or_less.visible = false;
					
						table.set_move_left(true);
				}
				else {//less
					biao.visible =  false;
					scrollView.visible = true;
					shadow.visible = true;
					small_payout.visible = true;
					more_or_less.visible = true;
					
						table.set_move_left(false);
				}
				
			}
		});
		stage.addActor(more_or_less);
		
		button_biao = new xButton(BingoTexture.button_biao);
		button_biao.visible = false;
		button_biao.x = 710;button_biao.y = 150;
		button_biao.setClickListener(new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				biao.visible = !biao.visible;
				small_payout.visible = !small_payout.visible;
				more_or_less.visible = !more_or_less.visible;
				button_biao.visible = !button_biao.visible;
				shadow.visible = !shadow.visible;
				
				table.set_move_left(true);
			}
		});
		stage.addActor(button_biao);
		
		
		/*
		 * 与服务器沟通相关
		 */
		stage.addActor(new Actor(){
			@Override
			public Actor hit(float arg0, float arg1) {
				return null;
			}

			@Override
			public void draw(SpriteBatch arg0, float arg1) {
			}
			@Override
			public void act(float arg0) {
				// Draining the whole queue inside act means every message is handled on the render
				// thread, where actors and the stage can be changed.
				String s = TcpConnection.get_next_message();
				while(s!=null){
					handle_msg(s);
					s = TcpConnection.get_next_message();
				}
			}
		});
		/*
		 * 添加所有Actor
		 */
		
		AddStage(stage);
	}

	/**
	 * Decodes one server message and acts on its "api" value; unknown api values are ignored.
	 */
	private void handle_msg(String msg) {
		Log.w("TCP", msg);
		JSONObject jo = BingoProtocol.Parsing(msg);
		// Unparsable messages are dropped; wrong value types or a missing api throw and are caught
		// at the end.
		if(jo==null) return;
		String api = (String) jo.get("api");
		try {
			if(api.equalsIgnoreCase("bingo_number")) {
				if(!not_first_sound){
					not_first_sound =true;
				}
				
				// The number is only queued; TargetBalls polls it later, so the ball appears on
				// its next two-second step.
				long num = (Long)jo.get("content");
				Bingo.bm.targets.add( (int)num );
			} else if(api.equalsIgnoreCase("lost_connection")) {
				LostConnectionDialog.reconnect(this);
			} else if(api.equalsIgnoreCase("player_number")){
				BingoReadyScreen.player_number = (Long)jo.get("content");
			} else if(api.equalsIgnoreCase("bingo_left")){
				BingoReadyScreen.bingo_left = (Long)jo.get("content");
				// Starts the 0.25 s pop drawn by the right-side actor.
				bingo_left_animation = true;
				if(BingoReadyScreen.bingo_left != 0) {
					if(!not_first_sound)
						not_first_sound = true;
					else {
						Log.w("jdoe", "bingo_left!!!");
						BingoSound.play(BingoSound.bad_bingo);
					}
				}
			} else if(api.equalsIgnoreCase("bingo_info_player")){
				reBuildPeopleBoard((String) jo.get("name"),(String) jo.get("avatar"),(String) jo.get("facebookid"));
			}
			else if(api.equalsIgnoreCase("bingo")){
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage( 202 );
				// A true content means the claim was accepted; type says which card (1 or 2).
				if((Boolean)(jo.get("content")))
				{
					long type = (Long)(jo.get("type"));
					if(table!=null)
					{	
						Log.w("jdoe", "before bingo Setting.money = " + Setting.money);
						table.bingo_success((int)type);
						// For example, a message with type 2, rank 3 and winnings 500 stores
						// rank[2]=3 and winnings[2]=500 and adds 500 to Setting.money.
						rank[(int)type] = (Long)(jo.get("rank"));
						winnings[(int)type] = (Long)(jo.get("winnings"));
						Log.w("jdoe", "bingo winnings[(int)type] = " + winnings[(int)type]);
						Setting.money += winnings[(int)type];
						Log.w("jdoe", "after bingo Setting.money = " + Setting.money);
					}
				}
				else
				{
					long type = (Long)(jo.get("type"));
					if(table!=null) 
						table.bingo_bad_bingo((int)type);
				}
			} else if(api.equalsIgnoreCase("room_closed")){
				if(rank[1] == 0&&rank[2] == 0){
					// The dialog is added through postRunnable, so it runs later on the render
					// thread rather than in the middle of message handling.
					Gdx.app.postRunnable(new Runnable() { 
						public void run() {
							AddDialog(new GameOverDialog(BingoPlayScreen.this));
						}
					});
				}else{
					Gdx.app.postRunnable(new Runnable() { 
						public void run() {
							AddDialog(new ResultDialog(BingoPlayScreen.this));
						}
					});
				}
			}else if(api.equalsIgnoreCase("reconnect_success")){
				Setting.money = (Long)(jo.get("balance"));
				// A board such as "3,17,,42" marks 3, 17 and 42; empty pieces from repeated commas
				// are skipped.
				String  bingoboard[] = ((String)(jo.get("board"))).split(",");
				for(String i:bingoboard)
					if(i.length()>0)
						board[Integer.valueOf(i)] = true;
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage( 20 );
			}else if(api.equalsIgnoreCase("reconnect_failed")){
				((SlotGame)game).setScreen(new BingoReadyScreen(((SlotGame)game)));
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage( 20 );
			}
			else if(api.equalsIgnoreCase("login_success")){
				Setting.money = (Long)(jo.get("balance"));
				((SlotGame)game).setScreen(new BingoReadyScreen(((SlotGame)game)));
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage( 20 );
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean isLoadingFinished() {
		return isLoadingFinished;
	}

	@Override
	public void drawLoading(float arg0) {
		// frame counts calls from 0, so loading is reported finished during the seventh call, when
		// frame is 6.
		DrawLoading.frameDraw(frame, this);
		if(frame==6)
			isLoadingFinished = true;
		frame++;
	}

	/**
	 * Holds one card centered at x 400, or two cards centered at x 190 and 530, each with a bingo
	 * button that claims only while its card is unchecked.
	 */
	class BingoTable extends Group {
		BingoCard bc,bc2;
		xButton button_bingo,button_bingo2;
		public BingoTable(BingoPlayScreen bingoPlayScreen) {
			if(playType==PlayType.one_card){
				bc = new BingoCard(1);
				bc.x = 400 - bc.tr.getRegionWidth()/2;
				bc.y = 33;
				addActor(bc);
				button_bingo = new xButton(BingoTexture.bingo_button1);
				button_bingo.x = 400-button_bingo.region.getRegionWidth()/2;
				button_bingo.setClickListener(new ClickListener(){
					@Override
					public void click(Actor actor, float x, float y) {
						if(bc.state==bc.unchecked)
							clickbingo(button_bingo,bc,1);
					}
				});
				addActor(button_bingo);
			}else if(playType==PlayType.two_cards){
				bc = new BingoCard(1);
				bc.x = 190 - bc.tr.getRegionWidth()/2;
				bc.y = 33;
				addActor(bc);
				button_bingo = new xButton(BingoTexture.bingo_button1);
				button_bingo.x = 190-button_bingo.region.getRegionWidth()/2;
				button_bingo.setClickListener(new ClickListener(){
					@Override
					public void click(Actor actor, float x, float y) {
						if(bc.state==bc.unchecked)
							clickbingo(button_bingo,bc,1);
					}
				});
				addActor(button_bingo);
				
				bc2 = new BingoCard(2);
				bc2.x = 530 - bc.tr.getRegionWidth()/2;
				bc2.y = 33;
				addActor(bc2);
				button_bingo2 = new xButton(BingoTexture.bingo_button2);
				button_bingo2.x = 530-button_bingo2.region.getRegionWidth()/2;
				button_bingo2.setClickListener(new ClickListener(){
					@Override
					public void click(Actor actor, float x, float y) {
						if(bc2.state==bc2.unchecked)
							clickbingo(button_bingo2,bc2,2);
					}
				});
				addActor(button_bingo2);				
			}else{
				bc = new BingoCard(1);
				bc.x = 400 - bc.tr.getRegionWidth()/2;
				bc.y = 33;
				addActor(bc);
				button_bingo = new xButton(BingoTexture.bingo_button1);
				button_bingo.x = 400-button_bingo.region.getRegionWidth()/2;
				button_bingo.setClickListener(new ClickListener(){
					@Override
					public void click(Actor actor, float x, float y) {
						if(bc.state==bc.unchecked)
							clickbingo(button_bingo,bc,1);
					}
				});
				addActor(button_bingo);
			}
		}
		/**
		 * 所有卡都已结束（bingo 或 bad bingo）时返回 true
		 */
		public boolean is_your_card_over(){
			// bc2 is null in one-card mode, so only bc decides; onBack uses this to choose between
			// leaving and asking.
			if(bc.state==bc.unchecked)
				return false;
			if(bc2 != null && bc2.state==bc2.unchecked)
				return false;
			return true;
		}
		/**
		 * Offsets are relative, so calls must alternate true and false to return to the start;
		 * with two cards, true moves card 1 left by 15 px and card 2 by 30 px.
		 */
		public void set_move_left(boolean move){
			if(playType==PlayType.two_cards){
				if(move){
					bc.x-=15; bc2.x-=30;
					button_bingo.x-=15; button_bingo2.x-=30;
				}else{
					bc.x+=15; bc2.x+=30;
					button_bingo.x+=15; button_bingo2.x+=30;
				}
			}else{
				if(move){
					bc.x-=20;
					button_bingo.x-=20;
				}else{
					bc.x+=20;
					button_bingo.x+=20;
				}
			}
		}
		/**
		 * Types other than 1 or 2, or a type with no card, are ignored.
		 */
		public void bingo_success(int type) {
			if(type==1){
				if(bc!=null){
					bc.bingo_success();
				}
			}else if(type==2){
				if(bc2!=null){
					bc2.bingo_success();
				}
			}
		}
		public void bingo_bad_bingo(int type) {
			if(type==1){
				if(bc!=null){
					bc.bad_bingo();
				}
			}else if(type==2){
				if(bc2!=null){
					bc2.bad_bingo();
				}
			}
			
		}
		/**
		 * Confirms cells the player daubed before ball i was marked: a daub of 7 made while 7 was
		 * still the newest ball becomes valid when the next ball marks it.
		 */
		public void check_if_this_ball_valid_and_touched(int i) {
			for(int p=0;p<25;p++)
				if(bc.statu_map_touched[p%5][p/5]){
					if(!bc.statu_map[p%5][p/5])
					{
						int num = bc.translate_from_server_position_to_local_table(p);
						if(Bingo.bm.table.get(num)==i)
							bc.statu_map[p%5][p/5] = true;
					}
				}
			if(bc2==null) return;
			for(int p=0;p<25;p++)
				if(bc2.statu_map_touched[p%5][p/5]){
					if(!bc2.statu_map[p%5][p/5])
					{
						int num = bc2.translate_from_server_position_to_local_table(p);
						if(Bingo.bm.table2.get(num)==i)
							bc2.statu_map[p%5][p/5] = true;
					}
				}
		}
		
	}

	/**
	 * One 5x5 card. Cell index p has column p%5 and row p/5, counted from the bottom because y
	 * points up.
	 */
	class BingoCard extends Actor {
		public TextureRegion tr = BingoTexture.card;
		/**
		 * Grid origin offset (15, 25) inside the card texture, with 56 px square cells.
		 */
		private final float p_x=15, p_y=25, p_d=56;
		private final int unchecked = 0;
		private final int bad_bingo = 1;
		private final int good_bingo = 2;

		float result_animation_time = 0;
		final float max_result_animation_time = 0.5f;
		
		/**
		 * statu_map_touched holds cells the player daubed; statu_map holds daubs confirmed against
		 * called numbers. Both are indexed [column][row].
		 */
		public boolean[][] statu_map_touched = new boolean[5][5];
		public boolean[][] statu_map =new boolean[5][5];
		private int state;
		private int type;
		public BingoCard(int type) {
			this.type = type;
			state = unchecked;
		}
		
		public void bad_bingo(){
			BingoSound.play(BingoSound.bad_bingo);
			state = bad_bingo;
		}
		public void bingo_success(){
			BingoSound.play(BingoSound.bingo);
			state = good_bingo;
		}
		

		@Override
		public void act(float arg0) {
			super.act(arg0);
			// After a result is set, the timer runs up to 0.5 s and drives the result overlay's
			// scale in draw.
			if( (state != unchecked) && (result_animation_time < max_result_animation_time) ){
				result_animation_time += arg0;
				Log.w("jdoe", "delta = " + arg0);
			}
		}

		@Override
		public void draw(SpriteBatch batch, float arg1) {
			batch.draw(tr, x, y);
			for(int i =0; i<25; i++)
				drawElemet(batch, i);
			// Scale grows as 1+t up to about 1.33 at t≈0.333, then falls at twice that rate to 1.0
			// at t=0.5, and stays at 1 after that.
			float animation = 1;
			if(result_animation_time < max_result_animation_time*2/3 ) 
				animation = 1+result_animation_time;
			else if(result_animation_time < max_result_animation_time)
				animation = 1+(max_result_animation_time*2/3)-(result_animation_time-max_result_animation_time*2/3)*2;
			
			if(state == bad_bingo){
				batch.draw(BingoTexture.bad_bingo, x+tr.getRegionWidth()/2-BingoTexture.bad_bingo.getRegionWidth()*animation/2, 
						y+tr.getRegionHeight()/2-BingoTexture.bad_bingo.getRegionHeight()*animation/2, 
						BingoTexture.bad_bingo.getRegionWidth()*animation, BingoTexture.bad_bingo.getRegionHeight()*animation);
			}
			else if(state == good_bingo){
				batch.draw(BingoTexture.title_bingo, x+tr.getRegionWidth()/2-BingoTexture.title_bingo.getRegionWidth()*animation/2, 
						y+tr.getRegionHeight()/2-BingoTexture.title_bingo.getRegionHeight()*animation/2, 
						BingoTexture.title_bingo.getRegionWidth()*animation, BingoTexture.title_bingo.getRegionHeight()*animation);
			}
			
		}

		private int current_ball_position;
		@Override
		public boolean touchDown(float x, float y, int pointer) {
			if (pointer == 0)
				if (state != unchecked)
					return false;
				else
				{
					// Touch coordinates are local to the card: x=100, y=200 gives column
					// (85/56)=1, row (175/56)=3, so cell 16.
					int i = (int) ((y - p_y) / p_d);
					int i2 = (int) ((x - p_x) / p_d);
					current_ball_position = i2 + i * 5;
					return true;
				}
			else
				return false;
		}
		@Override
		public void touchUp(float x, float y, int pointer) {
			if (pointer == 0) {
				int i = (int) ((y - p_y) / p_d);
				int i2 = (int) ((x - p_x) / p_d);
				// The cell is daubed only if the touch is released in the same cell it started in.
				if (current_ball_position == (i2 + i * 5))
					ElemetTouched(current_ball_position);
			}
		}

		private void drawElemet(SpriteBatch batch, int position) {
			// i1 is the column and i2 the row; a column picks its colored ball texture.
			final int i2 = position / 5;
			final int i1 = position % 5;
			if (position == 12) {
				draw_middle(batch, BingoTexture.ball_middle, position);
			} else {
				if (statu_map[i1][i2]) {
					draw_middle(batch, BingoTexture.bingo_balls[i1], position);
					draw_number_white(batch, position);
				} else if (statu_map_touched[i1][i2]) {
					draw_middle(batch, BingoTexture.bingo_balls[i1], position);
					draw_number_white(batch, position);
				} else {
					draw_number(batch, position);
				}
			}
		}

		private void draw_middle(SpriteBatch batch, TextureRegion m,
				int p_index) {
			// Centers the texture in its cell: cell 6 (column 1, row 1) is centered at x+15+84 and
			// y+25+84.
			batch.draw(m, 
					x+p_x+(p_index%5+0.5f)*p_d-m.getRegionWidth()/2, 
					y+p_y+(p_index/5+0.5f)*p_d-m.getRegionHeight()/2);
		}

		private void draw_number(SpriteBatch batch, int p_index) {
			int num = getNumber(p_index);
			
			BingoTexture.font.setColor(0.0f, 0.0f, 0.0f, 1f);
			BitmapFont.TextBounds t = BingoTexture.font.getBounds(num + "");
			BingoTexture.font.draw(batch, num + "", x+p_x+(p_index%5+0.5f)*p_d - t.width/2, y+p_y+(p_index/5+0.5f)*p_d + t.height/2);
		}

		private void draw_number_white(SpriteBatch batch, int p_index) {
			int num = getNumber(p_index);
			BingoTexture.font.setColor(1.0f, 1.0f, 1.0f, 1);
			BitmapFont.TextBounds t = BingoTexture.font.getBounds(num + "");
			BingoTexture.font.draw(batch, num + "", x+p_x+(p_index%5+0.5f)*p_d - t.width/2, y+p_y+(p_index/5+0.5f)*p_d + t.height/2);
		}

		private int getNumber(int p_index) {
			if(type==1)
				return Bingo.bm.table.get(translate_from_server_position_to_local_table(p_index));
			else
				return Bingo.bm.table2.get(translate_from_server_position_to_local_table(p_index));
		}
		
		public int getNumber(int p_index,int type) {
			if(type==1)
				return Bingo.bm.table.get(translate_from_server_position_to_local_table(p_index));
			else if(type==2)
				return Bingo.bm.table2.get(translate_from_server_position_to_local_table(p_index));
			else
				return Bingo.bm.table.get(translate_from_server_position_to_local_table(p_index));
		}
		public int translate_from_server_position_to_local_table(int position){
			// Column c, row r maps to index 20 - 5c + r: cell 0 maps to 20, cell 4 to 0, cell 20
			// to 24, and the center 12 stays 12.
			return 24-(4-position/5+position%5*5);
		}

		private void ElemetTouched(int position) {
			// The center cell is free and cannot be daubed.
			if (position == 12)
				return;
			// Confirmed cells ignore further taps.
			if (statu_map[position%5][position/5]) {

			} else {
				// A tap flips the daub; if the number was already marked in board, the cell is
				// confirmed at once. Otherwise it stays daubed but unconfirmed, and tapping it
				// again removes the daub.
				statu_map_touched[position%5][position/5]=!statu_map_touched[position%5][position/5];
				if(board[getNumber(position,type)])
				{
					statu_map[position%5][position/5] = true;
					statu_map_touched[position%5][position/5] = true;
					BingoSound.play(BingoSound.selectright);
				}else
				BingoSound.play(BingoSound.selectwrong);
					
			}
		}

		public boolean statu_map(int position) {
			// The free center cell always counts as confirmed, so it completes any line through
			// it.
			if(position == 12) return true;
			return statu_map[position%5][position/5];
		}

		@Override
		public Actor hit(float x, float y) {
			// The accepted area is the 5x5 grid: 15 + 5*56 = 295 across and 25 + 5*56 = 305 up.
			if (x > 15 && y > 25 && x < 295 && y < 305) {
				return this;
			} else {
				return null;
			}
		}
	}

	
	@Override
	public void dispose() {
		super.dispose();
		// Each entry added by reBuildPeopleBoard is disposed along with the screen.
		for(Actor a:panelsSrollView.getActors())
			((BingoReadyScreen.People)a).dispose();
	}
	
	/**
	 * Handles a bingo press. Any unconfirmed daub shows InvalidDaubsDialog; a completed line sends
	 * a claim and disables the button. A press with no line only warns the first time, and after
	 * that marks the card as bad bingo.
	 */
	private void clickbingo(xButton button,BingoCard bc,int cardNumber) {
					if(is_valid_ball(bc,cardNumber))
					{
						
						int i = valid_bingo_line(bc);
						if(i>0){
							Message msg = new Message(); msg.what = 201;
							((SlotActivity) Gdx.app).mHandler.sendMessage(msg);
							TcpConnection.send_message(BingoProtocol.Bingo(cardNumber,i));
							// Disabling the button stops duplicate claims while the server replies
							// with a "bingo" message.
							button.SetClickable(false);
						}else{//not_valid_bingo_line
							// can_bad_bingo belongs to the screen, so the one warning is shared by
							// both cards.
							if(can_bad_bingo){
								bc.bad_bingo();
								button.SetClickable(false);
							}
							else{
								can_bad_bingo = true;
								Gdx.app.postRunnable(new Runnable() { 
									public void run() {
										AddDialog(new BadBingoWarnDialog(BingoPlayScreen.this));
									}
								});
							}
							Log.w("jdoe", "not_valid_bingo_line");
						}
					}else // not_valid_ball
					{
						Gdx.app.postRunnable(new Runnable() { 
							public void run() {
								AddDialog(new InvalidDaubsDialog(BingoPlayScreen.this));
							}
						});
					}
	}
	/**
	 * Set after the first press with no line on any card.
	 */
	boolean can_bad_bingo;
	
	/**
	 * Returns the first completed pattern in the order checked: 1-5 are rows from top to bottom,
	 * 6-10 columns, 11 and 12 diagonals, 13 the four corners. It returns 0 when none is complete.
	 */
	private int valid_bingo_line(BingoCard bc) {
		if(bc.statu_map(20) && bc.statu_map(21) && bc.statu_map(22) && bc.statu_map(23) && bc.statu_map(24) ){
			return 1;
		}
        if(bc.statu_map(15) && bc.statu_map(16) && bc.statu_map(17) && bc.statu_map(18) && bc.statu_map(19) ){
			return 2;
		}
        if(bc.statu_map(10) && bc.statu_map(11) && bc.statu_map(12) && bc.statu_map(13) && bc.statu_map(14) ){
			return 3;
		}
       if(bc.statu_map( 5) && bc.statu_map( 6) && bc.statu_map( 7) && bc.statu_map( 8) && bc.statu_map( 9) ){
			return 4;
		}
        if(bc.statu_map( 0) && bc.statu_map( 1) && bc.statu_map( 2) && bc.statu_map( 3) && bc.statu_map( 4) ){
			return 5;
		}
        if(bc.statu_map( 0) && bc.statu_map( 5) && bc.statu_map(10) && bc.statu_map(15) && bc.statu_map(20)){
			return 6;
		}
        if(bc.statu_map( 1) && bc.statu_map( 6) && bc.statu_map(11) && bc.statu_map(16) && bc.statu_map(21)){
			return 7;
		}
        if(bc.statu_map( 2) && bc.statu_map( 7) && bc.statu_map(12) && bc.statu_map(17) && bc.statu_map(22)){
			return 8;
		}
        if(bc.statu_map( 3) && bc.statu_map( 8) && bc.statu_map(13) && bc.statu_map(18)&& bc.statu_map(23)){
			return 9;
		}
        if(bc.statu_map( 4) && bc.statu_map( 9) && bc.statu_map(14) && bc.statu_map(19) && bc.statu_map(24)){
			return 10;
		}
        if(bc.statu_map( 0) && bc.statu_map( 6) && bc.statu_map(12) && bc.statu_map(18) && bc.statu_map(24)){
			return 11;
		}
        if(bc.statu_map(20) && bc.statu_map(16) && bc.statu_map(12) && bc.statu_map(8) && bc.statu_map(4) ){
			return 12;
		}
        if(bc.statu_map( 0) && bc.statu_map( 4) && bc.statu_map(12) && bc.statu_map(20) && bc.statu_map(24)){
			// Because statu_map(12) is always true, pattern 13 needs only the four corner cells.
			return 13;
		}
		
		return 0;
	}

	/**
	 * False when any non-center cell is daubed but not confirmed.
	 */
	private boolean is_valid_ball(BingoCard bc,int cardNumber) {
		for (int i = 0; i < 25; i++) 
			if (i != 12)
				if (bc.statu_map_touched[i % 5][i / 5]
						&& (!bc.statu_map[i % 5][i / 5])) 
					
				{
					Log.w("jdoe", "has_valid_ball p:"+ i +" getNumber: "+  bc.getNumber(i,cardNumber) );
					return false;
				}
		return true;
	}


	public void onBack() {
		// If every card has a result, the player leaves the room at once; otherwise an exit dialog
		// is shown.
		if(table.is_your_card_over()){
			TcpConnection.send_message(BingoProtocol.Leave_Room());
			((SlotGame)game).setScreen(new BingoReadyScreen(((SlotGame)game)));
		}
		else{
			Gdx.app.postRunnable(new Runnable() { 
				public void run() {
					AddDialog(new BingoPlayExitDialog(BingoPlayScreen.this));
				}
			});
		}
	}
	
	private final static int panelHeight =70;
	/**
	 * Stacks a new player panel above the existing ones: the first goes at y 180 and each later
	 * one 70 higher. Every older panel's heady moves down 70, from 110 to 40 after one addition.
	 */
	private void reBuildPeopleBoard(String name,String pic,String facebookid){
		
		float y = 180f;
		for(Actor a : panelsSrollView.getActors()){
			BingoReadyScreen.People p = (BingoReadyScreen.People)a;
			// y ends as the last iterated panel's y plus 70, so the new panel lands above that
			// one.
			y = p.y+panelHeight;
			p.heady = p.heady - panelHeight;
		}
		
		BingoReadyScreen.People p = new BingoReadyScreen.People(name, pic, facebookid);
		p.height = 70f;
		p.y = y;
		p.heady = 110f; 
		panelsSrollView.addActor(p);
		// The widget is set again and laid out so the scroll view takes in the added panel.
		scrollView.setWidget(panelsSrollView);
		scrollView.layout();
	}
	
	/**
	 * lastsound is the ball before the newest one, and thissound is the newest; 0 means none yet.
	 */
	int lastsound=0;
	int thissound = 0;
	
	class TargetBalls extends Group {
		private static final int max_actor_size = 30;
		BingoTable table;
		public static final int target_ball_length = 68;

		public TargetBalls(BingoTable table) {
			x = 34;y = 34;
			final Group g = new Group();g.x = -target_ball_length;
			this.table = table;
		}

		@Override
		public void act(float arg0) {
			super.act(arg0);
			// The timer stops counting once past 2 s and waits there until a number is queued, so
			// balls are released at most one per step.
			if (timeline <= animation_between_time)
				timeline += arg0;
			if (timeline > animation_between_time)
				if (!Bingo.bm.targets.isEmpty()) {
					timeline = 0;
					set_right_move_animation();
				}
		}

		private float timeline;
		private static final float animation_between_time = 2.0f;

		/**
		 * Running the actions before adding the new ball means only the older balls slide right by
		 * 68 px over about 1 s, tilting -15 degrees and back.
		 */
		private void set_right_move_animation() {
			for(Actor a:getActors())
			{
				a.action(Sequence.$(RotateTo.$(-15,0.05f),MoveBy.$(target_ball_length,0,1.0f),RotateTo.$(0,0.05f)));
			}
			
			Group sg = new Group();
			// The new ball starts one slot left of the first position and moves in with the next
			// step.
			sg.x = -target_ball_length;
			sg.addActor(new TargetBall());
			addActor(sg);
			
			// Runs after the TargetBall constructor has advanced lastsound, so daubs are checked
			// against the ball just marked in board.
			if(lastsound>0){
				table.check_if_this_ball_valid_and_touched(lastsound);
			}
		}

		class TargetBall extends Actor {
			int number;
			int type;
			public TargetBall() {
				// The caller checks that targets is not empty before this poll.
				number = (int) Bingo.bm.targets.poll();

				Target.add(number);
				
				// Marking lags one ball: when 7 then 42 arrive, 7 is only marked and announced
				// when 42 is created.
				lastsound = thissound;
				thissound = number;
				if(lastsound>0){
					BingoSound.play(BingoSound.ball[lastsound-1]);
					board[lastsound] = true;
				}
				
				// Groups numbers by fifteens into 5 textures: 1-15 gives 0, 16-30 gives 1, and
				// 61-75 gives 4.
				type = (number-1) / 15;
				round ++;
			}

			@Override
			public void draw(SpriteBatch batch, float arg1) {
				TextureRegion m = BingoTexture.target_balls[type];
				batch.draw(m, x-m.getRegionWidth()/2,y-m.getRegionHeight()/2);
				BingoTexture.font.setScale(.6f);
				BitmapFont.TextBounds t = BingoTexture.font.getBounds(number + "");
				BingoTexture.font.setColor(0,0,0,1);
				BingoTexture.font.draw(batch, number + "", x-t.width/2,y-t.height/2+5);
				BingoTexture.font.setScale(1);
			}

			@Override
			public Actor hit(float arg0, float arg1) {
				return null;
			}
		}
	}
	/**
	 * Set by a bingo_left message and cleared by the right-side actor after 0.25 s.
	 */
	boolean bingo_left_animation;
	
}
