/*
 * Shows a modal panel of three recommended players, taken from DataCenter.getRecomU1 to
 * getRecomU3, each with a large icon, a name and an add button. init lays out every actor at fixed
 * coordinates over an 800 by 480 shadow and ends by calling buildProfile. buildProfile reads the
 * signed-in user and then calls setProfileIcon, which fills the three icons and starts picture
 * downloads when the local user has a Facebook id. Pressing an add button removes it, shows a
 * Request Pending label in the same column and sends a friend request. The static currInstance and
 * curr_head_index are shared by every instance, so the group initialised last receives the
 * listeners' removeActor calls.
 */
package com.doodlemobile.social;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.api.FriendAPI;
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

public class RecomFriendGroup extends Group implements DownloadImage.PostExecute {
	/**
	 * Head icon index, kept in 0 to 7 by makeCurrHeadIndex; it is static, so it is shared by every
	 * instance and kept between openings of the panel.
	 */
	static int curr_head_index;

	private FontImage id_text = new FontImage(TextureUtils.font24, "");
	private Label balance_number_label;
	
	static final String tag = "RecomFriendGroup";

	private DownloadImage profileIcon = new DownloadImage();
	private DownloadImage profileIcon2 = new DownloadImage();
	private DownloadImage profileIcon3 = new DownloadImage();
	
	private Label sendrequestLabel;
	private Label sendrequestLabel2;
	private Label sendrequestLabel3;
	private Image extraBonusImage;

	private SocialScreen socialScreen;
	private xButton visit1Btn;
	private xButton visit2Btn;
	private xButton visit3Btn;

	/**
	 * Set by init; the add-friend listeners remove their button through it, so it must point at
	 * the group that owns that button.
	 */
	public static RecomFriendGroup currInstance;

	private ClickListener closeListener = new ClickListener() {

		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "close clicked");
			// socialScreen is only set by init, so a click that comes before init does nothing
			// instead of failing.
			if (socialScreen != null) {
				socialScreen.removeRecomStage();
			}
		}
	};

	private ClickListener add_friend1_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			// Removing the button prevents a second request for the same user, and the pending
			// label shown next takes its place at y 90 in that column.
			currInstance.removeActor(actor);
			sendrequestLabel.visible = true;
			// The id is recorded in DataCenter before the request is built and executed.
			DataCenter.addSendRequestId(DataCenter.getRecomU1().getDoodleId());
			FriendAPI.sendFriendRequest(DataCenter.getRecomU1().getDoodleId())
					.execute();
		}
	};

	private ClickListener add_friend2_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			currInstance.removeActor(actor);
			sendrequestLabel2.visible = true;
			DataCenter.addSendRequestId(DataCenter.getRecomU2().getDoodleId());
			FriendAPI.sendFriendRequest(DataCenter.getRecomU2().getDoodleId())
					.execute();
		}
	};

	private ClickListener add_friend3_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			currInstance.removeActor(actor);
			sendrequestLabel3.visible = true;
			DataCenter.addSendRequestId(DataCenter.getRecomU3().getDoodleId());
			FriendAPI.sendFriendRequest(DataCenter.getRecomU3().getDoodleId())
					.execute();
		}
	};

	private ClickListener left_click_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			// Stepping left from 0 gives -1, which makeCurrHeadIndex wraps to 7, and then the
			// icons are redrawn.
			curr_head_index--;
			makeCurrHeadIndex();
			setProfileIcon();
		}
	};

	private ClickListener right_click_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			// Stepping right from 7 gives 8, which makeCurrHeadIndex wraps back to 0.
			curr_head_index++;
			makeCurrHeadIndex();
			setProfileIcon();
		}
	};

	private ClickListener connect_with_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			// Passes a message code to the activity's handler and logs an analytics event; the
			// cast only works when Gdx.app is a SlotActivity.
			Gdx.app.log(tag, "connect_with_listener click");
			((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10001);
			FlurryAgent.logEvent("profile-connectfb");
		}
	};

	private ClickListener invite_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "invite_listener click");
			((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10002);
			FlurryAgent.logEvent("profile-invitefb");
		}
	};

	/**
	 * Must run before the group is shown. It sets the size, the screen used for closing and
	 * currInstance, and it reads the names of all three recommended users directly, so they must
	 * be non-null here. Actors are added back to front, so the shadow added first is drawn under
	 * everything else.
	 */
	public void init(float w, float h, SocialScreen s) {
		this.width = w;
		this.height = h;
		this.socialScreen = s;
		currInstance = this;
		

		// The shadow covers the full 800 by 480 area behind the 640 by 340 panel placed at 80, 70.
		Image entenceImage = new Image(TextureUtils.shadow);
		entenceImage.width = 800;
		entenceImage.height = 480;
		addActor(entenceImage);

		Image bottomImg = new Image(TextureUtils.bg4_patch);
		bottomImg.width = 640;
		bottomImg.height = 340;
		bottomImg.x = 80;
		bottomImg.y = 70;
		addActor(bottomImg);

		xButton closeBtn = new xButton(TextureUtils.closeBtn);
		closeBtn.x = 660;
		closeBtn.y = 420 - 60;
		closeBtn.setClickListener(closeListener);
		addActor(closeBtn);

		profileIcon.x = 110;
		profileIcon.y = 140;
		profileIcon.width = 180;
		profileIcon.height = 180;
		addActor(profileIcon);
		
		// Columns start at x 110 and are spaced 200 apart, so the three 180-wide icons sit at 110,
		// 310 and 510 with a 20-pixel gap between them.
		profileIcon2.x = 110+200;
		profileIcon2.y = 140;
		profileIcon2.width = 180;
		profileIcon2.height = 180;
		addActor(profileIcon2);
		
		
		profileIcon3.x = 110+200+200;
		profileIcon3.y = 140;
		profileIcon3.width = 180;
		profileIcon3.height = 180;
		addActor(profileIcon3);

		visit1Btn = new xButton(TextureUtils.buttonadd);
		visit1Btn.x = 110 + 30;
		visit1Btn.y = 90;
		visit1Btn.setClickListener(add_friend1_listener);
		addActor(visit1Btn);
		
		visit2Btn = new xButton(TextureUtils.buttonadd);
		visit2Btn.x = 110 + 30+200;
		visit2Btn.y = 90;
		visit2Btn.setClickListener(add_friend2_listener);
		addActor(visit2Btn);
		
		visit3Btn = new xButton(TextureUtils.buttonadd);
		visit3Btn.x = 110 + 30+200+200;
		visit3Btn.y = 90;
		visit3Btn.setClickListener(add_friend3_listener);
		addActor(visit3Btn);

		// Each pending label sits at y 90, the same height as its column's add button, and stays
		// hidden until that button is clicked.
		sendrequestLabel = new Label("Request Pending",Utils.CREATE_ID_STYLE);
		sendrequestLabel.x = 110;
		sendrequestLabel.y = 90;
		addActor(sendrequestLabel);
		
		sendrequestLabel2 = new Label("Request Pending",Utils.CREATE_ID_STYLE);
		sendrequestLabel2.x = 110+200;
		sendrequestLabel2.y = 90;
		addActor(sendrequestLabel2);
		
		sendrequestLabel3 = new Label("Request Pending",Utils.CREATE_ID_STYLE);
		sendrequestLabel3.x = 110+200+200;
		sendrequestLabel3.y = 90;
		addActor(sendrequestLabel3);
		
		
		sendrequestLabel.visible = false;
		sendrequestLabel2.visible = false;
		sendrequestLabel3.visible = false;
		
		
		Label lucky =  new Label("YOUR LUCKY STAR",Utils.NAME_STYLE);
		lucky.x = 262;
		lucky.y = 370 ;
		lucky.width = 300;
		lucky.setAlignment(8);
		addActor(lucky);
		
		// Names are read only once, here, so a later change to a recommended user shows up only
		// when init runs again.
		Label label_name = new Label(""
				+ DataCenter.getRecomU1().getUserName(), Utils.CREATE_ID_STYLE);
		label_name.x = 142;
		label_name.y = 330 ;
		label_name.width = 300;
		label_name.setAlignment(8);
		addActor(label_name);
		
		Label label_name2 = new Label(""
				+ DataCenter.getRecomU2().getUserName(), Utils.CREATE_ID_STYLE);
		label_name2.x = 142 + 200;
		label_name2.y = 330 ;
		label_name2.width = 300;
		label_name2.setAlignment(8);
		addActor(label_name2);
		
		Label label_name3 = new Label(""
				+ DataCenter.getRecomU3().getUserName(), Utils.CREATE_ID_STYLE);
		label_name3.x = 142 + 200 + 200;
		label_name3.y = 330 ;
		label_name3.width = 300;
		label_name3.setAlignment(8);
		addActor(label_name3);

		// buildProfile runs last, so the icons it sets land on the actors created above.
		buildProfile();

	}

	@Override
	public boolean touchDown(float stageX, float stageY, int pointer) {
		// Returns true whatever the children reported, so this group claims every touch on it,
		// including touches on its empty shadow area.
		super.touchDown(stageX, stageY, pointer);
		return true;
	}

	/**
	 * Any negative index becomes 7 and any index of 8 or more becomes 0, so one step past either
	 * end wraps to the other end.
	 */
	private void makeCurrHeadIndex() {
		if (curr_head_index < 0) {
			curr_head_index = 7;
		} else if (curr_head_index >= 8) {
			curr_head_index = 0;
		}
	}

	/**
	 * Takes the head index from the user's icon type and copies it into DataCenter.headIndex. A
	 * number in 0 to 7, such as "3", is used as it is. An out-of-range number, such as "12",
	 * leaves the previous index unchanged. Text that does not parse, a null user or a null icon
	 * type resets the index to 0.
	 */
	private void setCurrIconIndex(User user) {
		if (user != null && user.getIconType() != null) {
			try {
				int number = Integer.parseInt(user.getIconType());
				if (number < 8 && number >= 0) {
					curr_head_index = number;
				}
			} catch (Exception e) {
				e.printStackTrace();
				curr_head_index = 0;
			}
			DataCenter.headIndex = curr_head_index;
		} else {
			curr_head_index = 0;
			DataCenter.headIndex = curr_head_index;
		}
	}

	/**
	 * A null or non-numeric icon type falls back to icon 0, and so does an out-of-range number,
	 * e.g. 12 gives 0.
	 */
	private void setProfileIcon() {

		// Each recommended user's icon type is parsed and then clamped, so 8 or -1 gives icon 0.
		// The matching built-in big icon is then set as that icon's default region.
		int number = Utils.parseIconType( DataCenter.getRecomU1().getIconType());
		int number1 = Utils.parseIconType(DataCenter.getRecomU2().getIconType());
		int number2 = Utils.parseIconType(DataCenter.getRecomU3().getIconType());
		if (number >= 8 || number<0) {
			number = 0;
		}
		if (number1 >= 8 || number1<0) {
			number1 = 0;
		}
		if (number2 >= 8 || number2<0) {
			number2 = 0;
		}
		
		profileIcon.setDefaultRegion(Utils.getBigIconByIndex(number));
		profileIcon2.setDefaultRegion(Utils.getBigIconByIndex(number1));
		profileIcon3.setDefaultRegion(Utils.getBigIconByIndex(number2));
		
		String iconUrl = FacebookUtils.getBigFacebookIconById(DataCenter.getRecomU1().getFacebookId());
		FacebookUtils.getFacebookIconById(DataCenter.getFacebookId());

		// A download starts only when the local user has a Facebook id and the URL differs from
		// the one already set, so repeated calls from the arrow buttons or buildProfile do not
		// fetch the same picture again.
		if (!Utils.isNull(DataCenter.getFacebookId())
				&& (profileIcon.getDownloadImageUrl() == null || !profileIcon
						.getDownloadImageUrl().equals(iconUrl))) {
			profileIcon.setDownloadImageUrl(iconUrl);
			profileIcon.setPostExecuteCallback(this);
			profileIcon.execute();
		}
		
		String iconUrl2 = FacebookUtils.getBigFacebookIconById(DataCenter.getRecomU2().getFacebookId());
		if (!Utils.isNull(DataCenter.getFacebookId())
				&& (profileIcon2.getDownloadImageUrl() == null || !profileIcon2
						.getDownloadImageUrl().equals(iconUrl2))) {
			profileIcon2.setDownloadImageUrl(iconUrl2);
			profileIcon2.setPostExecuteCallback(this);
			profileIcon2.execute();
		}
		
		String iconUrl3 = FacebookUtils.getBigFacebookIconById(DataCenter.getRecomU3().getFacebookId());
		if (!Utils.isNull(DataCenter.getFacebookId())
				&& (profileIcon3.getDownloadImageUrl() == null || !profileIcon3
						.getDownloadImageUrl().equals(iconUrl3))) {
			profileIcon3.setDownloadImageUrl(iconUrl3);
			profileIcon3.setPostExecuteCallback(this);
			profileIcon3.execute();
		}
		
		

	}

	/**
	 * The ID text and the icons are updated only when the self user and its name are known;
	 * otherwise setProfileIcon is not called from here.
	 */
	public void buildProfile() {
		Gdx.app.log(tag, "build Profile");

		User user = DataCenter.getSelf();
		if (user != null && user.getUserName() != null) {
			id_text.setText("SLOT ID: " + user.getUserName().toString());
			id_text.setScale(0.7f);
			id_text.setColor(Utils.CREATE_ID_COLOR);
			setCurrIconIndex(user);
			setProfileIcon();
		}

		if (balance_number_label != null) {
			balance_number_label.setText(Utils.toNumber(ExternalDataCenter
					.getUserBalance()));
		}

		// When the Facebook session is valid but no Facebook name is stored yet, a message code is
		// posted to the activity's handler.
		if (FacebookHelper.isSessionValid()
				&& Utils.isNull(FacebookHelper.facebookName)) {
			((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10003);
		}
	}

	/**
	 * Left empty, so a finished download triggers nothing further in this group.
	 */
	@Override
	public void onDownloadOver() {

	}
}
