/*
 * Builds a messaging view as a scene2d Group: a header with two tabs (received and compose) over a
 * ScrollView. The ScrollView shows either one row per friend or the full conversation with a
 * single friend. init lays out every actor once and then calls buildMessage. buildMessage and
 * buildMessageDetail rebuild the scroll content from DataCenter's message and friend lists and
 * toggle which header controls are visible. Row buttons are tied back to users through two static
 * maps, and the click listeners switch views or queue reply, delete and block actions on the
 * render thread with Gdx.app.postRunnable.
 */
package com.doodlemobile.social;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.api.GetUserProfileAPI;
import com.doodlemobile.social.dialog.BlockMessageDialog;
import com.doodlemobile.social.dialog.DeleteMessageDialog;
import com.doodlemobile.social.dialog.ReplyMessageDialog;
import com.doodlemobile.social.module.Friend;
import com.doodlemobile.social.module.Message;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.FacebookUtils;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.DownloadImage;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.ScrollView;
import com.doodlemobile.supplement.xButton;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.SlotActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class MessageGroup extends Group{
	final static String tag = "MessageGroup";
	
	/**
	 * currTab picks which list buildMessage draws. It is static, so it is shared by every
	 * instance, and init resets it to RECEIVED.
	 */
	public final static int RECEIVED = 0;
	public final static int COMPOSE = 1;
	public static int currTab = RECEIVED;
	
	/**
	 * currStatus records which view was built last, and buildUpdateMessage dispatches on it.
	 */
	public final static int MESSAGE = 0;
	public final static int MESSAGE_DETAIL = 1;
	public static int currStatus = MESSAGE;
	
	/**
	 * The widget of this view is replaced on every build. Each build first resets y to 0 and
	 * height to 300, then shrinks the view when the content is shorter.
	 */
	private ScrollView scrollView = new ScrollView();
	
	private xButton recvBtn;
	private xButton composeBtn;
	private Label recvText;
	private Label composeText;
	/**
	 * Maps each per-row reply or message button to the user it targets. buildMessage clears it
	 * before adding the rows, so only buttons from the current list resolve.
	 */
	private static HashMap<xButton, User> messageBtn_user_map = new HashMap<xButton, User>();
	/**
	 * Filled only by the received tab, one entry per view-all button. It is cleared together with
	 * messageBtn_user_map.
	 */
	private static HashMap<xButton, User> viewAllBtn_user_map = new HashMap<xButton, User>();
	
	private Label titleText;
	private xButton backBtn;
	private xButton deleteBtn;
	private xButton blockBtn;
	private xButton replyBtn;
	
	/**
	 * Holds the friend whose conversation was last opened by buildMessageDetail. It stays null
	 * until that method runs, and the delete, block and reply listeners do nothing while it is
	 * null.
	 */
	private User detail_friend;
	
	private SocialScreen socialScreen;
	
	public static MessageGroup currInstance;
	
	/**
	 * Must run before either build method, because it creates every header actor those methods
	 * toggle. The header image sits 121 px below the top. For a 480 px group and a 50 px image,
	 * image.y = 480 - 121 - 50 + 1 = 310, and the scroll view gets that height.
	 */
	public void init(float width, float height, SocialScreen socialScreen) {
		this.width = width;
		this.height = height;
		
		this.socialScreen = socialScreen;
		
		MessageGroup.currInstance = this;
		
		Image image = new Image(TextureUtils.label);
		image.y = height - 121 - image.height + 1;
		addActor(image);
		
		scrollView.width = width;
		scrollView.height = image.y;
		addActor(scrollView);
		
		Image patch = new Image(TextureUtils.shadow_patch);
		// The shadow strip is a fixed 800 x 21 and sits directly under the header image.
		patch.width = 800;
		patch.height = 21;
		patch.y = image.y - patch.height;
		addActor(patch);
		
		
		// The two tabs meet at x = 400. The received tab ends there and the compose tab starts
		// there. Each label is offset a few pixels into its button.
		recvBtn = new xButton(TextureUtils.label11, TextureUtils.label21, true);
		recvBtn.x = 400 - recvBtn.width;
		recvBtn.y = image.y + (image.height - recvBtn.height) / 2;
		recvBtn.setClickListener(recvTabClickListener);
		addActor(recvBtn);
		
		recvText = new Label("RECEIVED", Utils.TAB_SELECT_STYLE);
		recvText.x = recvBtn.x + 13;
		recvText.y = recvBtn.y + 2;
		recvText.width = 140;
		recvText.height = 45;
		recvText.setAlignment(1);
		addActor(recvText);
		
		composeBtn = new xButton(TextureUtils.label22, TextureUtils.label12, true);
		composeBtn.x = 400;
		composeBtn.y = recvBtn.y;
		composeBtn.setClickListener(composeTabClickListener);
		addActor(composeBtn);
		
		composeText = new Label("COMPOSE", Utils.TAB_SELECT_STYLE);
		composeText.x = composeBtn.x + 8;
		composeText.y = composeBtn.y + 2;
		composeText.setAlignment(1);
		composeText.width = 140;
		composeText.height = 45;
		addActor(composeText);

		
		titleText = new Label("Player", Utils.NAME_STYLE);
		titleText.width = 250;
		titleText.height = 45;
		titleText.setAlignment(1);
		// Centres the title 120 px left of the middle of the screen: 400 - 250 / 2 - 120 = 155.
		titleText.x = 400 - titleText.width / 2 - 120;
		titleText.y = image.y + (image.height - titleText.height) / 2;
		addActor(titleText);
		
		// The back, delete, block and reply buttons belong to the detail view only. They sit at
		// fixed x positions 5, 470, 580 and 690, and each is centred vertically on the header
		// image.
		backBtn = new xButton(TextureUtils.backBtn);
		backBtn.x = 5;
		backBtn.y = image.y + (image.height - backBtn.height) / 2;
		backBtn.setClickListener(backListener);
		addActor(backBtn);
		
		deleteBtn = new xButton(TextureUtils.deleteBtn);
		deleteBtn.x = 470;
		deleteBtn.y = image.y + (image.height - deleteBtn.height) / 2;
		deleteBtn.setClickListener(deleteListener);
		addActor(deleteBtn);
		
		blockBtn = new xButton(TextureUtils.blockBtn);
		blockBtn.x = 580;
		blockBtn.y = image.y + (image.height - blockBtn.height) / 2;
		blockBtn.setClickListener(blockListener);
		addActor(blockBtn);
		
		replyBtn = new xButton(TextureUtils.replyBtn);
		replyBtn.x = 690;
		replyBtn.y = image.y + (image.height - replyBtn.height) / 2;
		replyBtn.setClickListener(replyListener);
		addActor(replyBtn);
		
		// Resets the shared static state so that a freshly initialised group always opens on the
		// received list.
		currTab = RECEIVED;
		currStatus = MESSAGE;
		buildMessage();
	}
	
	/**
	 * The argument is used only in detail mode. In list mode the current tab is simply redrawn.
	 */
	public void buildUpdateMessage(User detail_friend) {
		if(currStatus == MESSAGE) {
			buildMessage();
		}
		else if(currStatus == MESSAGE_DETAIL) {
			buildMessageDetail(detail_friend);
		}
	}
	
	/**
	 * Redraws the list view for currTab. It shows the tabs, hides the detail controls and rebuilds
	 * the whole scroll content.
	 */
	public void buildMessage() {
		Gdx.app.log(tag, "buildMessage");
		currStatus = MESSAGE;
		recvBtn.visible = true;
		recvText.visible = true;
		composeBtn.visible = true;
		composeText.visible = true;
		
		titleText.visible = false;
		backBtn.visible = false;
		deleteBtn.visible = false;
		blockBtn.visible = false;
		replyBtn.visible = false;
		
		// Clearing the maps here keeps buttons from rows that were just discarded from resolving
		// to users.
		scrollView.clear();
		scrollView.y = 0;
		scrollView.height = 300;
		messageBtn_user_map.clear();
		viewAllBtn_user_map.clear();

		ArrayList<Message> send_arr = DataCenter.getSendMessageArr();
		ArrayList<Message> recv_arr = DataCenter.getRecvMessageArr();
		ArrayList<Friend> friend_arr = DataCenter.getFriendArr();
		HashMap<String, User> fri_userMap = DataCenter.getNewFriUserMap();
		HashMap<String, UserInfo> fri_userInfoMap = DataCenter.getNewFriUserInfoMap();
		
		if(currTab == RECEIVED) {
			// Disabling the selected tab's button means that clicking it again cannot trigger a
			// rebuild.
			recvBtn.SetClickable(false);
			recvText.setColor(Utils.TAB_YELLOW);
			composeText.setColor(Utils.TAB_WHITE);
			
			// If either list is null, the else branch below shows the same placeholder used when
			// both lists are empty.
			if(recv_arr != null && send_arr != null) {
				if(recv_arr.size() + send_arr.size() == 0)
				{
					// The placeholder panel takes the scroll view's full 300 px height, and the
					// text is placed at y = 200.
					Panel panel = new Panel();
					panel.width = 800;
					panel.height = scrollView.height;
					
					Label noMsgText = new Label("No Message yet!\nCompose message to your friends first!", Utils.NAME_STYLE);
					noMsgText.setWrap(true);
					noMsgText.setAlignment(1);
					noMsgText.x = panel.width / 2 - noMsgText.width / 2;
					noMsgText.y = 200;
					panel.addActor(noMsgText);
					
					scrollView.setWidget(panel);
					scrollView.setScrollingDisabled(false, false);
				}
				else {
					Panel panel = new Panel();
					panel.width = 791;
					panel.height = 0;

					// Sent and received messages are merged, messages from blocked friends are
					// dropped, and the rest are ordered by Utils.messageTimestampCmp. For each
					// friend, whichever message that comparator puts first becomes the row.
					ArrayList<Message> temp_arr = new ArrayList<Message>();
					temp_arr.addAll(send_arr);
					temp_arr.addAll(recv_arr);
					ArrayList<Message> sort_temp_arr = new ArrayList<Message>();
					for(Message msg : temp_arr) {
						if(!DataCenter.isBlockFriendContain(msg.getFriendId())) {
							sort_temp_arr.add(msg);
						}
						
					}
					Collections.sort(sort_temp_arr, Utils.messageTimestampCmp);

					// keep only the first message of each friend
					ArrayList<Message> tempContacts = new ArrayList<Message>();
					for(Message msg : sort_temp_arr) {
						String friendId = msg.getFriendId();
						
						// isContain stays true only when no message already kept has the same
						// friend id, so true means the message is added.
						boolean isContain = true;
						for(Message m : tempContacts) {
							if(m.getFriendId().equals(friendId)) {
								isContain = false;
								break;
							}
						}
						
						if(isContain) {
							tempContacts.add(msg);
						}
					}
					
					for(int i=0; i<tempContacts.size(); i++) {
						Message msg = tempContacts.get(i);
						String myDoodleId = msg.getDoodleId();
						String friendId = msg.getFriendId();
						
						msg.getType();
						String content = msg.getContent();
						Long timestamp= msg.getTimestamp();
						
						// A friend missing from DataCenter's user lookup gets no row; the skip is
						// logged as an error.
						User msgFriend = DataCenter.getNewFriendUserById(friendId);
						if(msgFriend == null) {
							Gdx.app.error(tag, "User could not be found, doodleId: " + friendId);
							continue;
						}
						
						if(DataCenter.isBlockFriendContain(friendId)) {
							Gdx.app.log(tag, "User has been blocked, doodleId: " + friendId);
							continue;
						}
						
						// Each row is a 791 x 73 button. Its buttonid holds the friend's doodleId,
						// which rowClickListener reads to fetch the profile.
						xButton profileBtn = new xButton(TextureUtils.bg_patch);
						profileBtn.buttonid = msgFriend.getDoodleId();
						profileBtn.setClickListener(rowClickListener);
						
						profileBtn.width = 791;
						profileBtn.height = 73;
						Utils.addRow(profileBtn, msgFriend);
						
						Gdx.app.log(tag, "user: " + myDoodleId + " " + friendId + " " + timestamp);
						
						// The view-all and reply buttons sit at x = 560 and x = 670 and are
						// centred in the 73 px row. Registering them in the maps lets the
						// listeners find the friend.
						xButton viewAllBtn = new xButton(TextureUtils.viewAllBtn);
						viewAllBtn.x = 560;
						viewAllBtn.y = (profileBtn.height - viewAllBtn.height) / 2;
						viewAllBtn.setClickListener(viewAllListener);
						profileBtn.addActor(viewAllBtn);
						viewAllBtn_user_map.put(viewAllBtn, msgFriend);
						
						xButton messageBtn = new xButton(TextureUtils.replyBtn);
						messageBtn.x = 670;
						messageBtn.y = (profileBtn.height - messageBtn.height) / 2;
						messageBtn.setClickListener(messageListener);
						profileBtn.addActor(messageBtn);
						messageBtn_user_map.put(messageBtn, msgFriend);
						
						// The preview copies at most 30 characters and stops at the first newline.
						// "Hi\nthere" gives "Hi" with no ellipsis. A 40-character single line
						// gives its first 30 characters plus "...", and so does content that is
						// exactly 30 characters long.
						StringBuilder sb = new StringBuilder();
						for(int j = 0; j < content.length() && j < 30; j++) {
							char c = content.charAt(j);
							if(c=='\n') {
								break;
							}
							sb.append(c);
						}
						if(sb.toString().length() >= 30) {
							sb.append("...");
						}
						Label recentText = new Label(sb.toString(), Utils.CREATE_ID_STYLE);
						recentText.x = 110;
						recentText.y = 5;
						profileBtn.addActor(recentText);
						
						// timestamp is unboxed to a long here, so a message with a null timestamp
						// throws at this point.
						Label timestampLabel = new Label(Utils.sdf.format(new Date(timestamp)), Utils.TIMESTAMP_STYLE);
						timestampLabel.x = 400;
						timestampLabel.y = 50;
						profileBtn.addActor(timestampLabel);
						
						// Rows are stacked from y = 0 upward, each placed at the running panel
						// height. Three rows land at y = 0, 73 and 146, leaving the panel 219
						// tall.
						profileBtn.x = 9;
						profileBtn.y = panel.height;
						panel.addActor(profileBtn);
						
						panel.height += profileBtn.height;
					}
					
					panel.reverseChildren();
					// Short content is not stretched. The scroll view shrinks to the content
					// height and moves up so its top stays at 292. For 219 px of rows, y = 73 and
					// height = 219. Content of 291 px or more keeps the full 300 px view at y = 0.
					if(panel.height < 291) {
						scrollView.y = 292 - panel.height;
						scrollView.height = panel.height;
						
						Gdx.app.log(tag, "y: " + scrollView.y + " height: " + panel.height);
					}
					
					scrollView.setWidget(panel);
					scrollView.setClamp(true);
					scrollView.setScrollingDisabled(true, false);
				}
			}
			else {
				Panel panel = new Panel();
				panel.width = 800;
				panel.height = scrollView.height;
				
				Label noMsgText = new Label("No Message yet!\nCompose message to your friends first!", Utils.NAME_STYLE);
				noMsgText.setWrap(true);
				noMsgText.setAlignment(1);
				noMsgText.x = panel.width / 2 - noMsgText.width / 2;
				noMsgText.y = 200;
				panel.addActor(noMsgText);
				
				scrollView.setWidget(panel);
				scrollView.setScrollingDisabled(false, false);
			}
		}
		else {
			// The compose tab lists friends ordered by Utils.sortFriendList and gives each one a
			// message button but no view-all button.
			composeBtn.SetClickable(false);
			recvText.setColor(Utils.TAB_WHITE);
			composeText.setColor(Utils.TAB_YELLOW);
			
			Panel panel = new Panel();
			panel.width = 791;
			panel.height = 0;
			
			ArrayList<Friend> sortFriendList = Utils.sortFriendList(friend_arr, fri_userMap);
			
			for(int i=0; i<sortFriendList.size(); i++) {
				String doodleId = sortFriendList.get(i).getFriendId(); //doodleId
				int flag = Utils.getFriendRelationById(doodleId);
				User user = fri_userMap.get(doodleId);
				UserInfo userInfo = fri_userInfoMap.get(doodleId);
				// A friend needs both a User and a UserInfo entry; otherwise it is logged and
				// skipped.
				if(user != null && userInfo != null) {
					// A row is added only for relation codes 3 or 6 or a friend in the accepted
					// set, and never for a friend in the unfriend set.
					if(flag == 3 || flag == 6 || DataCenter.isAcceptFriendContain(doodleId)) {
						if(!DataCenter.isUnFriendContain(doodleId)) {
							xButton profileBtn = new xButton(TextureUtils.bg_patch);
							profileBtn.buttonid = user.getDoodleId();
							profileBtn.setClickListener(rowClickListener);
							
							profileBtn.width = 791;
							profileBtn.height = 73;
							Utils.addRow(profileBtn, user, userInfo);
							
							// The message button sits at x = 650 and is mapped to its user, so
							// messageListener can open a reply to that friend.
							xButton messageBtn = new xButton(TextureUtils.messageBtn);
							messageBtn.x = 650;
							messageBtn.y = (profileBtn.height - messageBtn.height) / 2;
							messageBtn.setClickListener(messageListener);
							profileBtn.addActor(messageBtn);
							messageBtn_user_map.put(messageBtn, user);
							
							profileBtn.x = 9;
							profileBtn.y = panel.height;
							panel.addActor(profileBtn);
							
							panel.height += profileBtn.height;
						}
					}
				}
				else {
					Gdx.app.error(tag, "friend info not found, doodleId: " + doodleId);
				}
			}
			
			panel.reverseChildren();
			if(panel.height < 291) {
				scrollView.y = 292 - panel.height;
				scrollView.height = panel.height;
				
				Gdx.app.log(tag, "y: " + scrollView.y + " height: " + panel.height);
			}
			
			scrollView.setWidget(panel);
			scrollView.setClamp(true);
			scrollView.setScrollingDisabled(true, false);
		}
	}
		
	
	/**
	 * Shows one friend's conversation. Every message exchanged with that friend becomes a bubble,
	 * and a timestamp strip is stacked above each bubble. detail_friend is set and the scroll view
	 * cleared before the null checks, so an early return leaves the detail header over an empty
	 * view.
	 */
	public void buildMessageDetail(User user) {
		currStatus = MESSAGE_DETAIL;
		recvBtn.visible = false;
		recvText.visible = false;
		composeBtn.visible = false;
		composeText.visible = false;
		
		titleText.visible = true;
		backBtn.visible = true;
		
		deleteBtn.visible = true;
		blockBtn.visible = true;
		replyBtn.visible = true;
		
		detail_friend = user;
		
		scrollView.clear();
		scrollView.y = 0;
		scrollView.height = 300;
		ArrayList<Message> send_arr = DataCenter.getSendMessageArr();
		ArrayList<Message> recv_arr = DataCenter.getRecvMessageArr();
		
		if(send_arr == null || recv_arr == null || user == null) {
			Gdx.app.error(tag, "detail message error");
			return;
		}
		
		String friDoodleId = user.getDoodleId();
		if(Utils.isNull(friDoodleId)) {
			Gdx.app.error(tag, "friend doodleId is null");
			return;
		}
		
		// A friend with no user name is titled "Player".
		if(Utils.isNull(user.getUserName())) {
			titleText.setText("Player");
		}
		else {
			titleText.setText(user.getUserName());
		}
		
		// The merged list is not filtered for blocked friends here. Only messages whose friend id
		// matches the shown friend are drawn in the loop.
		ArrayList<Message> temp_arr = new ArrayList<Message>();
		temp_arr.addAll(send_arr);
		temp_arr.addAll(recv_arr);
		Collections.sort(temp_arr, Utils.messageTimestampCmp);

		
		Panel panel = new Panel();
		panel.width = 791;
		panel.height = 0;
		for(int i=0; i<temp_arr.size(); i++) {
			Message msg = temp_arr.get(i);
			msg.getDoodleId();
			String friendId = msg.getFriendId();
			String content = msg.getContent();
			Long timestamp= msg.getTimestamp();
			if(friendId.equals(friDoodleId)) {
				Panel subPanel = new Panel();
				subPanel.width = 791;
				subPanel.height = 87;
				
				Label contentLabel = new Label(content, Utils.TEXT_STYLE);
				contentLabel.width = 540;
				contentLabel.setAlignment(8);
				contentLabel.setWrap(true);
				
				// The bubble height is at least 87 and otherwise the label's preferred height plus
				// 20. A 40 px label keeps 87; a 100 px label gives 120. The label is then centred
				// vertically in the bubble.
				subPanel.height = subPanel.height > (contentLabel.getPrefHeight()+20) ? subPanel.height : (contentLabel.getPrefHeight()+20);
				contentLabel.y = (subPanel.height - contentLabel.height) / 2;
				
				// A message that is in the received list is drawn on the left: the friend's avatar
				// at x = 21, a green bubble, and text at x = 130. Every other message is drawn on
				// the right with the player's own avatar at x = 720, a white bubble, and text at x
				// = 100.
				if(recv_arr.contains(msg)) {
					// Without a Facebook id, the friend's built-in small icon is used. Otherwise a
					// DownloadImage is started from the Facebook icon, with that built-in icon
					// passed as its second image. The avatar is aligned 10 px below the bubble's
					// top.
					if(Utils.isNull(user.getFacebookId())) {
						Image headImage = new Image();
						headImage.x = 21;
						headImage.y = subPanel.height - 50 - 10;
						headImage.setRegion(Utils.getSmallIconByUser(user));
						headImage.width = 50;
						headImage.height = 50;
						subPanel.addActor(headImage);
					}
					else {
						DownloadImage headImage = new DownloadImage(FacebookUtils.getFacebookIconById(user.getFacebookId()), Utils.getSmallIconByUser(user));
						headImage.width = 50;
						headImage.height = 50;
						headImage.x = 21;
						headImage.y = subPanel.height - 50 - 10;
						headImage.execute();
						subPanel.addActor(headImage);
					}
					
					Image image = new Image(TextureUtils.said_green_patch);
					image.width = 620;
					image.height = subPanel.height;
					image.x = 85;
					subPanel.addActor(image);
					
					contentLabel.x = 130;
					subPanel.addActor(contentLabel);
				}
				else {
					// The player's own avatar follows the same rule, using DataCenter's Facebook
					// id and the icon index ProfileGroup.curr_head_index.
					if(Utils.isNull(DataCenter.getFacebookId())) {
						Image headImage = new Image();
						headImage.x = 720;
						headImage.y = subPanel.height - 50 - 10;
						headImage.setRegion(Utils.getSmallIconByIndex(ProfileGroup.curr_head_index));
						headImage.width = 50;
						headImage.height = 50;
						subPanel.addActor(headImage);
					}
					else {
						DownloadImage headImage = new DownloadImage(FacebookUtils.getFacebookIconById(DataCenter.getFacebookId()), Utils.getSmallIconByIndex(ProfileGroup.curr_head_index));
						headImage.width = 50;
						headImage.height = 50;
						headImage.x = 720;
						headImage.y = subPanel.height - 50 - 10;
						headImage.execute();
						subPanel.addActor(headImage);
					}
					
					Image image = new Image(TextureUtils.said_white_patch);
					image.width = 620;
					image.height = subPanel.height;
					image.x = 85;
					subPanel.addActor(image);
					
					contentLabel.x = 100;
					subPanel.addActor(contentLabel);
				}
				
				subPanel.y = panel.height;
				panel.addActor(subPanel);
				
				panel.height += subPanel.height;
				
				// Each timestamp strip is 70 px tall. It has a 280 x 40 background centred at x =
				// 260 and a white label of the same width centred over it.
				Panel timeStampPanel = new Panel();
				timeStampPanel.width = 791;
				timeStampPanel.height = 70;
				
				Image image_timestamp = new Image(TextureUtils.bg2_patch);
				image_timestamp.width = 280;
				image_timestamp.height = 40;
				image_timestamp.x = 400 - image_timestamp.width / 2;
				image_timestamp.y = (timeStampPanel.height - image_timestamp.height) / 2;
				timeStampPanel.addActor(image_timestamp);
				
				Label timestampLabel = new Label(Utils.sdf.format(new Date(timestamp)), Utils.CREATE_ID_STYLE);
				timestampLabel.setColor(Color.WHITE);
				timestampLabel.width = image_timestamp.width;
				timestampLabel.setAlignment(1);
				timestampLabel.x = 400 - timestampLabel.width / 2;
				timestampLabel.y = (timeStampPanel.height - timestampLabel.height) / 2;
				timeStampPanel.addActor(timestampLabel);
				
				timeStampPanel.y = panel.height;
				panel.addActor(timeStampPanel);
				
				panel.height += timeStampPanel.height;
			}
		}
		// The same shrink rule as the list view applies, so a short conversation sits directly
		// under the header.
		if(panel.height < 291) {
			scrollView.y = 292 - panel.height;
			scrollView.height = panel.height;
			
			Gdx.app.log(tag, "y: " + scrollView.y + " height: " + panel.height);
		}
		
		scrollView.setWidget(panel);
		scrollView.setClamp(true);
		scrollView.setScrollingDisabled(true, false);
		// The scroll offset is set to the full content height once the widget is in place.
		scrollView.setScrollY(panel.height);
	}
	
	/**
	 * Both tabs are re-enabled and then the clicked one is disabled. An actor that is not an
	 * xButton leaves both tabs enabled and causes no rebuild.
	 */
	private ClickListener recvTabClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			enableAllTabButton();
			if(actor instanceof xButton) {
				((xButton) actor).SetClickable(false);
			}
			else {
				return;
			}
			currTab = RECEIVED;
			buildMessage();
			FlurryAgent.logEvent("msg-rec");
		}
	};
	
	private ClickListener composeTabClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			enableAllTabButton();
			if(actor instanceof xButton) {
				((xButton) actor).SetClickable(false);
			}
			else {
				return;
			}
			currTab = COMPOSE;
			buildMessage();
			FlurryAgent.logEvent("msg-comp");
		}
	};
	
	/**
	 * The friend is taken from messageBtn_user_map and may be null for an unmapped button. On the
	 * next frame the recipient is stored in ReplyMessageDialog.toFriend and handler message 10009
	 * is sent, which requires Gdx.app to be a SlotActivity.
	 */
	private ClickListener messageListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if((actor instanceof xButton) == false) {
				return;
			}
			final User friend = messageBtn_user_map.get((xButton)actor);
			
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					ReplyMessageDialog.toFriend = friend;
					((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10009);
				}
			});
			
			FlurryAgent.logEvent("msg-comp-msg");
		}
	};
	
	/**
	 * A view-all button with no mapped user is ignored. Otherwise that friend's conversation
	 * replaces the list.
	 */
	private ClickListener viewAllListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if((actor instanceof xButton) == false) {
				return;
			}
			
			User user = viewAllBtn_user_map.get((xButton)actor);
			if(user == null) {
				return;
			}
			
			buildMessageDetail(user);
			FlurryAgent.logEvent("msg-rec-viewall");
		}
	};
	
	/**
	 * Going back redraws the list for whichever tab was last selected, which also refills the
	 * button maps.
	 */
	private ClickListener backListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			buildMessage();
		}
	};
	
	/**
	 * Needs init to have supplied a SocialScreen and a conversation to be open. The dialog
	 * receives this group and is added on the next frame, and it reads detail_friend when the
	 * runnable runs rather than at the click.
	 */
	private ClickListener deleteListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "deleteListener click");
			if(socialScreen == null)
				return;
			if(detail_friend == null)
				return;
			
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					socialScreen.AddDialog(new DeleteMessageDialog(socialScreen, detail_friend, MessageGroup.this));
				}
			});
		}
	};
	
	/**
	 * Follows the same checks and deferral as the delete action. The analytics event is logged
	 * only when both checks pass.
	 */
	private ClickListener blockListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			Gdx.app.log(tag, "blockListener click");
			if(socialScreen == null)
				return;
			if(detail_friend == null)
				return;
			
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					socialScreen.AddDialog(new BlockMessageDialog(socialScreen, detail_friend, MessageGroup.this));
				}
			});
			FlurryAgent.logEvent("msg-rec-block");
		}
	};
	
	/**
	 * Requests the profile of the row's doodleId through GetUserProfileAPI, passing "message" as
	 * the second argument.
	 */
	private ClickListener rowClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if(actor instanceof xButton) {
				GetUserProfileAPI.getDefaultRequest(((xButton)actor).buttonid, "message").execute();
			}
		}
	};
	
	/**
	 * Reuses the messageListener route, toFriend plus handler message 10009, but targets the
	 * friend whose conversation is open.
	 */
	private ClickListener replyListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if(detail_friend == null) {
				return;
			}
			
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					ReplyMessageDialog.toFriend = detail_friend;
					((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10009);
				}
			});
			
			FlurryAgent.logEvent("msg-rec-reply");
		}
	};
	
	/**
	 * Called before a tab disables itself, so exactly one tab ends up non-clickable after a tab
	 * switch.
	 */
	private void enableAllTabButton() {
		recvBtn.SetClickable(true);
		composeBtn.SetClickable(true);
	}
}
