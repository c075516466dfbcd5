/*
 * Runs a social hub screen on an 800 by 480 stage with a title bar, five tab buttons, unread-count
 * badges, an add-friends button, a close button and content groups that are swapped in and out of
 * one shared stage. Each tab listener clears the content groups, re-enables every tab and disables
 * the chosen one, then adds that tab's group. The friends, gift and message tabs may instead send
 * a fetch request when their cached data is unloaded or empty; the public methods
 * buildFriendsTabClick, buildClickGiftTab and clickMessageTab perform the switch without that
 * check. init must run before any tab switch, because the badge images it creates are used there.
 * State is shared through the static chooseTab, DataCenter.currentGroup and
 * DataCenter.m_globalSocialScreen, which the constructor sets and the back-key handler reads.
 */
package com.doodlemobile.social;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.api.ConnectWithFacebook;
import com.doodlemobile.social.api.FetchFriendAPI;
import com.doodlemobile.social.api.FetchGiftAPI;
import com.doodlemobile.social.api.FetchMessageAPI;
import com.doodlemobile.social.dialog.AddFriendDialog;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.ExternalDataCenter;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.xButton;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.Screen.SlotScreen;
import com.callevex.slot.SlotGame;
import com.callevex.slot.supplement.xStage;

public class SocialScreen extends SlotScreen implements SessionManager.SessionUpdateRegister{
	
	static final String tag = "SocialScreen";
	/**
	 * Virtual stage size; every position set in init is in these units.
	 */
	public static final float width = 800;
	public static final float height = 480;
	
	/**
	 * The tab listeners store 1 through 5 in chooseTab, in the same order as these constants.
	 */
	public static final int LOGIN_STAGE = 0;
	public static final int LEADER_STAGE = 1;
	public static final int FRIENDS_STAGE = 2;
	public static final int PROFILE_STAGE = 3;
	public static final int GIFT_STAGE = 4;
	public static final int MESSAGE_STAGE = 5;
	
	/**
	 * Static, so the last chosen tab is shared by all instances and kept after the screen is
	 * disposed.
	 */
	static int chooseTab;
	
	/**
	 * The back key closes at most one overlay per press; the recommended-friends overlay is
	 * checked before the friend-profile overlay, and only when neither is open does the default
	 * handling run.
	 */
	private xStage stage = new xStage(width, height, true, this, true){
		@Override
		public boolean keyDown(int keycode) {
			// The back key first closes an open overlay group before leaving the screen
			if(keycode == Keys.BACK){
				// The flags are read through the globally registered screen, which is the most
				// recently constructed SocialScreen and not necessarily the outer instance.
				if(DataCenter.m_globalSocialScreen != null){
					if(DataCenter.m_globalSocialScreen.bHaveAddedRecomFriendStage){
						DataCenter.m_globalSocialScreen.removeRecomStage();
						return true;
					}else if(DataCenter.m_globalSocialScreen.bHaveAddedFriendProfileStage){
						DataCenter.m_globalSocialScreen.removeFriendProfileStage();
						return true;
					}else{ 
						return super.keyDown(keycode);
					}			
				}else{
					return super.keyDown(keycode);
				}	
			}else{
				return super.keyDown(keycode);
			}	
		}
	};
	
	
	/**
	 * The content groups are created here but are laid out only in init.
	 */
	private LoginGroup loginStage = new LoginGroup();
	
	private LeaderBoardGroup leaderBoardStage = new LeaderBoardGroup();
	private FriendsGroup friendStage = new FriendsGroup();
	private ProfileGroup profileStage = new ProfileGroup();
	/**
	 * These two overlays are not cleared by removeAllStage; the two boolean flags below track
	 * whether each one is on the stage.
	 */
	private RecomFriendGroup recomfriendStage = new RecomFriendGroup();
	private FriendProfileGroup friendProfileGroup = new FriendProfileGroup();
	private GiftGroup giftStage = new GiftGroup();
	private MessageGroup messageStage = new MessageGroup();
	
	/**
	 * A tab whose clickable flag is false is the selected tab.
	 */
	private xButton leaderBoardTab = new xButton(TextureUtils.tab, TextureUtils.tabClick, true);
	private xButton friendsTab = new xButton(TextureUtils.tab, TextureUtils.tabClick, true);
	private xButton profileTab = new xButton(TextureUtils.tab, TextureUtils.tabClick, true);
	private xButton giftTab = new xButton(TextureUtils.tab, TextureUtils.tabClick, true);
	private xButton messageTab = new xButton(TextureUtils.tab, TextureUtils.tabClick, true);

	/**
	 * The badges are null until init runs, and they are hidden when their count is zero.
	 */
	private Image friendsTip;
	private Image giftTip;
	private Image messageTip;
	
	private Label friendsTipText;
	private Label giftTipText;
	private Label messageTipText;



	/**
	 * These flags mirror whether each overlay is attached; the add and remove methods keep them in
	 * step.
	 */
	private boolean bHaveAddedFriendProfileStage = false;
	private boolean bHaveAddedRecomFriendStage = false;
	
	public SocialScreen(SlotGame game){
		super(game);
		// Registers this screen as the global instance that the back-key handler uses.
		DataCenter.m_globalSocialScreen = this;
	}
	
	private ClickListener addFriendsClickListener = new ClickListener(){

		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "inviteFbFriends on click");
			// Clicks are ignored while sign-up is pending.
			if(SessionManager.isNeedSignUp){
				return;
			}
			AddDialog(new AddFriendDialog(SocialScreen.this));
			FlurryAgent.logEvent("tab-add");
		}
	};
	
	private ClickListener leaderTabClickListener = new ClickListener(){

		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "click on leaderBoardTab");
			// currentGroup is set before the sign-up check, so it changes even when the click is
			// then ignored.
			DataCenter.currentGroup = DataCenter.LEADER_GROUP;
			
			if(SessionManager.isNeedSignUp){
				return;
			}
			// The cast assumes this listener is attached only to an xButton.
			xButton tab = (xButton)actor;
			
			// Enabling all tabs and then disabling this one leaves exactly one tab unclickable.
			enableAllTabButton();
			tab.SetClickable(false);
			chooseTab = 1;
			removeAllStage();
			stage.addActor(leaderBoardStage);
			// The friends leaderboard list is rebuilt only when that sub-tab (currTab 2) is
			// active.
			if(LeaderBoardGroup.currTab == 2){
				leaderBoardStage.buildLeaderBoardFriendsTab();
			}
		FlurryAgent.logEvent("tab-leaderboard");
		}
	
	};

	

	
	private ClickListener friendsTabClickListener = new ClickListener(){
	
		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "click on friendsTab");
			// This listener has no sign-up check of its own; buildFriendsTabClick returns early
			// instead, after the tab buttons have already been changed.
			DataCenter.currentGroup = DataCenter.FRIENDS_GROUP;
			xButton tab = (xButton)actor;
			enableAllTabButton();
			tab.SetClickable(false);
			Gdx.app.log(tag, "click on friendsTab---DataCenter.getFriendRecvArrSize():" + DataCenter.getFriendRecvArrSize());
			
			// The first click only sets the loaded flag and requests received friend requests,
			// passing paging keys from DataCenter. The view is not switched there, and because the
			// flag is set before the request, later clicks go straight to buildFriendsTabClick.
			if(DataCenter.bhaveloadfriendtab)
			{
				
				buildFriendsTabClick();
				FlurryAgent.logEvent("tab-friend");
				
			}
			else
			{
				DataCenter.bhaveloadfriendtab = true;
				FetchFriendAPI.getFriendRequest("REQUEST_RECV",DataCenter.getrequestAcLastKeyStr()
						  , DataCenter.getrequestAcLastRangeKeyStr(), DataCenter.getrequestRecvLastKeyStr()
						  , DataCenter.getrequestRecvLastRangeKeyStr(),true).execute();
				FlurryAgent.logEvent("tab-friend request");
			}
			
		}
		
	};
	
	/**
	 * Shows the friends group and rebuilds its list and text. It hides the badge and zeroes the
	 * stored friend count so that updateTip keeps the badge hidden on the next init.
	 */
	public void buildFriendsTabClick()
	{
		if(SessionManager.isNeedSignUp){
			return;
		}
		chooseTab = 2;
		removeAllStage();
		stage.addActor(friendStage);
		friendStage.buildFriends();
		friendStage.buildFriendsTabText();
		friendsTip.visible = false;
		friendsTipText.visible = false;
		
		ExternalDataCenter.setFriendNewsFeedCount(0);
	}
	
	private ClickListener profileTabClickListener = new ClickListener(){

		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "click on profileTab");
			if(SessionManager.isNeedSignUp){
				return;
			}
			xButton tab = (xButton)actor;
			enableAllTabButton();
			tab.SetClickable(false);
			chooseTab = 3;
			removeAllStage();
			stage.addActor(profileStage);
			FlurryAgent.logEvent("tab-profile");
		}
		
	};
	
	private ClickListener giftTabClickListener = new ClickListener(){

		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "click on giftTab");
			if(SessionManager.isNeedSignUp){
				return;
			}
			xButton tab = (xButton)actor;
			enableAllTabButton();
			tab.SetClickable(false);
			
			DataCenter.currentGroup = DataCenter.GIFT_GROUP;
			// While the received-gift list is empty, each click sends a new fetch instead of
			// switching views. The analytics event is logged in both branches.
			if(DataCenter.getRecvGiftArr().size() == 0)
			{
				FetchGiftAPI.getFetchGiftRequest().execute();
			}
			else
			{
				chooseTab = 4;
				removeAllStage();
				stage.addActor(giftStage);
				
	
				// The gift list is rebuilt only when sub-tab 1 is active.
				if(GiftGroup.currTab == 1){
					giftStage.buildGift();
				}

				giftTip.visible = false;
				giftTipText.visible = false;
				ExternalDataCenter.setGiftNewsFeedCount(0);
			}
			
			
			
			FlurryAgent.logEvent("tab-giftbox");

		}
		
	};
	
	/**
	 * Unlike the listener, this always rebuilds the gift list, performs no sign-up check and
	 * leaves the tab buttons unchanged.
	 */
	public void buildClickGiftTab()
	{
		chooseTab = 4;
		removeAllStage();
		stage.addActor(giftStage);
		giftStage.buildGift();
		giftTip.visible = false;
		giftTipText.visible = false;
		ExternalDataCenter.setGiftNewsFeedCount(0);
	}
	
	 private ClickListener messageTabClickListener = new ClickListener(){
			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.log(tag, "click on messageTab");
				if(SessionManager.isNeedSignUp){
					return;
				}
				xButton tab = (xButton)actor;
				enableAllTabButton();
				tab.SetClickable(false);
				
				Gdx.app.log(tag, "-----------sizesize:"+DataCenter.getSendMessageArrSize()+"  "+ DataCenter.getRecvMessageArrSize());
				
				// A fetch is sent only when both the sent and the received lists are empty; in
				// that branch no analytics event is logged.
				if(DataCenter.getSendMessageArrSize() == 0 && DataCenter.getRecvMessageArrSize() == 0)
				{
					FetchMessageAPI.getFetchMessageRequest().execute();
				}
				else
				{
					chooseTab = 5;
					removeAllStage();
					stage.addActor(messageStage);
				
					// The message list is rebuilt only in status 0 on sub-tab 1.
					if(MessageGroup.currStatus == 0 && MessageGroup.currTab == 1)
					{
						messageStage.buildMessage();
					}
					
					messageTip.visible = false;
					messageTipText.visible = false;
					ExternalDataCenter.setMessageNewsFeedCount(0);
					FlurryAgent.logEvent("tab-message");
				}
				
			}

		};
		
		/**
		 * Switches to the message group and always rebuilds the list, without a sign-up check and
		 * without changing the tab buttons.
		 */
		public void clickMessageTab()
		{
			Gdx.app.log(tag, "-----------sizesize:  clickMessageTab");
			chooseTab = 5;
			removeAllStage();
			stage.addActor(messageStage);
				messageStage.buildMessage();
			
			messageTip.visible = false;
			messageTipText.visible = false;
			ExternalDataCenter.setMessageNewsFeedCount(0);
			FlurryAgent.logEvent("tab-message");
		}
		
	
	@Override
	public void init() {
		super.init();
		
		// The stage draws with the screen's camera.
		stage.setCamera(camera);
		
		Image cover = new Image(TextureUtils.title);
		cover.x = 0;
		// Anchors the title image to the top edge; the tabs below reuse its height as their
		// baseline.
		cover.y = height - cover.height;
		stage.addActor(cover);
		
		Image coverText = new Image(TextureUtils.title_slot);
		coverText.x = width / 2 - coverText.width / 2;
		coverText.y = height - 15 - coverText.height;
		stage.addActor(coverText);
		
		xButton addFriendsButton = new xButton(TextureUtils.addFriends);
		addFriendsButton.x = 7;
		addFriendsButton.y = 418;
		addFriendsButton.setClickListener(addFriendsClickListener);
		stage.addActor(addFriendsButton);
		
		// Adjacent tabs overlap by 5 pixels. For example, with a 150-pixel tab region, tabStep is
		// 145 and the tabs start at x 2, 147, 292, 437 and 582.
		float tabStep = TextureUtils.tab.getRegionWidth() - 5;
		leaderBoardTab.x = 2;
		leaderBoardTab.y = height - cover.height;
		leaderBoardTab.setClickListener(leaderTabClickListener);
		stage.addActor(leaderBoardTab);
		
		Image textForLeaderTab = new Image(TextureUtils.text_leaderboard);
		// Centres the label image horizontally over its tab, 10 pixels above the tab's bottom
		// edge.
		textForLeaderTab.x = leaderBoardTab.x + (leaderBoardTab.width - textForLeaderTab.width) / 2;
		textForLeaderTab.y = leaderBoardTab.y + 10;
		stage.addActor(textForLeaderTab);
		
		friendsTab.x = tabStep + 2;
		friendsTab.y = leaderBoardTab.y;
		friendsTab.setClickListener(friendsTabClickListener);
		stage.addActor(friendsTab);
		
		Image textForFriendsTab = new Image(TextureUtils.text_friends);
		textForFriendsTab.x = friendsTab.x + (friendsTab.width - textForFriendsTab.width) / 2;
		textForFriendsTab.y = textForLeaderTab.y;
		stage.addActor(textForFriendsTab);
		
		friendsTip = new Image(TextureUtils.tip3);
		// The badge sits 35 pixels in from the tab's top-right corner, so it overlaps the corner.
		friendsTip.x = friendsTab.x + friendsTab.width - 35;
		friendsTip.y = friendsTab.y + friendsTab.height - 35;
		stage.addActor(friendsTip);
		
		friendsTipText = new Label("", Utils.TIP_STYLE);
		friendsTipText.x = friendsTip.x;
		friendsTipText.y = friendsTip.y + 1;
		friendsTipText.width = friendsTip.width;
		friendsTipText.height = friendsTip.height;
		// 1 = centered
		friendsTipText.setAlignment(1);
		stage.addActor(friendsTipText);
		
		profileTab.x = 2*tabStep + 2;
		profileTab.y = leaderBoardTab.y;
		profileTab.setClickListener(profileTabClickListener);
		stage.addActor(profileTab);
		
		Image textForProfileTab = new Image(TextureUtils.text_profile);
		textForProfileTab.x = profileTab.x + (profileTab.width - textForProfileTab.width) / 2;
		textForProfileTab.y = textForLeaderTab.y;
		stage.addActor(textForProfileTab);
		
		giftTab.x = 3*tabStep + 2;
		giftTab.y = leaderBoardTab.y;
		giftTab.setClickListener(giftTabClickListener);
		stage.addActor(giftTab);
		
		Image textForGiftTab = new Image(TextureUtils.text_giftbox);
		textForGiftTab.x = giftTab.x + (giftTab.width - textForGiftTab.width) / 2;
		textForGiftTab.y = textForLeaderTab.y;
		stage.addActor(textForGiftTab);
		
		giftTip = new Image(TextureUtils.tip3);
		giftTip.x = giftTab.x + giftTab.width - 35;
		giftTip.y = giftTab.y + giftTab.height - 35;
		stage.addActor(giftTip);
		
		giftTipText = new Label("", Utils.TIP_STYLE);
		giftTipText.x = giftTip.x;
		giftTipText.y = giftTip.y + 1;
		giftTipText.width = giftTip.width;
		giftTipText.height = giftTip.height;
		giftTipText.setAlignment(1);
		stage.addActor(giftTipText);
				
		messageTab.x = 4*tabStep + 2;
		messageTab.y = leaderBoardTab.y;
		messageTab.setClickListener(messageTabClickListener);
		stage.addActor(messageTab);
		
		Image textForMessageTab = new Image(TextureUtils.text_message);
		textForMessageTab.x = messageTab.x + (messageTab.width - textForMessageTab.width) / 2;
		textForMessageTab.y = textForLeaderTab.y;
		stage.addActor(textForMessageTab);
		
		messageTip = new Image(TextureUtils.tip3);
		messageTip.x = messageTab.x + messageTab.width - 35;
		messageTip.y = messageTab.y + messageTab.height - 35;
		stage.addActor(messageTip);
		
		messageTipText = new Label("", Utils.TIP_STYLE);
		messageTipText.x = messageTip.x;
		messageTipText.y = messageTip.y + 1;
		messageTipText.width = messageTip.width;
		messageTipText.height = messageTip.height;
		messageTipText.setAlignment(1);
		stage.addActor(messageTipText);
		xButton close_button = new xButton(TextureUtils.screen_close);
		// Keeps the close button 1 pixel inside the top-right corner.
		close_button.x = width - 1 - close_button.width;
		close_button.y = height - 1 -close_button.height;
		close_button.setClickListener(new ClickListener(){

			@Override
			public void click(Actor actor, float x, float y) {
				// Closing reuses the screen's back-key callback.
				onBackKeyClickListener.OnBackKeyClicked();
			}
			
		});
		stage.addActor(close_button);
		
		// The groups are initialised after the header actors, so they are added later and drawn
		// above the header. Most of them get this screen as a back-reference.
		loginStage.init(width, height, this);
		leaderBoardStage.init(width, height);
		friendStage.init(width, height, this);
		profileStage.init(width, height, this);
		giftStage.init(SocialScreen.width, SocialScreen.height, this);
		messageStage.init(SocialScreen.width, SocialScreen.height, this);
		recomfriendStage.init(SocialScreen.width, SocialScreen.height, this);
		friendProfileGroup.init(SocialScreen.width, SocialScreen.height, this);
		
		// updateTip must run after the badges and labels above exist, because it dereferences
		// them.
		updateTip();
		
		// After this call, session changes come back through onSessionUpdate.
		SessionManager.setSessionUpdateRegister(this);
		AddStage(stage);
		
   
		          		
		// On first login the flag is recorded and no recommended-friends overlay is shown; on
		// every later init the overlay is added and its flag is set.
		if(DataCenter.isFirstLogin()){
		      DataCenter.setFirstLogin();
		}else{
		    stage.addActor(recomfriendStage);
		    bHaveAddedRecomFriendStage = true;
		 }
		
		
	}
	
	/**
	 * Replaces any content group with the login group and leaves the tab buttons untouched.
	 */
	public void onNeedSignUp(){
		removeAllStage();
		stage.addActor(loginStage);
	}
	
	/**
	 * Shows and builds the profile group and marks the profile tab as selected, without
	 * re-enabling the other tabs.
	 */
	public void onSignUpSuccess(){
		removeAllStage();
		stage.addActor(profileStage);
		this.profileStage.buildProfile();
		profileTab.SetClickable(false);
				
		
	}
	
	/**
	 * Shows the leaderboard group and marks its tab as selected, without re-enabling the other
	 * tabs.
	 */
	public void onLoginSuccess(){
		removeAllStage();
		stage.addActor(leaderBoardStage);
		leaderBoardTab.SetClickable(false);
	}
	
	/**
	 * Each badge shows "N" for counts above 9, the digit for counts 1 to 9, and is hidden for 0 or
	 * less. For example, 12 shows "N" and 3 shows "3". Badges are never made visible here, so one
	 * hidden earlier stays hidden.
	 */
	private void updateTip(){
		long count = ExternalDataCenter.getFriendNewsFeedCount();
		if(count > 9){
			friendsTipText.setText("N");
		}else if(count > 0){
			friendsTipText.setText(String.valueOf(count));
		}else{
			friendsTip.visible = false;
			friendsTipText.visible = false;
		}
		
		count = ExternalDataCenter.getGiftNewsFeedCount();
		if(count > 9){
			giftTipText.setText("N");
		}else if(count > 0){
			giftTipText.setText(String.valueOf(count));
		}else{
			giftTip.visible = false;
			giftTipText.visible = false;
		}
		
		count = ExternalDataCenter.getMessageNewsFeedCount();
		if(count > 9){
			messageTipText.setText("N");
		}else if(count > 0){
			messageTipText.setText(String.valueOf(count));
		}else{
			messageTip.visible = false;
			messageTipText.visible = false;
		}
		
	}
	
	/**
	 * Must be called before disabling the selected tab so that the previously selected tab becomes
	 * clickable again.
	 */
	private void enableAllTabButton(){
		leaderBoardTab.SetClickable(true);
		friendsTab.SetClickable(true);
		profileTab.SetClickable(true);
		giftTab.SetClickable(true);
		messageTab.SetClickable(true);
	
	}
	

	/**
	 * Removes the six content groups; the recommended-friends and friend-profile overlays are left
	 * in place.
	 */
	private void removeAllStage(){
		stage.removeActor(leaderBoardStage);
		stage.removeActor(loginStage);
		stage.removeActor(friendStage);
		stage.removeActor(profileStage);
		stage.removeActor(giftStage);
		stage.removeActor(messageStage);
	
	}
	
	/**
	 * Also clears the flag, so the back key stops treating the overlay as open.
	 */
	public void removeRecomStage(){
		stage.removeActor(recomfriendStage);
		bHaveAddedRecomFriendStage = false;
	}
	
	public void removeFriendProfileStage(){
		stage.removeActor(friendProfileGroup);
		bHaveAddedFriendProfileStage = false;
	}
	
	/**
	 * Adding the overlay last draws it above the current content group.
	 */
	public void addFriendProfileStage(){
		Gdx.app.log(tag, "-----------------addFriendProfileStage:");
		stage.addActor(friendProfileGroup);
		bHaveAddedFriendProfileStage = true;
	}
	
	public ProfileGroup getProfileGroup(){
		return profileStage;
	}
	
	@Override
	public void update(float dt) {
		super.update(dt);	
	}
	
	@Override
	public void render(float dt) {
		super.render(dt);
	}
	
	@Override
	public void dispose() {
		// Clears the buffers, then sets the clear colour, which takes effect only on later clears.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0, 0, 0);
	
		// Texture disposal goes through the shared TextureUtils, before the stage and the
		// superclass are disposed.
		TextureUtils.disposeTexture();
		
		if(stage != null){
			stage.dispose();
		}
		super.dispose();
	}

	@Override
	public void onSessionUpdate() {
		Gdx.app.log(tag, "onSessionUpdate");
		// On each session update, sends a connect request with the stored Facebook id and user
		// name, passing this screen along with them.
		ConnectWithFacebook.getDefaultRequest(DataCenter.getFacebookId(), DataCenter.getUserName(), this).execute();
		
	}

	public xStage getStage() {
		return stage;
	}
}
