/*
 * Shows a dialog after the poker connection drops, with a skip button that switches the game to a
 * new ChooseScreen and a reconnect button that retries the server. Reconnect dismisses the dialog,
 * then on the render thread connects, logs in with Setting.USERID and branches on the reply's api
 * string. A reconnect_success_2 reply decodes a RoomModel and rebuilds the table through the
 * static TexasPokerStage fields. A failed connect, a wait_timeout reply or a login_failed reply
 * queues a fresh copy of this dialog through reconnect, so it keeps coming back until a connect
 * succeeds or the player skips.
 */
package com.callevex.slot.TexasPoker.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.callevex.slot.Screen.ChooseScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.SlotGame;
import com.callevex.slot.TexasPoker.Communication.Communication;
import com.callevex.slot.TexasPoker.Communication.RoomModel;
import com.callevex.slot.TexasPoker.Communication.TexasCommunication;
import com.callevex.slot.TexasPoker.TexasPokerScreen;
import com.callevex.slot.TexasPoker.game.stage.TexasPokerStage;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class TexasPokerLostConnectionDialog extends xDialog {
	
	private final String tag="TexasPokerLostConnectionDialog--------------";
	
	public static final int maxRetry = 1;
	public static int retry = 0;
	
	xScreen screen;
	
	public TexasPokerLostConnectionDialog(final xScreen screen) {
		super(screen);
		this.screen = screen;
		style = new xDialogStyle();
		style.hasNegtive = true;
		style.isShadow = true;

		// A 480x300 background at (160, 90) has its centre at (400, 240).
		background = new Image(
				TextureTexasPoker.txtAtlas1.findRegion("dialogbg"));
		background.width = 480;
		background.height = 300;
		background.x = 160;
		background.y = 90;
		
		negtive = new xButton(
				TextureTexasPoker.txtAtlas1.findRegion("buttonreconnect"));
		positive = new xButton(TextureTexasPoker.txtAtlas1.findRegion("buttonskip"));
		((xButton)positive).x = 265 - ((xButton) positive).region.getRegionWidth() / 2;
		((xButton)positive).y = 150 - ((xButton) positive).region.getRegionHeight() / 2;
		((xButton)negtive).x = 535 - ((xButton) negtive).region.getRegionWidth() / 2;
		((xButton)negtive).y = 150 - ((xButton) negtive).region.getRegionHeight() / 2;
	
		AddPositiveClickListener(new ClickListener(){
	
			@Override
			public void click(Actor actor, float x, float y) {
				// The screen switch is queued to the render thread, so it runs after the click
				// handling has finished.
				Gdx.app.postRunnable(new Runnable(){
					
					@Override
					public void run() {
						((SlotGame) screen.game)
						.setScreen(new ChooseScreen((SlotGame) screen.game));
					}
					
				});
	
	
	
			}
	
		});
	
		AddNegtiveClickListener(new ClickListener(){
	
			@Override
			public void click(Actor actor, float x, float y) {
				// The dialog is removed before the connect and login calls, which run inside the
				// posted runnable.
				DismissAtOnce();
				Gdx.app.postRunnable(new Runnable() {
					public void run(){
						((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10005);
						if (TexasCommunication.getInstance().Connect()) {
							Gdx.app.log(tag, " AddNegtiveClickListener connect succeed");
							Communication.ResponseMessage msg = TexasCommunication.getInstance().Login(Setting.USERID);
							if (msg.api.equals("login_success")) {
								Gdx.app.log(tag, " connect succeed   ---- login_success");
							} else if (msg.api.equals("reconnect_success")){
								Gdx.app.log(tag, " connect succeed   ---- reconnect_success");
							} else if (msg.api.equals("reconnect_success_2")) {
								Gdx.app.log(tag, " connect succeed   ---- reconnect_success_2");
								RoomModel roomModel = new RoomModel();
								msg.object = roomModel.decode(msg.object);
								// The cast requires the owning screen to be a TexasPokerScreen.
								TexasPokerScreen tpScreen = (TexasPokerScreen)screen;


								// An existing stage enters the room in place; without one, the
								// screen enters the room itself.
								if (tpScreen.texasPokerStage != null) {
									((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10006);
									tpScreen.texasPokerStage.enterRoom(roomModel);
								} else {
									tpScreen.enterRoom(roomModel);
								}

								// These calls read the static lastRoomModel, not the roomModel
								// decoded above.
								if(TexasPokerStage.currInstance != null){
									if(TexasPokerStage.currInstance.staringHandGroup != null)
										TexasPokerStage.currInstance.staringHandGroup.setHaveDealPos(TexasPokerStage.lastRoomModel);
									if(TexasPokerStage.currInstance.board != null)
										TexasPokerStage.currInstance.board.setHaveDealPosAndIHaveSitDown(TexasPokerStage.lastRoomModel);
									TexasPokerStage.currInstance.controllButton(TexasPokerStage.lastRoomModel);
								}
								
								// Seat turning is skipped when there is no room model or no
								// stage, and the final 10006 message is still sent.
								if(TexasPokerStage.lastRoomModel != null && TexasPokerStage.currInstance != null)
									TexasPokerStage.currInstance.turnSeat(TexasPokerStage.lastRoomModel.players);

							} else if (msg.api.equals("wait_timeout")) {
								Gdx.app.log(tag, " connect succeed   ---- wait_timeout");
								// Only this branch removes the current dialog before a new one is
								// queued; login_failed goes straight to reconnect.
								screen.setRemoveDialog();
								reconnect((TexasPokerScreen)screen);
							} else if (msg.api.equals("login_failed")) {
								Gdx.app.log(tag, " connect succeed   ---- wait_timeout");
								reconnect((TexasPokerScreen)screen);
							} 
						} else {
							Gdx.app.log(tag, "AddNegtiveClickListener   connect failed");
							reconnect(screen);
						}
						((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10006);
					}
				});
	
			}
	
		});
	
		Group g = new Group();
		Label l = new Label("",
				TextureTexasPoker.labelstylewhite24);
		l.setText("Oops! Network connection was lost!\nPlease click RECONNECT and try again.");
		l.x = 200;
		l.y = 270;
		g.addActor(background);
		g.addActor(positive);
		g.addActor(negtive);
		g.addActor(l);
		addActor(g);

	}
	
	/**
	 * Each retry queues a new dialog instance on the render thread and adds it to the given
	 * screen.
	 */
	public static void reconnect(final xScreen screen){
		Gdx.app.postRunnable(new Runnable(){
			@Override
			public void run() {
				screen.AddDialog(new TexasPokerLostConnectionDialog(screen));
			}
		});
	}

	/**
	 * Left empty, so the back key does nothing while this dialog is shown.
	 */
	@Override
	public void OnBackClick() {
	}

}
