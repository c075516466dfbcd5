/*
 * Builds the social screen's friends panel: two tabs, one for incoming friend requests and one for
 * current friends, above a scroll view that is rebuilt from DataCenter data after each change.
 * init lays out the fixed tab bar, stores this group in DataCenter.m_globalFriendsGroup and calls
 * buildFriends, which clears the button maps and recreates the rows for currTab. The click
 * listeners look up the friend id of a pressed button in those maps, call the matching API, update
 * DataCenter's local sets and counters, then rebuild so the row disappears or changes at once. The
 * maps, editFriend and currTab are static, so every instance shares them, and buildFriends needs
 * init to have created the tab buttons and labels first.
 */
package com.doodlemobile.social;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.api.FetchFriendAPI;
import com.doodlemobile.social.api.FriendAPI;
import com.doodlemobile.social.api.GetUserProfileAPI;
import com.doodlemobile.social.api.GiftAPI;
import com.doodlemobile.social.dialog.ReplyMessageDialog;
import com.doodlemobile.social.dialog.UnFriendDialog;
import com.doodlemobile.social.module.Friend;
import com.doodlemobile.social.module.Gift;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.ScrollView;
import com.doodlemobile.supplement.xButton;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.SlotActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FriendsGroup extends Group {
	static final String tag = "FriendsGroup";
	
	private ScrollView scrollView = new ScrollView();
	
	/**
	 * Static maps from each row's buttons to the friend's doodle id, filled by buildFriends and
	 * read by the click listeners; every build clears them, so only buttons on the current rows
	 * resolve to an id.
	 */
	private static HashMap<xButton, String> acceptBtn_doodleId_map = new HashMap<xButton ,String>();
	private static HashMap<xButton, String> rejectBtn_doodleId_map = new HashMap<xButton ,String>();
	private static HashMap<xButton, String> giftBtn_doodleId_map = new HashMap<xButton ,String>();
	/**
	 * Maps the message button to the whole User, because the reply dialog is handed the User
	 * object rather than an id.
	 */
	private static HashMap<xButton, User> messageBtn_user_map = new HashMap<xButton, User>();
	private static HashMap<xButton , String> unFriendBtn_doodleId_map = new HashMap<xButton, String>();
	
	private xButton requestBtn;
	private Label requestText;
	
	private xButton friendsBtn;
	private Label friendsText;
	
	private xButton friendEditBtn;
	private xButton friendDoneBtn;
	
	static boolean editFriend; // true while in edit mode
	static int currTab;	// 0 request tab, 1 friends tab
	
	private static final int REQUEST = 0;
	private static final int FRIENDS = 1;
	
	public boolean isTouchDownQequestRecv = false;
	
	private SocialScreen socialScreen;
	
	/**
	 * The bar's y is height - 121 - bg.height + 1, so its top sits 120 units below the group's
	 * top; for example height 480 and a 60-high bar give y 300, and the scroll view takes the 300
	 * units below it.
	 */
	public void init(float width, float height, SocialScreen socialScreen) {
		this.width = width;
		this.height = height;
		this.socialScreen = socialScreen;
		
		// A later init on another instance replaces this reference.
		DataCenter.m_globalFriendsGroup = this;
		
		Image bg = new Image(TextureUtils.label);
		bg.y = height - 121 - bg.height + 1;
		addActor(bg);

		scrollView.width = width;
		scrollView.height = bg.y;
		
		addActor(scrollView);
		
		// Added after the scroll view, so the shadow draws on top of the list's upper edge.
		Image shadow = new Image(TextureUtils.shadow_patch);
		shadow.width = 800;
		shadow.height = 21;
		shadow.y = bg.y - shadow.height;
		addActor(shadow);
		
		requestBtn = new xButton(TextureUtils.label11, TextureUtils.label21, true); 
		// The request tab's right edge and the friends tab's left edge both sit at x 400, the
		// middle of an 800-wide layout.
		requestBtn.x = 400 - requestBtn.width;
		requestBtn.y = bg.y + (bg.height - requestBtn.height) / 2;
		requestBtn.setClickListener(requestTabClickListener);
		addActor(requestBtn);
		
		requestText = new Label("REQUEST", Utils.TAB_SELECT_STYLE);
		requestText.x = requestBtn.x + 13;
		requestText.y = requestBtn.y + 2;
		requestText.width = 140;
		requestText.height = 45;
		requestText.setAlignment(1);
		addActor(requestText);
		
		friendsBtn = new xButton(TextureUtils.label22, TextureUtils.label12, true); 
		friendsBtn.x = 400;
		friendsBtn.y = requestBtn.y;
		friendsBtn.setClickListener(friendsTabClickListener);
		addActor(friendsBtn);
		
		friendsText = new Label("FRIENDS", Utils.TAB_SELECT_STYLE);
		friendsText.x = friendsBtn.x + 8;
		friendsText.y = friendsBtn.y + 2;
		friendsText.setAlignment(1);
		friendsText.width = 140;
		friendsText.height = 45;
		addActor(friendsText);
		
		// The edit and done buttons share a position and a listener; buildFriends shows at most
		// one of them, so together they act as one toggle.
		friendEditBtn = new xButton(TextureUtils.friendEditBtn);
		friendEditBtn.x = 650;
		friendEditBtn.y = bg.y + (bg.height - friendEditBtn.height) / 2;
		friendEditBtn.setClickListener(friendEditClickListener);
		addActor(friendEditBtn);
		
		friendDoneBtn = new xButton(TextureUtils.friendDoneBtn);
		friendDoneBtn.x = 650;
		friendDoneBtn.y = bg.y + (bg.height - friendDoneBtn.height) / 2;
		friendDoneBtn.setClickListener(friendEditClickListener);
		addActor(friendDoneBtn);
		
		// Each init starts on the request tab outside edit mode, whatever the static state was
		// before.
		editFriend = false;
		currTab = 0;
		
		buildFriends();
		buildFriendsTabText();
	}
	
	/**
	 * Refreshes both tab counts; buildFriends only refreshes the current tab's label, so this is
	 * needed when a count for the other tab changes.
	 */
	public void buildFriendsTabText() {
		Gdx.app.log(tag, "buildFriendsTabText");
		requestText.setText("REQUEST (" + DataCenter.getRequestRecvCount() + ")");
		friendsText.setText("FRIENDS (" + DataCenter.getrequestAcCount() + ")");
	}
	
	/**
	 * Discards and rebuilds every row for currTab. The scroll view is reset to y 0 and height 300
	 * first, because a short list shrinks it further down.
	 */
	public void buildFriends() {
		Gdx.app.log(tag, "build Friends");
		scrollView.clear();
		scrollView.y = 0;
		scrollView.height = 300;
		acceptBtn_doodleId_map.clear();
		rejectBtn_doodleId_map.clear();
		giftBtn_doodleId_map.clear();
		messageBtn_user_map.clear();
		unFriendBtn_doodleId_map.clear();

		HashMap<String, User> newFriUserMap = DataCenter.getNewFriUserMap();
		HashMap<String, UserInfo> newFriUserInfoMap = DataCenter.getNewFriUserInfoMap();
		ArrayList<Friend> friendArr = DataCenter.getFriendArr();
		// request tab
		if (currTab == REQUEST) {
			// Only the active tab is made unclickable here; the tab listeners re-enable both tabs
			// before they switch.
			requestBtn.SetClickable(false);
			requestText.setColor(Utils.TAB_YELLOW);
			
			friendsText.setColor(Utils.TAB_WHITE);
			
			friendEditBtn.visible = false;
			friendDoneBtn.visible = false;
		}
		// friends tab
		else {
			friendsBtn.SetClickable(false);
			
			requestText.setColor(Utils.TAB_WHITE);
			
			friendsText.setColor(Utils.TAB_YELLOW);
			if (!editFriend) {
				friendEditBtn.visible = true;
				friendDoneBtn.visible = false;
			}
			else {
				friendEditBtn.visible = false;
				friendDoneBtn.visible = true;
			}
		}
		// If there are no friend records, no user map, or no info map, a placeholder replaces the
		// list, both counts read 0 and no button maps are filled. An info map that exists but is
		// empty does not trigger this; its rows are skipped one by one.
		if (friendArr == null || friendArr.size() == 0 
				|| newFriUserMap == null || newFriUserMap.size() == 0
				|| newFriUserInfoMap == null) {
			requestText.setText("REQUEST (0)");
			friendsText.setText("FRIENDS (0)");
			Panel bg = new Panel();
			bg.width = 800;
			bg.height = scrollView.height;
			Label zeroText = new Label("No friends yet!\nInvite Friends and Earn coins now!", Utils.NAME_STYLE);
			zeroText.setWrap(true);
			zeroText.setAlignment(1);
			zeroText.x = bg.width / 2 - zeroText.width / 2;
			zeroText.y = 200;
			bg.addActor(zeroText);
			scrollView.setWidget(bg);
			// The placeholder allows scrolling on both axes, while the list below allows only
			// vertical scrolling.
			scrollView.setScrollingDisabled(false, false);
			return;
		}
		// Rows are stacked upwards: each takes the current panel height as its y, then the height
		// grows by 73. The first sorted friend sits at y 0, since scene2d's y axis points up.
		Panel allChildren = new Panel(); 
		allChildren.width = 791;
		allChildren.height = 0;
		
		ArrayList<Friend> newFriendArr = Utils.sortFriendList(friendArr, newFriUserMap);

		for (int i = 0; i < newFriendArr.size(); i++) {
			Friend friend = newFriendArr.get(i);
			String doodleId = friend.getFriendId();
			int status = friend.getRelationship();
			User friendUser = newFriUserMap.get(doodleId);
			UserInfo userInfo = newFriUserInfoMap.get(doodleId);
			
			// Friends without both profile records are logged and left out.
			if (friendUser == null || userInfo == null) {
				Gdx.app.error(tag, "friend info not found, doodleId: " + doodleId);
				continue;
			}
			Gdx.app.log(tag, "Friend: " + friend.toJSONString() + " status: " + status);
			
			xButton friendButton = new xButton(TextureUtils.bg_patch);
			friendButton.buttonid = doodleId;
			friendButton.width = 791;
			friendButton.height = 73;
			
			// A request row is shown only for status 2 when the id is in none of the local
			// accepted, accept-succeeded, rejected or unfriended sets, so a request handled in
			// this session disappears before the server data is refreshed.
			if (currTab == REQUEST) {
				friendButton.setClickListener(rowrequestClickListener);
				// pending request that has not been handled locally yet
				if (!DataCenter.isAcceptFriendContain(doodleId)
				        && !DataCenter.isAcceptSucceedFriendContain(doodleId)
					    && !DataCenter.isRejectFriendContain(doodleId)
					    && !DataCenter.isUnFriendContain(doodleId)
					    && status == 2) 
				{
					// add basic info of a user to current row
					Utils.addRow(friendButton, friendUser, userInfo);
					// accept button
					xButton acceptBtn = new xButton(TextureUtils.acceptBtn);
					acceptBtn.x = 550;
					acceptBtn.y = (friendButton.height - acceptBtn.height) / 2;
					acceptBtn.setClickListener(acceptClickListener);
					friendButton.addActor(acceptBtn);
					acceptBtn_doodleId_map.put(acceptBtn, doodleId);
					// reject button
					xButton rejectBtn = new xButton(TextureUtils.rejectBtn);
					rejectBtn.x = 650;
					rejectBtn.y = acceptBtn.y;
					rejectBtn.setClickListener(rejectClickListener);
					friendButton.addActor(rejectBtn);
					rejectBtn_doodleId_map.put(rejectBtn, doodleId);
					
					friendButton.x = 9;
					friendButton.y = allChildren.height;
					allChildren.addActor(friendButton);
					allChildren.height += friendButton.height;
				}
			}
			else {
				// click listener for each row
				friendButton.setClickListener(rowfriendsClickListener);
				// Shows status 3 or 6, or any locally accepted id, unless it was unfriended
				// locally; a just-accepted request that is still status 2 therefore moves from the
				// request tab to this tab.
				if (!DataCenter.isUnFriendContain(doodleId)
						&& (
						   (status == 3) 
						|| (status == 6) 
						|| DataCenter.isAcceptFriendContain(doodleId)
						 )
					) 
				{
					Utils.addRow(friendButton, friendUser, userInfo);
					// Edit mode shows only the unfriend button, and none on status 6 rows;
					// otherwise the row gets the gift and message buttons.
					if (editFriend) {
						if (status != 6) {
							xButton unfriendBtn = new xButton(TextureUtils.unFriendBtn);
							unfriendBtn.x = 600;
							unfriendBtn.y = (friendButton.height - unfriendBtn.height) / 2;
							unfriendBtn.setClickListener(unFriendClickListener);
							friendButton.addActor(unfriendBtn);
							unFriendBtn_doodleId_map.put(unfriendBtn, doodleId);
						}
					}
					else {
						// The gift button appears only if no gift is recorded by Utils or by the
						// local sent and sent-back sets; otherwise an inert "gifted" button is
						// shown.
						if (!Utils.isGiftAlreadySent(doodleId) && !DataCenter.isSendGiftFriendContain(doodleId) && !DataCenter.isSendBackGiftFriendContain(doodleId)) {
							xButton giftBtn = new xButton(TextureUtils.giftBtn);
							giftBtn.x = 550;
							giftBtn.y = (friendButton.height - giftBtn.height) / 2;
							giftBtn.setClickListener(giftClickListener);
							friendButton.addActor(giftBtn);
							giftBtn_doodleId_map.put(giftBtn, doodleId);
						}
						else {
							xButton giftedBtn = new xButton(TextureUtils.giftedBtn);
							giftedBtn.x = 550;
							giftedBtn.y = (friendButton.height - giftedBtn.height) / 2;
							giftedBtn.setClickListener(giftedClickListener);
							friendButton.addActor(giftedBtn);
						}
						
						xButton messageBtn = new xButton(TextureUtils.messageBtn);
						messageBtn.x = 650;
						messageBtn.y = (friendButton.height - messageBtn.height) / 2;
						messageBtn.setClickListener(messageClickListener);
						friendButton.addActor(messageBtn);
						messageBtn_user_map.put(messageBtn, friendUser);
					}

					friendButton.x = 9;
					friendButton.y = allChildren.height;
					allChildren.addActor(friendButton);
					allChildren.height += friendButton.height;
				}
			}
		}
		
		// Local friend count is the loaded friend records minus received requests, plus ids
		// accepted or accept-succeeded locally. For example 20 records, 5 received and 1 accepted
		// give 16, which is below a server count of 30, so a SEE MORE row is added.
		if (currTab == FRIENDS
			// fewer friends loaded than the server reports
			&& DataCenter.getFriendArrSize() - DataCenter.getFriendRecvArrSize() + DataCenter.getAcceptFriendIdSetSize() + DataCenter.getAcceptSucceedFriendIdSetSize() < DataCenter.getrequestAcCount()
		) 
		{
			Label seeMoreText = new Label("SEE MORE", Utils.TEXT_STYLE);
			seeMoreText.scaleX = 2;
			seeMoreText.scaleY = 2;
			seeMoreText.x = 340;
			seeMoreText.y = 23;
			xButton seeMore = new xButton(TextureUtils.bg_patch, TextureUtils.bg_patch);
			seeMore.width = 791;
			seeMore.height = 73;
			seeMore.addActor(seeMoreText);
			seeMore.setClickListener(new ClickListener() {			
				@Override
				public void click(Actor actor, float x, float y) {
					// Asks for the next page, passing the last-key strings DataCenter holds for
					// both the accepted list and the received list.
					FetchFriendAPI.getFriendRequest("REQUEST_AC_and_FACEBOOK_ADD",
							DataCenter.getrequestAcLastKeyStr(),
							DataCenter.getrequestAcLastRangeKeyStr(),
							DataCenter.getrequestRecvLastKeyStr(),
							DataCenter.getrequestRecvLastRangeKeyStr(),
							false).execute();
				}
			});
			
			Panel moreBtnPanel = new Panel(TextureUtils.bg_patch, 791, 73);
			moreBtnPanel.x = 9;
			moreBtnPanel.y = allChildren.height;
			moreBtnPanel.addActor(seeMore);
			
			allChildren.addActor(moreBtnPanel);
			allChildren.height += moreBtnPanel.height;
		}
		
		allChildren.reverseChildren();
		
		// A short list shrinks the view to its content and raises it so the content's top stays at
		// 292; for example two rows give height 146 and y 146.
		if (allChildren.height < 291) {
			scrollView.y = 292 - allChildren.height;
			scrollView.height = allChildren.height;
			Gdx.app.log(tag, "y: " + scrollView.y + " height: " + allChildren.height);
		}
		scrollView.setWidget(allChildren);
		scrollView.setClamp(true);
		scrollView.setScrollingDisabled(true, false);
		// Only the current tab's count is refreshed here.
		if (currTab == 0) {
			requestText.setText("REQUEST (" + DataCenter.getRequestRecvCount() + ")");
		}
		else if (currTab == 1) {
			friendsText.setText("FRIENDS (" + DataCenter.getrequestAcCount() + ")");
		}
	}
	
	/**
	 * Tapping a request row asks for that user's profile, tagged with "friendsrequest"; the
	 * friends row listener below uses "friends".
	 */
	private ClickListener rowrequestClickListener = new ClickListener() {
		
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {
				String buttonid = ((xButton)actor).buttonid;
				GetUserProfileAPI.getDefaultRequest(buttonid, "friendsrequest").execute();
			}
		}
	};
	
	private ClickListener rowfriendsClickListener = new ClickListener() {
		
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {
				String buttonid = ((xButton)actor).buttonid;
				GetUserProfileAPI.getDefaultRequest(buttonid, "friends").execute();
			}
		}
	};
	
	/**
	 * Flips edit mode and rebuilds, which swaps the edit and done buttons and the per-row buttons.
	 */
	private ClickListener friendEditClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			editFriend = !editFriend;
			buildFriends();
		}
	};
	
	/**
	 * Both tab listeners re-enable both tabs, disable the clicked one, set currTab and rebuild.
	 */
	private ClickListener requestTabClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			enableAllTabButton();
			if (actor instanceof xButton) {
				((xButton) actor).SetClickable(false);
				currTab = REQUEST;
				buildFriends();
			}
		}
	};
	
	private ClickListener friendsTabClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			enableAllTabButton();
			if (actor instanceof xButton) {
				((xButton) actor).SetClickable(false);
				currTab = FRIENDS;
				buildFriends();
			}
		}
	};
	
	/**
	 * The request is sent, then the id is added to the local accepted set and the counts are moved
	 * (received down by 1, accepted up by 1) before rebuilding, so the row moves to the friends
	 * tab at once. Both tab labels are refreshed because both counts changed.
	 */
	private ClickListener acceptClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {
				String doodleId = acceptBtn_doodleId_map.get((xButton) actor);
				Gdx.app.log(tag, "accept doodleId: " + doodleId);
				FriendAPI.acceptFriendRequest(doodleId).execute();
				DataCenter.addAcceptFriendId(doodleId);
				DataCenter.decrementRequestRecvCount();
				DataCenter.incrementRequestAcCount();
				buildFriends();
				buildFriendsTabText();
				FlurryAgent.logEvent("fre-req-accept");
			}
		}
	};
	
	/**
	 * Only the received count changes, and buildFriends refreshes that label because the reject
	 * button exists only on the request tab.
	 */
	private ClickListener rejectClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {
				String doodleId = rejectBtn_doodleId_map.get((xButton) actor);
				Gdx.app.log(tag, "reject doodleId: " + doodleId);
				FriendAPI.declineFriendRequest(doodleId).execute();
				DataCenter.rejectFriendId(doodleId);
				DataCenter.decrementRequestRecvCount();
				buildFriends();
				FlurryAgent.logEvent("fre-req-reject");
			}
		}
	};
	
	/**
	 * Today's count is gifts recorded for today plus ids gifted or gifted back in this session; at
	 * 20 or more, handler message 10018 is posted instead of sending. The analytics event is
	 * logged either way.
	 */
	private ClickListener giftClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {
				if (getSendGiftCountInToday() + DataCenter.getSendGiftFriendIdSetSize() + DataCenter.getSendBackGiftFriendIdSize() >= 20) {
					// daily gift limit reached
					((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10018);
				}
				else {
					String sendGiftToId = giftBtn_doodleId_map.get((xButton) actor);
					// The id is added to the local set before the rebuild, so the row comes back
					// with the gifted button.
					DataCenter.addSendGiftFriendId(sendGiftToId);
					GiftAPI.sendGiftRequest(sendGiftToId, "50coins").execute();
					buildFriends();
				}
				FlurryAgent.logEvent("fre-fre-gift");
			}
		}
	};
	
	/**
	 * Null until the first daily count, then holds the cached sent-gift list.
	 */
	ArrayList<Gift> giftSendArrs = null;
	
	private int sendgiftcountintoday = 0;
	
	/**
	 * Counts, only on the first call, the sent gifts whose timestamp has the same day of month and
	 * month as the server's current time; later calls return that cached count, and gifts sent
	 * since are counted through DataCenter's local sets instead.
	 */
	public int getSendGiftCountInToday() {
		if(giftSendArrs == null){
			Date date = new Date(DataCenter.getServerCurrentTime());
			int currmonth = date.getMonth();
			int currday = date.getDate();
			giftSendArrs = DataCenter.getSendGiftArr();
			sendgiftcountintoday = 0;
			for (int k = 0; k < giftSendArrs.size(); k++) {
				Long time = giftSendArrs.get(k).getTimestamp();
				Date date1 = new Date(time);
				int temp = date1.getDate();
				int temp1 = date1.getMonth();
				if (temp == currday && temp1 == currmonth) {
					sendgiftcountintoday++;
				}
			}
		}
		return sendgiftcountintoday;
	}
	
	/**
	 * Posts handler message 10016 for a friend who already has a gift recorded.
	 */
	private ClickListener giftedClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			// gift already sent to this friend
			((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10016);
		}
	};
	
	/**
	 * The recipient is placed in ReplyMessageDialog's static field before message 10009 is posted;
	 * a button with no map entry does nothing.
	 */
	private ClickListener messageClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {
				User toFriend = messageBtn_user_map.get((xButton) actor);
				if (toFriend != null) {
					ReplyMessageDialog.toFriend = toFriend;
					((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10009);
					FlurryAgent.logEvent("fre-fre-msg");
				}
			}
		}
	};
	
	/**
	 * The final id is captured for the Runnable, which adds the confirmation dialog on the render
	 * thread through postRunnable. The dialog is given this group, and nothing is shown when no
	 * screen was set.
	 */
	private ClickListener unFriendClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {
				final String doodleId = unFriendBtn_doodleId_map.get((xButton) actor);
				Gdx.app.log(tag, "unFriend doodleId: " + doodleId);
				if (socialScreen != null) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							socialScreen.AddDialog(new UnFriendDialog(socialScreen, doodleId, FriendsGroup.this));
						}
					});
				}
				FlurryAgent.logEvent("fre-fre-unfre");
			}
		}
	};
	
	private void enableAllTabButton() {
		requestBtn.SetClickable(true);
		friendsBtn.SetClickable(true);
	}

	/**
	 * Switches to the friends tab from code; buildFriends then disables the friends tab button,
	 * and edit mode is kept as it was.
	 */
	public void buildTabClickFriend() {
		enableAllTabButton();
		currTab = FRIENDS;
		buildFriends();
	}
}
