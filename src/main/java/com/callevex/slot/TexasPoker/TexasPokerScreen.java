/*
 * Runs the Texas Hold'em screen. During loading it loads textures and then connects and logs in to
 * the poker server. It starts on a buy-in stage and swaps to the table stage when a room is
 * entered. Each update takes at most one queued server message and routes it: game state changes
 * go to the table stage by state name, lost_connection triggers a reconnect, and tcp_heart_check
 * resets a heartbeat timer. If no heartbeat arrives for 30 seconds, a lost-connection dialog
 * opens. The screen shares the current room and stage with TexasPokerStage through its static
 * lastRoomModel and currInstance.
 */
package com.callevex.slot.TexasPoker;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Screen.ChooseScreen;
import com.callevex.slot.Screen.DrawLoading;
import com.callevex.slot.Screen.SlotScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.SlotGame;
import com.callevex.slot.TexasPoker.Communication.Communication;
import com.callevex.slot.TexasPoker.Communication.RoomModel;
import com.callevex.slot.TexasPoker.Communication.TexasCommunication;
import com.callevex.slot.TexasPoker.Dialog.TableFullDialog;
import com.callevex.slot.TexasPoker.Dialog.TexasPokerLostConnectionDialog;
import com.callevex.slot.TexasPoker.Dialog.WaitNextRoundDialog;
import com.callevex.slot.TexasPoker.game.data.TPUser;
import com.callevex.slot.TexasPoker.game.stage.BuyInStage;
import com.callevex.slot.TexasPoker.game.stage.TexasPokerStage;
import com.callevex.slot.TexasPoker.utils.TPUtils;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;
import com.callevex.slot.TexturePoker;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.Loading;

import java.util.ArrayList;

public class TexasPokerScreen extends SlotScreen implements Loading
{
	private final String tag="TexasPokerScreen--------------";
	/**
	 * Measured in seconds, because update adds the frame time dt to heart_jump_timer.
	 */
	private static final float max_heart_jump_interval=30;
	
	/**
	 * Each constructor call points this at the newest screen.
	 */
	public static TexasPokerScreen currentInstance;
	
	
	BuyInStage buyinStage;
	public TexasPokerStage texasPokerStage=null;
	
	boolean isBuyInStage=true;
	/**
	 * Holds the 1-based seat; 0 means the player has not been seated yet.
	 */
	public int myLastPosition=0;
	
	public float heart_jump_timer=0;
	
	public boolean isLoadingFinished=false;
	int frame=0;
	
	public TexasPokerScreen(SlotGame g)
	{
		super(g);
		currentInstance=this;
	}
	
	@Override
	public void update(float dt)
	{
		super.update(dt);
		
		onMessage();
		
		heart_jump_timer+=dt;
		if(heart_jump_timer>max_heart_jump_interval)
		{
			// Setting the timer to -Float.MAX_VALUE keeps it far below the limit, so the dialog is
			// added only once until a heartbeat or a reconnect resets it to 0.
			heart_jump_timer=-Float.MAX_VALUE;
			AddDialog(new TexasPokerLostConnectionDialog(this));
		}
	}
	
	private void onMessage()
	{
		// Only one message is handled per frame, so a backlog drains one message per update.
		Communication.ResponseMessage message=TexasCommunication.getInstance().On_Message();
		if(message==null){return;}
		Gdx.app.log(tag, "onMessage tmpmessage.api:"+message.api+"   obj:"+message.object);
		/* messages:
		 * api(string):
		 *     game_state_change : messages when game state changes
		 *     
		 * object(RoomModel):
		 *     the room model the game is playing now
		 * */
		
		String msg_api=message.api;
		if(msg_api.equals("game_state_change"))
		{
			if(message.object == null)return;
			// The object is expected to arrive already decoded to a RoomModel; a null object is
			// skipped.
			RoomModel roommodel = (RoomModel)message.object;
			TexasPokerStage.lastRoomModel=roommodel;
			Setting.money=roommodel.balance;
			long myPositin = roommodel.position;
			Gdx.app.log(tag,"position:"+myPositin+"   Setting.money  "+Setting.money);
			// sitDown runs only for the first nonzero position, because myLastPosition stays set
			// afterwards.
			if(myLastPosition==0 && myPositin!=0)
			{
				myLastPosition=(int)myPositin;
				sitDown(roommodel,myLastPosition);
			}
			Gdx.app.log(tag," roommodel.game_state:"+roommodel.game_state.toString());
			// A state name not listed here, or a missing table stage, is ignored.
			if(roommodel.game_state.equals("ready")){if(texasPokerStage!=null)texasPokerStage.ready(roommodel);}
			else if(roommodel.game_state.equals("pre_flop")){if(texasPokerStage!=null)texasPokerStage.preflop(roommodel);}
			else if(roommodel.game_state.equals("flop")){if(texasPokerStage!=null)texasPokerStage.flop(roommodel);}
			else if(roommodel.game_state.equals("turn")){if(texasPokerStage!=null)texasPokerStage.turn(roommodel);}
			else if(roommodel.game_state.equals("river")){if(texasPokerStage!=null)texasPokerStage.river(roommodel);}
			else if(roommodel.game_state.equals("show_down")){if(texasPokerStage!=null)texasPokerStage.showDown(roommodel);}
		}
		else if(msg_api.equals("lost_connection"))
		{
			Gdx.app.log(tag,"lost_connection");
			((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10005);
			// Passing true means a successful login or reconnect_success leaves the room and goes
			// back, while reconnect_success_2 re-enters the table.
			connect_texaspoker_server(true);
		}
		else if(msg_api.equals("tcp_heart_check"))
		{
			// A heartbeat resets the timer, which keeps the lost-connection dialog from opening.
			heart_jump_timer=0;
		}
		else if(msg_api.equals(""))
		{
			Gdx.app.log(tag,"empty api");
		}
	}
	
	private void sitDown(RoomModel roommodel,int myPositin)
	{
		Gdx.app.log(tag,"sitDown----***-myPositin:"+ myPositin);
		// Nothing happens before the table stage exists. The seat is 1-based, so seat n reads
		// players.get(n-1), and that entry must be non-null.
		if(texasPokerStage==null){return;}
		TPUtils.myself = new TPUser(Setting.USERID,1001,1,myPositin);
		ArrayList<RoomModel.PlayerModel> metaPlayerList=roommodel.players;
		if(myPositin==0){AddDialog(new TableFullDialog(this));return;}
		if(metaPlayerList.get(myPositin-1).state.equals("waiting_next_game"))
		{
			texasPokerStage.setIsWaitNextGame(true);
			int playnum=0;
			// Counts occupied seats, the player included. For example, with seats [me, other,
			// free] playnum is 2, which is more than 1, so the wait dialog opens.
			for(int i=0;i<metaPlayerList.size();i++){if(metaPlayerList.get(i)!=null){playnum+=1;}}
			if(playnum>1)
			{
				Gdx.app.log(tag,"sitDown-----playernum:"+playnum);
				TexasPokerStage.isShowWaitNextRoundDialog=true;
				AddDialog(new WaitNextRoundDialog(this));
			}
		}
		if(texasPokerStage!=null){texasPokerStage.sitDown(roommodel,myPositin);}
	}
	
	
	@Override
	public void draw(float dt)
	{
		super.draw(dt);
	}
	
	@Override
	public void init()
	{
		super.init();
		
		if(isBuyInStage)
		{
			// The buy-in stage is shown only until enterRoom clears isBuyInStage.
			AddStage(buyinStage = new BuyInStage(800.0F,480.0F,true,this));
		}
	}
	
	
	public void enterRoom(RoomModel room_model)
	{
		Gdx.app.log(tag, "enterroom");
		this.isBuyInStage=false;
		// The new table stage is created first, then the buy-in stage is popped and the table
		// added, so the table replaces the buy-in stage on top before it receives the room.
		this.texasPokerStage = new TexasPokerStage(800.0F,480.0F,true,this);
		PopStage();
		AddStage(texasPokerStage);
		((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10006);
		texasPokerStage.enterRoom(room_model);
	}
	
	
	

	public void playNow(int small_blind)
	{
		Communication.ResponseMessage message=TexasCommunication.getInstance().Enter_Room(small_blind);
		if(message==null){return;}
		if(message.api.equals("enter_room_succcess"))
		{
			Gdx.app.log(tag, "enter_room_success");
			RoomModel rm = new RoomModel();
			// The raw JSON object is decoded into a new RoomModel, and message.object is replaced
			// by that model.
			message.object=rm.decode(message.object);
			enterRoom(rm);
		}
		else if(message.api.equals("wait_timeout"))
		{
			Gdx.app.log(tag, "wait_timeout");
			((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(100020);
		}
		else
		{
			Gdx.app.log(tag, "other");
		}
	}
	
	public boolean isLoadingFinished(){return isLoadingFinished;}
	
	@Override
	public void drawLoading(float dt)
	{
		DrawLoading.frameDraw(frame,this);
		// Textures load and the server connection is made inside a single frame, when the counter
		// reaches TextureUI.maxLoading. Because frame keeps increasing, this runs once.
		if(frame==TextureUI.maxLoading)
		{
			Long t=System.currentTimeMillis();
			TextureTexasPoker.load();
			Gdx.app.log(tag, "loading time   TextureTexasPoker.load(): "+(System.currentTimeMillis()-t));
			t=System.currentTimeMillis();
			connect_texaspoker_server(false);
			Gdx.app.log(tag, "loading time   connect_texaspoker_server(): "+(System.currentTimeMillis()-t));
			isLoadingFinished=true;
		}
		frame++;
	}
	
	private void connect_texaspoker_server(boolean onSuccessIsExit)
	{
		// The heartbeat timer restarts on connect, so time spent loading or reconnecting does not
		// count toward the 30-second limit.
		if(TexasCommunication.getInstance().Connect())
		{
			Gdx.app.log(tag, " connect succeed");
			heart_jump_timer=0;
			
			Communication.ResponseMessage message;
			try{
				message=TexasCommunication.getInstance().Login(Setting.USERID);
			}
			catch(Exception e)
			{
				Gdx.app.log(tag, "catch Exception  in connect_texaspoker_server");
				((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10006);
				TexasCommunication.getInstance().Leave_room();
				onBackKeyClickListener.OnBackKeyClicked();
				return;
			}
			
			// A null reply returns here, which skips the handler message at the end.
			if(message==null)
			{
				return;
			}
			if(message.api.equals("login_success"))
			{
				Gdx.app.log(tag, " connect succeed   ---- login_success");
				if(onSuccessIsExit)
				{
					TexasCommunication.getInstance().Leave_room();
					onBackKeyClickListener.OnBackKeyClicked();
				}
			}
			else if(message.api.equals("reconnect_success"))
			{
				Gdx.app.log(tag, " connect succeed   ---- reconnect_success");
				
				if(onSuccessIsExit)
				{
					TexasCommunication.getInstance().Leave_room();
					onBackKeyClickListener.OnBackKeyClicked();
				}
			}
			else if(message.api.equals("reconnect_success_2"))
			{
				Gdx.app.log(tag, " connect succeed   ---- reconnect_success_2");
				// The reply carries the room, which is decoded and used to re-enter the table if
				// the stage exists. The seat, board and button refresh afterwards reads
				// TexasPokerStage.lastRoomModel.
				RoomModel rm = new RoomModel();
				message.object=rm.decode(message.object);
				if(texasPokerStage != null)
				{
					((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10006);
					texasPokerStage.enterRoom(rm);
				}
				if(TexasPokerStage.currInstance!=null)
				{
					if(TexasPokerStage.currInstance.staringHandGroup!=null){TexasPokerStage.currInstance.staringHandGroup.setHaveDealPos(TexasPokerStage.lastRoomModel);}
					if(TexasPokerStage.currInstance.board!=null){TexasPokerStage.currInstance.board.setHaveDealPosAndIHaveSitDown(TexasPokerStage.lastRoomModel);}
					TexasPokerStage.currInstance.controllButton(TexasPokerStage.lastRoomModel);
				}
				if(TexasPokerStage.lastRoomModel==null){return;}
				if(TexasPokerStage.currInstance!=null)
				{
					TexasPokerStage.currInstance.turnSeat(TexasPokerStage.lastRoomModel.players);
				}
			}
			else if(message.api.equals("wait_timeout"))
			{
				Gdx.app.log(tag, " connect succeed   ---- wait_timeout");
				// Open dialogs are removed before the reconnect dialog starts.
				setRemoveDialog();
				TexasPokerLostConnectionDialog.reconnect(this);
			}
			else if(message.api.equals("login_failed"))
			{
				Gdx.app.log(tag, " connect succeed   ---- wait_timeout");
				TexasPokerLostConnectionDialog.reconnect(this);
			}
		}
		else
		{
			Gdx.app.log(tag, " connect failed");
			TexasPokerLostConnectionDialog.reconnect(this);
		}
		((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10006);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		if(this.texasPokerStage != null)
		{
			this.texasPokerStage.dispose();
			this.texasPokerStage =null;
		}
		if(this.buyinStage != null)
		{
			this.buyinStage.dispose();
			this.buyinStage = null;
		}
		
		// The shared poker textures are released after both stages are disposed.
		TexturePoker.dispose();
	}
	
	public void onBack()
	{
		// Marks ChooseScreen to load from the start before switching to a new ChooseScreen.
		ChooseScreen.setLoadingFromStart();
		game.setScreen(new ChooseScreen((SlotGame)game));
	}
}
