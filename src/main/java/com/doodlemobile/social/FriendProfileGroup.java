/*
 * A modal scene2d panel shows one player's profile (picture, name, gender icon, level, balance and
 * weekly bet) over a dimmed backdrop, with action buttons that depend on how the viewer relates to
 * that player. init must run first: it lays out the widgets, creates the buttons through
 * initButton and fills the labels from the local player's data through buildProfile. buildGroup
 * then binds the panel to a chosen user and sets which buttons are visible. The click listeners
 * send friend, gift and accept requests through FriendAPI and GiftAPI, record the ids in
 * DataCenter so later rebuilds reflect them, and close the panel through the owning SocialScreen.
 * Some actions go to the Android side as message codes posted to the activity's handler.
 */
package com.doodlemobile.social;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.api.FriendAPI;
import com.doodlemobile.social.api.GiftAPI;
import com.doodlemobile.social.dialog.ReplyMessageDialog;
import com.doodlemobile.social.dialog.UnFriendDialog;
import com.doodlemobile.social.module.Gift;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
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
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * 好友的Profile信息
 * 包括：用户头像、昵称、属性（性别、级别、余额、每周赢钱）
 */
public class FriendProfileGroup extends Group implements DownloadImage.PostExecute {
	static final String tag = "FriendProfileGroup";
	/**
	 * buildProfile fills this with the local player's name, scaled to 0.7 and tinted.
	 */
	private FontImage id_text = new FontImage(TextureUtils.font24, "");
	/**
	 * Shows a bundled default icon region until the download started in setProfileIcon finishes,
	 * and this group registers itself as the post-execute callback.
	 */
	private DownloadImage profileIcon = new DownloadImage();
	/**
	 * These stay null until init creates them, which is why buildGroup and buildProfile check them
	 * before setting text.
	 */
	private Label level_number_label, balance_number_label, numberSpin_number_label, name_label;
	/**
	 * Both icons sit at the same spot (610, 310), and buildGroup makes exactly one of them
	 * visible.
	 */
	private Image genderfemale, gendermale;

	/**
	 * 叉子（关闭）
	 */
	private ClickListener closeListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "close clicked");
			if (socialScreen != null)
				socialScreen.removeFriendProfileStage();
		}
	};
	private ClickListener add_friend1_listener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			// Removes the pressed button from the panel of the most recent init, not from this
			// instance in particular.
			currInstance.removeActor(actor);

			// The id is recorded before the request goes out, so a later buildGroup for this user
			// takes the pending branch through isSendRequestContain.
			DataCenter.addSendRequestId(DataCenter.getRecomU1().getDoodleId());

			FriendAPI.sendFriendRequest(DataCenter.getRecomU1().getDoodleId()).execute();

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
	private xButton unFriendButton, sendReq, giftBtn, messageBtn, accpetBtn, giftedBtn;
	private ClickListener sendRequestListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {
				// Gives the same state that buildGroup shows for a recorded pending request: no
				// send or unfriend button, only the pending label.
				sendReq.visible = false;
				unFriendButton.visible = false;
				sendrequestLabel.visible = true;
				String doodleId = null;
				if (user != null) {
					doodleId = user.getDoodleId();
				}

				// Recording the id lets rebuilds show the request as pending before the server
				// relation changes.
				DataCenter.addSendRequestId(doodleId);
				FriendAPI.sendFriendRequest(doodleId).execute();
				actor.visible = false;
				bulidAddFriend();
				FlurryAgent.logEvent("add-senreq");
			}
		}
	};
	private ClickListener unFriendClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {
				// Relies on buildGroup having set user; this listener has no null check.
				final String doodleId = user.getDoodleId();
				Gdx.app.log(tag, "unFriend doodleId: " + doodleId);
				if (socialScreen != null) {
					// Closing the stage and opening the dialog wait until the next frame, after
					// the touch dispatch that is running this listener.
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							sendrequestLabel.visible = false;
							socialScreen.removeFriendProfileStage();
							socialScreen.AddDialog(new UnFriendDialog(socialScreen, doodleId,
									DataCenter.m_globalFriendsGroup));
						}
					});

				}
				FlurryAgent.logEvent("fre-fre-unfre");
			}
		}
	};
	ArrayList<Gift> giftSendArrs = null;

	private ClickListener giftClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			// With 12 gifts counted today from the server list, 5 ids gifted this session and 3
			// sent back, the sum is 20, so only the handler message fires and no gift is sent; at
			// a sum of 19 the gift goes out.
			if (actor instanceof xButton) {
				// at most 20 gifts per day
				if (getSendGiftCountInToday() + DataCenter.getSendGiftFriendIdSetSize() + DataCenter.getSendBackGiftFriendIdSize() >= 20) {
					((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10018);
				} else {
					String doodleId = user.getDoodleId();
					// The recorded id counts toward the daily limit above and makes buildGroup
					// show the gifted button for this friend; buildFriends rebuilds the shared
					// friends list.
					DataCenter.addSendGiftFriendId(doodleId);
					GiftAPI.sendGiftRequest(doodleId, "50coins").execute();
					DataCenter.m_globalFriendsGroup.buildFriends();
					giftBtn.visible = false;
					giftedBtn.visible = true;
				}
				FlurryAgent.logEvent("fre-fre-gift");
			}
		}
	};
	private ClickListener messageClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {

				// The recipient is handed to ReplyMessageDialog through a static field before the
				// message is posted, so the dialog reads it from there; a null user does nothing.
				User toFriend = user;
				if (toFriend != null) {
					ReplyMessageDialog.toFriend = toFriend;
					((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10009);
					FlurryAgent.logEvent("fre-fre-msg");
				}
			}
		}
	};
	/**
	 * The gifted button only posts a handler message and changes no state here.
	 */
	private ClickListener giftedClickListener = new ClickListener() {

		@Override
		public void click(Actor actor, float x, float y) {
			((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10016);

		}
	};
	private ClickListener acceptClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {
				String doodleId = user.getDoodleId();
				Gdx.app.log(tag, "accept doodleId: " + doodleId);
				// After the accept request, the id is recorded so buildGroup treats the user as a
				// friend through isAcceptFriendContain, and the counters move one from received to
				// accepted before the friends list and tab text are rebuilt.
				FriendAPI.acceptFriendRequest(doodleId).execute();
				DataCenter.addAcceptFriendId(doodleId);
				DataCenter.decrementRequestRecvCount();
				DataCenter.incrementRequestAcCount();
				if (socialScreen != null)
					socialScreen.removeFriendProfileStage();
				DataCenter.m_globalFriendsGroup.buildFriends();
				DataCenter.m_globalFriendsGroup.buildFriendsTabText();
			}
		}
	};

	/**
	 * Set by each init call, so it always refers to the last panel initialised.
	 */
	public static FriendProfileGroup currInstance;
	private SocialScreen socialScreen;
	private Label sendrequestLabel;

	private User user;

	/**
	 * Must run before buildGroup, because the buttons and labels that buildGroup toggles are
	 * created here.
	 */
	public void init(float width, float height, SocialScreen socialScreen) {
		this.width = width;
		this.height = height;
		this.socialScreen = socialScreen;
		FriendProfileGroup.currInstance = this;

		// The shadow spans the full 800x480 screen behind the panel.
		Image bg = new Image(TextureUtils.shadow);
		bg.width = 800;
		bg.height = 480;
		addActor(bg);

		// Centred panel: 80 + 640 + 80 = 800 wide and 70 + 340 + 70 = 480 high.
		Image image = new Image(TextureUtils.bg4_patch);
		image.width = 640;
		image.height = 340;
		image.x = 80;
		image.y = 70;
		addActor(image);

		final xButton closeBtn = new xButton(TextureUtils.closeBtn);
		closeBtn.x = 660;
		closeBtn.y = 360;
		closeBtn.setClickListener(closeListener);
		addActor(closeBtn);

		profileIcon.x = 110;
		profileIcon.y = 165;
		profileIcon.width = 180;
		profileIcon.height = 180;
		addActor(profileIcon);

		name_label = new Label("", Utils.NAME_STYLE);
		name_label.x = 330;
		name_label.y = 320;
		name_label.width = 300;
		name_label.setAlignment(8);
		addActor(name_label);
		Label level_string_label = new Label("Level:", Utils.CREATE_ID_STYLE);
		level_string_label.x = 330;
		level_string_label.y = 270;
		level_string_label.width = 200;
		level_string_label.setAlignment(8);
		addActor(level_string_label);
		// These start with the local player's values from ExternalDataCenter; buildGroup
		// overwrites them with the shown user's data.
		level_number_label = new Label(Utils.toNumber(ExternalDataCenter.getUserLevel()), Utils.CREATE_ID_STYLE);
		level_number_label.x = 440;
		level_number_label.y = level_string_label.y;
		level_number_label.width = 180;
		level_number_label.setAlignment(16);
		addActor(level_number_label);

		Label balance_string_label = new Label("Balance:", Utils.CREATE_ID_STYLE);
		balance_string_label.x = 330;
		// Rows step down 40 px: level at 270, balance at 230, weekly winning at 190.
		balance_string_label.y = level_string_label.y - 40;
		balance_string_label.width = 200;
		balance_string_label.setAlignment(8);
		addActor(balance_string_label);
		balance_number_label = new Label(Utils.toNumber(ExternalDataCenter.getUserBalance()), Utils.CREATE_ID_STYLE);
		balance_number_label.x = 440;
		balance_number_label.y = balance_string_label.y;
		balance_number_label.width = 180;
		balance_number_label.setAlignment(16);
		addActor(balance_number_label);

		Label numberSpin_string_label = new Label("Weekly Winning:", Utils.CREATE_ID_STYLE);
		numberSpin_string_label.x = 330;
		numberSpin_string_label.y = level_string_label.y - 80;
		numberSpin_string_label.width = 200;
		numberSpin_string_label.setAlignment(8);
		addActor(numberSpin_string_label);
		numberSpin_number_label = new Label(Utils.toNumber(ExternalDataCenter.getNumberOfSpins()), Utils.CREATE_ID_STYLE);
		numberSpin_number_label.x = 440;
		numberSpin_number_label.y = numberSpin_string_label.y;
		numberSpin_number_label.width = 180;
		numberSpin_number_label.setAlignment(16);
		addActor(numberSpin_number_label);

		genderfemale = new Image(TextureUtils.iconfemale);
		genderfemale.x = 610;
		genderfemale.y = 310;
		addActor(genderfemale);

		gendermale = new Image(TextureUtils.iconmale);
		gendermale.x = 610;
		gendermale.y = 310;
		addActor(gendermale);

		// initButton runs before buildProfile; both finish before any buildGroup call can use the
		// buttons.
		initButton();
		buildProfile();
	}

	/**
	 * Unfriend, accept and send-request share the slot (140, 90), and gift and gifted overlap near
	 * (350, 90), so buildGroup shows at most one button of each group.
	 */
	public void initButton() {
		unFriendButton = new xButton(TextureUtils.unFriendBtn);
		unFriendButton.x = 140;
		unFriendButton.y = 90;
		unFriendButton.setClickListener(unFriendClickListener);
		addActor(unFriendButton);

		accpetBtn = new xButton(TextureUtils.acceptBtn);
		accpetBtn.x = 140;
		accpetBtn.y = 90;
		accpetBtn.setClickListener(acceptClickListener);
		addActor(accpetBtn);

		sendReq = new xButton(TextureUtils.sendReqBtn);
		sendReq.x = 140;
		sendReq.y = 90;
		sendReq.setClickListener(sendRequestListener);
		addActor(sendReq);

		sendrequestLabel = new Label("Request Pending", Utils.CREATE_ID_STYLE);
		// The pending label sits in the same slot, nudged 8 px left and 7 px up.
		sendrequestLabel.x = 140 - 8;
		sendrequestLabel.y = 90 + 7;
		addActor(sendrequestLabel);

		giftBtn = new xButton(TextureUtils.giftBtn);
		giftBtn.x = 350;
		giftBtn.y = 90;
		giftBtn.setClickListener(giftClickListener);
		addActor(giftBtn);

		messageBtn = new xButton(TextureUtils.messageBtn);
		messageBtn.x = 530;
		messageBtn.y = 90;
		messageBtn.setClickListener(messageClickListener);
		addActor(messageBtn);

		giftedBtn = new xButton(TextureUtils.giftedBtn);
		giftedBtn.x = 350 + 5;
		giftedBtn.y = 90 + 5;
		giftedBtn.setClickListener(giftedClickListener);
		addActor(giftedBtn);
	}

	/**
	 * Dereferences user and userInfo without checks, so both must be non-null. The panel string
	 * "friendsrequest" (any case) forces the accept-only layout; otherwise the layout follows the
	 * stored relation together with ids recorded in DataCenter this session.
	 */
	public void buildGroup(User user, UserInfo userInfo, String clickPanelString) {
		this.user = user;
		String doodleId = user.getDoodleId();
		Gdx.app.log("FriendProfileGroup-buildGroup-----------------", "clickPanelString:" + clickPanelString);
		// A player viewed from the request list can only be accepted; every other button is
		// hidden.
		if (clickPanelString != null && clickPanelString.equalsIgnoreCase("friendsrequest")) {
			accpetBtn.visible = true;
			unFriendButton.visible = false;
			sendReq.visible = false;
			sendrequestLabel.visible = false;
			giftedBtn.visible = false;
			giftBtn.visible = false;
			messageBtn.visible = false;
		} else {
			accpetBtn.visible = false;
			int relation = Utils.getFriendRelationById(doodleId);
			// Relation 6 or 3, or an accept recorded this session, counts as a friend unless an
			// unfriend was recorded for the same id.
			if ((relation == 6 || relation == 3 || DataCenter.isAcceptFriendContain(doodleId))
					&& !DataCenter.isUnFriendContain(doodleId)) {
				unFriendButton.visible = true;
				sendReq.visible = false;
				sendrequestLabel.visible = false;
				// A gift counts as sent if Utils reports it, or if this session recorded either a
				// gift or a gift sent back to this id.
				if (Utils.isGiftAlreadySent(doodleId) || DataCenter.isSendGiftFriendContain(doodleId)
						|| DataCenter.isSendBackGiftFriendContain(doodleId)) {

					giftedBtn.visible = true;
					giftBtn.visible = false;

				} else {
					giftedBtn.visible = false;
					giftBtn.visible = true;
				}

				messageBtn.visible = true;

			} else if (relation == 1 || DataCenter.isSendRequestContain(doodleId)) {

				// Relation 1 or a request recorded this session shows only the pending label.
				unFriendButton.visible = false;
				sendReq.visible = false;
				sendrequestLabel.visible = true;
				giftBtn.visible = false;
				giftedBtn.visible = false;
				messageBtn.visible = false;
			} else {
				// Any other player gets only the send-request button.
				unFriendButton.visible = false;
				sendReq.visible = true;
				sendrequestLabel.visible = false;
				giftBtn.visible = false;
				giftedBtn.visible = false;
				messageBtn.visible = false;
			}
		}

		// The weekly bet fills the "Weekly Winning" row.
		if (name_label != null)
			name_label.setText("" + user.getUserName());
		if (numberSpin_number_label != null)
			numberSpin_number_label.setText("" + userInfo.getWeeklyBet());
		if (balance_number_label != null)
			balance_number_label.setText("" + userInfo.getBalance());
		if (level_number_label != null) {
			// The shown level is derived from the current and last experience values by Setting,
			// not read directly.
			long lastExp = userInfo.getLastExp();
			long nowExp = userInfo.getExp();
			level_number_label.setText("" + Setting.getLevelByExpAndLastExp(nowExp, lastExp));
		}

		// Any user for whom isFemale is false gets the male icon.
		if (DataCenter.isFemale(user)) {
			if (genderfemale != null) {
				genderfemale.visible = true;
				gendermale.visible = false;
			}
		} else {
			if (genderfemale != null) {
				genderfemale.visible = false;
				gendermale.visible = true;
			}
		}

		setProfileIcon(user);
	}

	static int curr_head_index = 0;

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		super.touchDown(x, y, pointer);
		return true;
	}

	/**
	 * Wraps the shared index over 0..7: -1 becomes 7 and 8 becomes 0.
	 */
	private void makeCurrHeadIndex() {
		if (curr_head_index < 0) {
			curr_head_index = 7;
		} else if (curr_head_index >= 8)
			curr_head_index = 0;
	}

	/**
	 * A valid icon type 0..7 becomes the shared index; an out-of-range number leaves the previous
	 * value, while a parse failure or a missing type resets it to 0. The result is mirrored into
	 * DataCenter.headIndex.
	 */
	private void setCurrIconIndex(User user2) {
		if (user2 != null && user2.getIconType() != null) {
			try {
				int iconType = Integer.parseInt(user2.getIconType());
				if (iconType < 8 && iconType >= 0)
					curr_head_index = iconType;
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
	 * A null or non-numeric icon type shows icon 0, and so do values outside 0..7. This default
	 * shows until a download finishes, and a download starts only when the local player has a
	 * Facebook id.
	 */
	public void setProfileIcon(User user2) {
		int iconType = Utils.parseIconType(user2.getIconType());
		if (iconType >= 8 || iconType < 0)
			iconType = 0;
		profileIcon.setDefaultRegion(Utils.getBigIconByIndex(iconType));

		String facebookId = user2.getFacebookId();
		String s = FacebookUtils.getBigFacebookIconById(facebookId);
		if (!Utils.isNull(DataCenter.getFacebookId())) {
			// A download starts only when the URL differs from the last one, so rebuilding the
			// panel for the same user does not fetch the picture again.
			if (profileIcon.getDownloadImageUrl() == null || !profileIcon.getDownloadImageUrl().equals(s)) {
				profileIcon.setDownloadImageUrl(s);
				profileIcon.setPostExecuteCallback(this);
				profileIcon.execute();
			}
		}
	}

	@Override
	public void onDownloadOver() {
	}

	/**
	 * Uses the local player, not the shown user: it sets the id text and shared head index, then
	 * resets the balance label to the local balance. If the Facebook session is valid but no name
	 * is stored yet, it posts a handler message.
	 */
	public void buildProfile() {

		Gdx.app.log("FriendProfileGroup", "build Profile");
		User user = DataCenter.getSelf();
		if (user != null && user.getUserName() != null) {
			id_text.setText("SLOT ID: " + user.getUserName());
			id_text.setScale(0.7f);
			id_text.setColor(Utils.CREATE_ID_COLOR);
			setCurrIconIndex(user);
		}

		if (balance_number_label != null)
			balance_number_label.setText(Utils.toNumber(ExternalDataCenter.getUserBalance()));

		if (FacebookHelper.isSessionValid() && Utils.isNull(FacebookHelper.facebookName)) {
			((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10003);
		}

	}

	/**
	 * Touches only these two buttons; the pending label and the other buttons keep their state.
	 */
	public void setSendReqButtonVis() {
		sendReq.visible = true;
		unFriendButton.visible = false;
	}

	/**
	 * The count is computed on the first call from DataCenter's sent-gift list and kept in
	 * giftSendArrs, so later calls return the stored number without recounting. A gift is counted
	 * when its timestamp has the same month and day of month as the server time, using the default
	 * time zone.
	 */
	public int getSendGiftCountInToday() {

		if (giftSendArrs == null) {

			Date date = new Date(DataCenter.getServerCurrentTime());
			int month = date.getMonth();
			int day = date.getDate();
			giftSendArrs = DataCenter.getSendGiftArr();
			sendgiftcountintoday = 0;
			for (int i = 0; i < giftSendArrs.size(); i++) {
				Gift gift = giftSendArrs.get(i);
				Long curtime_long = gift.getTimestamp();

				Date dt = new Date(curtime_long.longValue());
				if (dt.getDate() == day && dt.getMonth() == month) {
					sendgiftcountintoday++;
				}

			}

		}
		return sendgiftcountintoday;
	}

	/**
	 * Holds the count from the first getSendGiftCountInToday call.
	 */
	private int sendgiftcountintoday =0;
	private void bulidAddFriend() {
	}

}
