/*
 * Builds and refreshes a profile panel as a scene2d group. init lays out the header, a large head
 * icon with left and right arrows and a confirm button, stat labels, gender icons and Facebook
 * buttons. It then calls buildProfile, which fills them from DataCenter, ExternalDataCenter and
 * the Facebook session. The arrows cycle a static head index through eight built-in icons, and
 * confirm stores it in DataCenter.headIndex and sends a change-icon request. When a Facebook id
 * exists, setProfileIcon downloads Facebook pictures over the built-in icons, and the big
 * picture's completion callback ends icon browsing.
 */
package com.doodlemobile.social;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.api.ChangeIconAPI;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.ExternalDataCenter;
import com.doodlemobile.social.utils.FacebookUtils;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.DownloadImage;
import com.doodlemobile.supplement.FontImage;
import com.doodlemobile.supplement.xButton;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.FacebookHelper;
import com.callevex.slot.SlotActivity;

public class ProfileGroup extends Group implements DownloadImage.PostExecute {
	static final String tag = "ProfileGroup----";
	/**
	 * Static, so it is shared by every instance. It holds the head icon currently shown, kept in 0
	 * to 7 by makeCurrHeadIndex, and differs from DataCenter.headIndex while the user browses
	 * without confirming.
	 */
	static int curr_head_index;
	private SocialScreen socialScreen;
	private xButton leftBtn;
	private xButton rightBtn;
	private xButton confirmBtn;
	private xButton connectWithFbBtn;
	private xButton inviteFriendsBtn;
	private Label earn_400_label;
	private FontImage id_text = new FontImage(TextureUtils.font24, "");

	/**
	 * Large head picture; its downloads report back to this group through onDownloadOver.
	 * profileSmallIcon below is the header-sized copy and registers no callback.
	 */
	private DownloadImage profileIcon = new DownloadImage();
	private DownloadImage profileSmallIcon = new DownloadImage();
	Image genderfemale;
	Image gendermale;
	private Label balance_number_label;
	/**
	 * Points at the last instance whose init ran, so other code can reach the live panel.
	 */
	public static ProfileGroup currInstance;
	public void init(float width, float height, SocialScreen socialScreen) {
		this.width = width;
		this.height = height;
		this.socialScreen = socialScreen;
		currInstance = this;
		
		Image lineImage = new Image(TextureUtils.line);
		lineImage.x = 330;
		addActor(lineImage);
		
		Image labelImage = new Image(TextureUtils.label);
		labelImage.y = height - 121.0f -labelImage.height + 1;
		addActor(labelImage);
		
		Image shadowImage = new Image(TextureUtils.shadow_patch);	
		shadowImage.width = 800;
		shadowImage.height = 21;
		shadowImage.y = labelImage.y - shadowImage.height;
		addActor(shadowImage);
		
		Image bgImage = new Image(TextureUtils.bg2_patch);
		bgImage.width = 315;
		bgImage.height = 40f;
		bgImage.x = 10f;
		// Centres the background bar vertically within the label strip.
		bgImage.y = labelImage.y + (labelImage.height - bgImage.height)/2;
		
		addActor(bgImage);
		
		profileSmallIcon.x = bgImage.x + 8f;
		profileSmallIcon.y = bgImage.y + 6f ;
		profileSmallIcon.width = 30f; profileSmallIcon.height = 30f;
		addActor(profileSmallIcon);
		
		// 8 = left alignment
		id_text.setAlign(8);
		id_text.x = shadowImage.x + 55f;
		id_text.y = (height-121f) - 20f;  
		addActor(id_text);
		
		xButton changeIdBtn = new xButton(TextureUtils.changeId);
		changeIdBtn.x = id_text.x + 590f;
		changeIdBtn.y = bgImage.y - 2f ;
		changeIdBtn.setClickListener(changeNameListener) ;
		addActor(changeIdBtn);
		
		profileIcon.x = 70f;
		profileIcon.y = 80;
		profileIcon.width = 180f;
		profileIcon.height = 180f;
		addActor(profileIcon);

		leftBtn = new xButton(TextureUtils.left_arrow);
		// Centres each arrow 130 units left or right of the icon's centre and level with the
		// icon's vertical middle.
		leftBtn.x = profileIcon.x + profileIcon.width/2 - 130f - leftBtn.width/2;
		leftBtn.y = profileIcon.y + profileIcon.height/2 - leftBtn.height/2;
		leftBtn.setClickListener(left_click_listener);
		addActor(leftBtn);
		
		rightBtn = new xButton(TextureUtils.right_arrow);
		rightBtn.x = profileIcon.x + profileIcon.width/2 + 130f - rightBtn.width/2;
		rightBtn.y = leftBtn.y;
		rightBtn.setClickListener(right_click_listener);
		addActor(rightBtn);

		confirmBtn = new xButton(TextureUtils.confirmBtn);
		confirmBtn.x = profileIcon.x + profileIcon.width/2 - confirmBtn.width/2;
		confirmBtn.y = profileIcon.y - 60f;
		confirmBtn.setClickListener(confirmListener);
		addActor(confirmBtn);

		connectWithFbBtn = new xButton(TextureUtils.connectWithFb);
		connectWithFbBtn.x = 580f - connectWithFbBtn.width/2;
		connectWithFbBtn.y = 40f;
		connectWithFbBtn.setClickListener(connect_with_listener);
		addActor(connectWithFbBtn);

		inviteFriendsBtn = new xButton(TextureUtils.inviteBtn);
		inviteFriendsBtn.x = 585f - inviteFriendsBtn.width/2;
		inviteFriendsBtn.y = 20f;
		inviteFriendsBtn.setClickListener(invite_listener);
		addActor(inviteFriendsBtn);

		// alignment 8 = left, 16 = right
		Label level_label =new Label("Level:", Utils.CREATE_ID_STYLE);
		level_label.x = 382f;
		level_label.y = 230f;
		level_label.width = 200f;
		level_label.setAlignment(8);
		addActor(level_label);
		
		// The stat values are read once here; of them, only the balance is rewritten later by
		// buildProfile.
		Label level_number_label = new Label(Utils.toNumber(ExternalDataCenter.getUserLevel()), Utils.CREATE_ID_STYLE);
		level_number_label.x = 575f;
		level_number_label.y = level_label.y;
		level_number_label.width = 180f;
		level_number_label.setAlignment(16);
		addActor(level_number_label);
		Label balance_label = new Label("Balance:", Utils.CREATE_ID_STYLE);
		balance_label.x = level_label.x;
		balance_label.y = level_label.y - 30;
		balance_label.width = 200f;
		balance_label.setAlignment(8);
		addActor(balance_label);
		
		balance_number_label = new Label(Utils.toNumber(ExternalDataCenter.getUserBalance()), Utils.CREATE_ID_STYLE);
		balance_number_label.x = level_number_label.x;
		balance_number_label.y = balance_label.y;
		balance_number_label.width = 180f;
		balance_number_label.setAlignment(16);
		addActor(balance_number_label);
		Label spins_label = new Label("Number of spins:", Utils.CREATE_ID_STYLE);
		spins_label.x = level_label.x;
		spins_label.y = level_label.y - 60;
		spins_label.width = 200f;
		spins_label.setAlignment(8);
		addActor(spins_label);
		Label spins_number = new Label(Utils.toNumber(ExternalDataCenter.getNumberOfSpins()), Utils.CREATE_ID_STYLE);
		spins_number.x = level_number_label.x;
		spins_number.y = spins_label.y;
		spins_number.width = 180f;
		spins_number.setAlignment(16);
		addActor(spins_number);
		Label biggest_label = new Label("Biggest Winning:", Utils.CREATE_ID_STYLE);
		biggest_label.x = level_label.x;
		biggest_label.y = level_label.y - 90;
		biggest_label.width = 200f;
		biggest_label.setAlignment(8);
		addActor(biggest_label);
		Label biggest_number = new Label(Utils.toNumber(ExternalDataCenter.getBiggestWin()), Utils.CREATE_ID_STYLE);
		biggest_number.x = level_number_label.x;
		biggest_number.y = biggest_label.y;
		biggest_number.width = 180f;
		biggest_number.setAlignment(16);
		addActor(biggest_number);
		Label total_label = new Label("Total Winning:", Utils.CREATE_ID_STYLE);
		total_label.x = level_label.x;
		total_label.y = level_label.y - 120;
		total_label.width = 200f;
		total_label.setAlignment(8);
		addActor(total_label);
		Label total_number = new Label(Utils.toNumber(ExternalDataCenter.getTotalWinnings()), Utils.CREATE_ID_STYLE);
		total_number.x = level_number_label.x;
		total_number.y = total_label.y;
		total_number.width = 180f;
		total_number.setAlignment(16);
		addActor(total_number);
		
		genderfemale = new Image(TextureUtils.iconfemale);
		genderfemale.x = 725;
		genderfemale.y = 257;
		addActor(genderfemale);

		gendermale = new Image(TextureUtils.iconmale);
		gendermale.x = 725;
		gendermale.y = 257;
		addActor(gendermale);	
		
		earn_400_label = new Label("FB connect earn 400 coins", Utils.CREATE_ID_STYLE);
		Gdx.app.log(tag, "----------------facebookID:"  + DataCenter.getSelf().getFacebookId());
		// Blanks the hint text when the user already has a Facebook id; buildProfile separately
		// shows or hides the label by session validity.
		if(DataCenter.getSelf().getFacebookId()!=null){
			earn_400_label.setText("");
		}
		earn_400_label.x = level_number_label.x - 70f -65;
	    earn_400_label.y = 20f;
	    addActor(earn_400_label);
	    // Runs after every widget exists, so the null checks in buildProfile and setProfileIcon
	    // pass and the panel is populated on first show.
	    buildProfile();
	}

	private ClickListener changeNameListener = new ClickListener() {
		 @Override
		 public void click(Actor actor, float x, float y) {
			 Gdx.app.log(tag, "changeNameBtn clicked");
			 // The message goes out only after init has stored socialScreen. Casting Gdx.app to
			 // SlotActivity requires the app to run as that activity.
			 if(socialScreen!=null){
				((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10015);
				FlurryAgent.logEvent("profile-change");
			 }

		 }
	 };

	private ClickListener confirmListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "confirm: " + curr_head_index);
			// The choice is stored locally before the request is sent and without waiting for it.
			// The button hides because the shown index now equals the stored one.
			DataCenter.headIndex = curr_head_index;
			confirmBtn.visible = false;

			ChangeIconAPI.getDefaultRequest(curr_head_index).execute();
		}
	};

	private ClickListener left_click_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			// Decrements, then wraps; for example, from 0 the index becomes -1 and
			// makeCurrHeadIndex turns it into 7.
			curr_head_index--;
			Gdx.app.log("profilegroup-------------","currheadindex:"+curr_head_index);
			makeCurrHeadIndex();
			setProfileIcon();
		}
	};

	private ClickListener right_click_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			curr_head_index++;
			makeCurrHeadIndex();
			setProfileIcon();
		}
	};
	private ClickListener connect_with_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "connect_with_listener click");
			((SlotActivity)Gdx.app). mHandler.sendEmptyMessage(10001);
			FlurryAgent.logEvent("profile-connectfb");
		}
	};
	private ClickListener invite_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "invite_listener click");
			((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10002);
			FlurryAgent.logEvent("profile-invitefb");
		}
	};

	// wraps the head index around the 8 available icons
	private void makeCurrHeadIndex() {
		// Wraps only one step past either end, which is all a single arrow click can produce; for
		// example, 8 becomes 0.
		if (curr_head_index < 0) {
			curr_head_index = 7;
		} else if (curr_head_index >= 8) {
			curr_head_index = 0;
		}
	}

	/**
	 * Parses the user's icon type as an index. A null user or icon type gives 0, and a non-numeric
	 * string gives 0. A numeric value outside 0 to 7, such as "12", leaves curr_head_index at its
	 * previous value. Each path except the early return ends by copying the result into
	 * DataCenter.headIndex.
	 */
	private void setCurrIconIndex(User user) {
		if (user == null || user.getIconType() == null) {
			curr_head_index = 0;
			DataCenter.headIndex = 0;
			return;
		}
		String icon = user.getIconType();
		try {
			int index = Integer.parseInt(icon);
			if (index < 8 && index >= 0) {
				curr_head_index = index;
			}
		} catch (Exception e) {
			e.printStackTrace();
			curr_head_index = 0;
		}
		DataCenter.headIndex = curr_head_index;
	}

	/**
	 * Shows the built-in icons for the current index first. If a Facebook id exists, it starts a
	 * download only when the URL differs from the one already set, so repeated calls do not
	 * restart a finished or running download.
	 */
	private void setProfileIcon() {
		profileIcon.setDefaultRegion(Utils.getBigIconByIndex(curr_head_index));
		profileSmallIcon.setDefaultRegion(Utils.getSmallIconByIndex(curr_head_index));
		String bigFacebookIconUrl = FacebookUtils.getBigFacebookIconById(DataCenter.getFacebookId());
		String facebook_icon = FacebookUtils.getFacebookIconById(DataCenter.getFacebookId());
		
		if (!Utils.isNull(DataCenter.getFacebookId())) {
			if (profileIcon.getDownloadImageUrl() == null
					|| !profileIcon.getDownloadImageUrl().equals(bigFacebookIconUrl)) {
				profileIcon.setDownloadImageUrl(bigFacebookIconUrl);
				// Only the big icon registers this group as its callback, so onDownloadOver reacts
				// to the big picture alone.
				profileIcon.setPostExecuteCallback(this);
				profileIcon.execute();
			}
			if (profileSmallIcon.getDownloadImageUrl() == null
					|| !profileSmallIcon.getDownloadImageUrl().equals(facebook_icon)) {
				profileSmallIcon.setDownloadImageUrl(facebook_icon);
				profileSmallIcon.execute();
			}
		}

		// Confirm appears only while the browsed index differs from the stored one; for example,
		// browsing from stored 3 to 4 shows it, and returning to 3 hides it.
		if (confirmBtn != null) {
			if (curr_head_index == DataCenter.headIndex) {
				confirmBtn.visible = false;
			} else {
				confirmBtn.visible = true;
			}
		}
		
	}

	public void buildProfile() {
		Gdx.app.log(tag, "build Profile");
		Gdx.app.log(tag, "build Profile-----------------DataCenter.isFemale()):" + DataCenter.isFemale());
		// Both gender images sit at the same position, so exactly one of them is made visible.
		if (DataCenter.isFemale()) {
			if (gendermale != null && genderfemale != null) {
				gendermale.visible = false;
				genderfemale.visible = true;
			}
		}else {
			if (gendermale != null && genderfemale != null) {
				gendermale.visible = true;
				genderfemale.visible = false;
			}
		}

		User self = DataCenter.getSelf();
		// The id text and icons update only when the user has a name; otherwise the previous icon
		// stays. setCurrIconIndex must precede setProfileIcon so the icons and the confirm state
		// use the stored index.
		if (self != null && self.getUserName() != null) {	
			
			id_text.setText("SLOT ID: "+self.getUserName());
			id_text.setScale(0.7f);
			id_text.setColor(Utils.CREATE_ID_COLOR);
			setCurrIconIndex(self);
			setProfileIcon();
		}

		if (connectWithFbBtn != null && inviteFriendsBtn != null) {
			// A valid session shows the invite button; otherwise the connect button and the reward
			// hint are shown.
			if (FacebookHelper.isSessionValid()) {
				connectWithFbBtn.visible = false;
				inviteFriendsBtn.visible = true;
				earn_400_label.visible = false;
			} else {
				connectWithFbBtn.visible = true;
				earn_400_label.visible = true;
				inviteFriendsBtn.visible = false;
			}
		}

		if(balance_number_label!=null){
			balance_number_label.setText(Utils.toNumber(ExternalDataCenter.getUserBalance()));
		}
		// Posts message 10003 when the session is valid but no Facebook name is known yet.
		if(FacebookHelper.isSessionValid() && Utils.isNull(FacebookHelper.facebookName)) {
			((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10003);
		}
	}

	@Override
	public void onDownloadOver() {
		if (confirmBtn != null) {
			confirmBtn.visible = false;
			curr_head_index = DataCenter.headIndex;
		}
		if (leftBtn != null) {
			leftBtn.visible = false;
		}
		if (rightBtn != null) {
			rightBtn.visible = false;
		}
	}

}
