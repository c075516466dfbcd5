/*
 * Builds a modal confirmation box that asks the player whether to remove a friend, with close,
 * unfriend and cancel buttons laid out on one Panel. The two constructors build the same layout
 * and differ only in their callbacks. The FriendsGroup version rebuilds the friend list, plus any
 * open leaderboard, message and gift views, after unfriending. The FriendProfileGroup version only
 * records and sends the request, and makes the profile's send-request button visible again when
 * closed. Close and unfriend work is deferred with Gdx.app.postRunnable so it runs on the
 * application thread on a later loop pass.
 */
package com.doodlemobile.social.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.FriendProfileGroup;
import com.doodlemobile.social.FriendsGroup;
import com.doodlemobile.social.GiftGroup;
import com.doodlemobile.social.MessageGroup;
import com.doodlemobile.social.api.FriendAPI;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class UnFriendDialog extends xDialog
{
	static final String tag = "UnFriendDialog";
	
	public UnFriendDialog(xScreen screen, final String doodleId, final FriendsGroup friendGroup) 
	{
		super(screen);
		
		background = new Image(TextureUtils.bg4_patch);
		background.width = 506;
		background.height = 175;
		
		// iniUI() comes from xDialog and is called only after background has been replaced and
		// sized to 506 by 175.
		iniUI();
		
		Panel panel = new Panel();
		
		Label unFriendLabel = new Label("Are you sure you want to unfriend\nthis friend?", Utils.NAME_STYLE);
		// Centers the label on x = 400; for example, a label 300 wide starts at 400 - 150 = 250.
		unFriendLabel.x = 400 - unFriendLabel.width / 2;
		unFriendLabel.y = 230;
		panel.addActor(unFriendLabel);
		
		xButton closeButton = new xButton(TextureUtils.closeBtn);
		// The close button sits at a fixed point (600, 280), above the label row at y = 230, and
		// is not centered like the other two buttons.
		closeButton.x = 600;
		closeButton.y = 280;
		closeButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				// Posting the dismiss defers it out of the click dispatch that is still running,
				// to the application thread's next pass.
				Gdx.app.postRunnable(new Runnable(){

					@Override
					public void run() {
						Gdx.app.log(tag, "dismiss");
	        			dismiss();
					}
				});
			}
		});
		panel.addActor(closeButton);
		
		
		xButton unFriendButton = new xButton(TextureUtils.unFriendBtn);
		// Unfriend and cancel are centered at x = 280 and x = 520, 120 either side of the label's
		// center at 400, and sit 60 below the label, at y = 170.
		unFriendButton.x = 280 - unFriendButton.width / 2;
		unFriendButton.y = unFriendLabel.y - 60;
		unFriendButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.postRunnable(new Runnable(){

					@Override
					public void run() {
						Gdx.app.log(tag, "unFriendId: " + doodleId);
						// The id is recorded and the accepted-request counter lowered before the
						// request is sent, so these local changes do not depend on how execute()
						// turns out.
						DataCenter.addUnFriendId(doodleId);
						DataCenter.decrementRequestAcCount();
						FriendAPI.unFriendRequest(doodleId).execute();
							
						// The dialog closes first, and then the friend list passed to this
						// constructor is rebuilt.
						dismiss();
							
						friendGroup.buildFriends();
						
						// The leaderboard, message and gift views are static instances that can be
						// null; each one is rebuilt only when it exists.
						if (DataCenter.m_globalLeaderBoardGroup != null) {
							DataCenter.m_globalLeaderBoardGroup.buildLeaderBoardFriendsTab();
						}
						
						if (MessageGroup.currInstance != null) {
							MessageGroup.currInstance.buildMessage();
						}

						if (GiftGroup.currInstance != null) {
							GiftGroup.currInstance.buildGift();
						}
					}
					
				});
			}
			
		});
		panel.addActor(unFriendButton);
		
		xButton cancelButton = new xButton(TextureUtils.cancelBtn);
		cancelButton.x = 520 - cancelButton.width / 2;
		cancelButton.y = unFriendButton.y;
		cancelButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				// Cancel dismisses directly inside the click callback, without postRunnable,
				// unlike the close and unfriend buttons.
				Gdx.app.log(tag, "cancel");
				
				dismiss();
			}
		});
		panel.addActor(cancelButton);
		
		
		addActor(panel);
	}
	
	/**
	 * Same layout and positions as the FriendsGroup constructor; only the close and unfriend
	 * callbacks differ.
	 */
	public UnFriendDialog(xScreen screen, final String doodleId, final FriendProfileGroup friendprofileGroup) 
	{
		super(screen);
		
		background = new Image(TextureUtils.bg4_patch);
		background.width = 506;
		background.height = 175;
		
		iniUI();
		
		Panel panel = new Panel();
		
		Label unFriendLabel = new Label("Are you sure you want to unfriend\nthis friend?", Utils.NAME_STYLE);
		unFriendLabel.x = 400 - unFriendLabel.width / 2;
		unFriendLabel.y = 230;
		panel.addActor(unFriendLabel);
		
		xButton closeButton = new xButton(TextureUtils.closeBtn);
		closeButton.x = 600;
		closeButton.y = 280;
		closeButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.postRunnable(new Runnable(){

					@Override
					public void run() {
						Gdx.app.log(tag, "dismiss");
	        			dismiss();
	        			// The profile's send-request button is shown again only on close, not on
	        			// cancel or unfriend.
	        			friendprofileGroup.setSendReqButtonVis();
					}
				});
			}
		});
		panel.addActor(closeButton);
		
		
		xButton unFriendButton = new xButton(TextureUtils.unFriendBtn);
		unFriendButton.x = 280 - unFriendButton.width / 2;
		unFriendButton.y = unFriendLabel.y - 60;
		unFriendButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.postRunnable(new Runnable(){

					@Override
					public void run() {
						Gdx.app.log(tag, "unFriendId: " + doodleId);
						// Same local bookkeeping and request as the list version, but no view is
						// rebuilt afterwards.
						DataCenter.addUnFriendId(doodleId);
						DataCenter.decrementRequestAcCount();
						FriendAPI.unFriendRequest(doodleId).execute();
						dismiss();
					}
					
				});
			}
			
		});
		panel.addActor(unFriendButton);
		
		xButton cancelButton = new xButton(TextureUtils.cancelBtn);
		cancelButton.x = 520 - cancelButton.width / 2;
		cancelButton.y = unFriendButton.y;
		cancelButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.log(tag, "cancel");
				
				dismiss();
			}
		});
		panel.addActor(cancelButton);
		
		
		addActor(panel);
	}
	
}
