/*
 * Builds and refreshes a three-tab leaderboard panel (last week, this week, friends) from data
 * held in DataCenter. init lays out a fixed header with tab buttons and a "My Rank"/"Winning" box,
 * then fills the scroll area through buildLeaderBoard. Clicking a tab sets the static currTab and
 * rebuilds the list: buildLeaderBoardFriendsTab for friends, buildLeaderBoard for the other two.
 * Each build stacks one 73-unit row per ranked user, notes the local user's position in a static
 * rank field, and ends by calling buildRank, which shows that rank and the user's own score in the
 * header box.
 */
package com.doodlemobile.social;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.api.GetUserProfileAPI;
import com.doodlemobile.social.module.Friend;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class LeaderBoardGroup extends Group {
	public static final int LAST_WEEK = 0;
	public static final int CURR_WEEK = 1;
	public static final int FRIENDS = 2;
	/**
	 * Shared by every instance and by the tab listeners; buildLeaderBoard and buildRank branch on
	 * it, so it must hold the wanted tab before either is called.
	 */
	public static int currTab = CURR_WEEK;

	/**
	 * One-based position of the local user for each tab, with zero meaning not found. They are
	 * static so they outlive a rebuild, and buildRank reads the one matching currTab.
	 */
	private static long curr_rank;
	private static long history_rank;
	private static long friend_rank;
	
	private ScrollView scrollView;
	private xButton last_weekButton;
	private Label last_weekText;

	private xButton curr_weekButton;
	private Label curr_weekText;
	
	private xButton friendsButton;
	private Label friendsText;
	
	private Label my_rank_num;
	private Label winning_label;
	private Label winning_num;
	private Image winning_num_star;

	static final String tag = "LeaderBoardGroup";

	public LeaderBoardGroup() {
		super();
		// Created here rather than in init so the field is never null, even before init adds it to
		// the group.
		scrollView = new ScrollView();
	}

	public void init(float w, float h) {
		// Registers this instance in DataCenter, where other code can reach the live leaderboard.
		DataCenter.m_globalLeaderBoardGroup = this;
		// Resets the tab so the build at the end of init always shows the current week first.
		currTab = CURR_WEEK;
		Gdx.app.log(tag, "-------------init");
		width = w;
		height = h;


		// the label image
		Image label = new Image(TextureUtils.label);
		// Places the header strip so its top edge sits 120 units below the top of the group;
		// everything under it is list area.
		label.y = height - 121 - label.height + 1;
		addActor(label);
		
		// init scrollview
		scrollView.width = w;
		// The scroll area first spans from the bottom of the group up to the header. Each build
		// method later resets it to height 300 at y 0 and may shrink it.
		scrollView.height = label.y;
		addActor(scrollView);

		// lastweek button
		last_weekButton = new xButton(TextureUtils.label11,
				TextureUtils.label21, true);
		// Right-aligns this tab so it ends at x 215, where the this-week tab begins; the friends
		// tab then starts at 215 plus that tab's width, so the three sit edge to edge.
		last_weekButton.x = 215 - last_weekButton.width;
		last_weekButton.y = label.y + (label.height - last_weekButton.height)
				/ 2;
		last_weekButton.setClickListener(allTabClickListener);
		addActor(last_weekButton);
		
		last_weekText = new Label("LAST WEEK", Utils.TAB_SELECT_STYLE);
		last_weekText.x = last_weekButton.x + 13;
		last_weekText.y = last_weekButton.y + 2;
		last_weekText.width = 140;
		last_weekText.height = 45;
		// Alignment 1 centers the caption inside its 140 by 45 box over the button; the other two
		// captions use the same box size.
		last_weekText.setAlignment(1);
		addActor(last_weekText);

		// curr chart
		curr_weekButton = new xButton(TextureUtils.label31,
				TextureUtils.label32, true);
		curr_weekButton.x = 215;
		curr_weekButton.y = last_weekButton.y;
		curr_weekButton.setClickListener(currTabClickListener);
		addActor(curr_weekButton);
		
		curr_weekText = new Label("THIS WEEK", Utils.TAB_SELECT_STYLE);
		curr_weekText.x = curr_weekButton.x + 5;
		curr_weekText.y = curr_weekButton.y + 2;
		curr_weekText.width = 140;
		curr_weekText.height = 45;
		curr_weekText.setAlignment(1);
		addActor(curr_weekText);

		// friend label
		friendsButton = new xButton(TextureUtils.label22, TextureUtils.label12,
				true);
		friendsButton.x = 215 + curr_weekButton.width;
		friendsButton.y = last_weekButton.y;
		friendsButton.setClickListener(friendsTabClickListener);
		addActor(friendsButton);
		
		friendsText = new Label("FRIENDS", Utils.TAB_SELECT_STYLE);
		friendsText.x = friendsButton.x + 8;
		friendsText.y = friendsButton.y + 2;
		friendsText.setAlignment(1);
		friendsText.width = 140;
		friendsText.height = 45;
		addActor(friendsText);

		// the shadow
		Image shadow = new Image(TextureUtils.shadow_patch);
		shadow.width = 800;
		shadow.height = 21;
		shadow.y = label.y - shadow.height;
		addActor(shadow);

		// my rank
		Image rank_bg = new Image(TextureUtils.bg2_patch);
		rank_bg.width = 203;
		rank_bg.height = 43;
		// Pins the rank box 20 units from the right edge. With w = 800 and a width of 203, it
		// starts at x 577.
		rank_bg.x = w - rank_bg.width - 20;
		// Centers the box vertically on the header strip, then drops it one unit.
		rank_bg.y = label.y + (label.height - rank_bg.height) / 2 - 1;
		addActor(rank_bg);

		Label rank_text = new Label("My Rank", Utils.TIMESTAMP_STYLE);
		rank_text.x = rank_bg.x + 5;
		rank_text.y = rank_bg.y + 25;
		rank_text.width = 70;
		rank_text.setAlignment(1);
		addActor(rank_text);

		// Placeholder text only; buildRank replaces it with the real rank or a fallback.
		my_rank_num = new Label("1", Utils.RANK_STYLE);
		my_rank_num.width = 70;
		my_rank_num.height = 30;
		my_rank_num.x = rank_text.x;
		my_rank_num.y = rank_text.y - 26;
		my_rank_num.setAlignment(1);
		addActor(my_rank_num);

		// winning
		winning_label = new Label("Winning", Utils.TIMESTAMP_STYLE);
		winning_label.x = rank_text.x + rank_text.width + 10;
		winning_label.y = rank_text.y;
		winning_label.width = 100;
		winning_label.setAlignment(1);
		addActor(winning_label);

		winning_num = new Label(String.valueOf(0), Utils.RANK_STYLE);
		winning_num.setAlignment(1);
		winning_num.height = 30;
		// Starts the score at the horizontal middle of the "Winning" caption. buildRank later
		// moves the star according to the measured text width.
		winning_num.x = winning_label.x + winning_label.width / 2;
		winning_num.y = my_rank_num.y;
		addActor(winning_num);

		winning_num_star = new Image(TextureUtils.star);
		winning_num_star.x = winning_num.x - winning_num_star.width - 5;
		winning_num_star.y = winning_num.y + 4;
		addActor(winning_num_star);

		// First fill of the list, using the tab set above.
		buildLeaderBoard();
	}
	
	/**
	 * Shows the local user ranked among friends. It filters the friend list down to accepted
	 * friends, adds the user's own entry, sorts by weekly bet and draws one row per entry. It only
	 * disables the friends button; re-enabling the other tabs is left to the click listeners.
	 */
	public void buildLeaderBoardFriendsTab(){
		Gdx.app.log(tag, "buildLeaderBoardFriendsTab");
		// Clears old rows and restores the default 300-unit area at y 0, because the end of a
		// previous build may have shrunk and moved it.
		scrollView.clear();
		scrollView.y=0;
		scrollView.height=300;
		ArrayList<Friend> friendArr = DataCenter.getFriendArr();
		HashMap<String, User> newFriUserMap =DataCenter.getNewFriUserMap();
		HashMap<String, UserInfo> newFriUserInfoMap = DataCenter.getNewFriUserInfoMap();
		
		friendsButton.SetClickable(false);		
		last_weekText.setColor(Utils.TAB_WHITE);
		curr_weekText.setColor(Utils.TAB_WHITE);
		friendsText.setColor(Utils.TAB_YELLOW);
		
		Gdx.app.log(tag, " friendsArr: " + friendArr);

		// With no friend list available, a "pending" message is shown instead of rows, and
		// scrolling is left enabled on both axes.
		if (friendArr == null) {
			Panel panel = new Panel();
			panel.width = 800;
			panel.height = scrollView.height;
			
			Label pending = new Label("LeaderBoard is pending.\nTry again later.", Utils.NAME_STYLE);
			pending.setWrap(transform);
			pending.setAlignment(1);
			pending.x = panel.width / 2 - pending.width / 2;
			pending.y = 200;
			panel.addActor(pending);

			scrollView.setWidget(panel);
			scrollView.setScrollingDisabled(false, false);
		} else {
			Panel panel = new Panel();
			panel.width = 791;
			panel.height = 0;
			ArrayList<UserInfo> userArr = new ArrayList<UserInfo>(); 
			
			Iterator<Friend> iter = friendArr.iterator();
			while(iter.hasNext()){
				Friend f = iter.next();
				String doodleId = f.getFriendId();
				int relationship = f.getRelationship();
				// Because && binds tighter than ||, a friend is skipped when in the unfriend set,
				// whatever the relationship. Otherwise the friend is kept if the relationship is 3
				// or 6, or if the id is in the accept set. For example, relationship 3 plus an
				// unfriend entry means the friend is skipped.
				if (!(relationship == 3 || relationship == 6)
						&& !DataCenter.isAcceptFriendContain(doodleId)
						||  DataCenter.isUnFriendContain(doodleId)) continue;
				// A kept friend with no weekly info is logged and dropped from the ranking.
				UserInfo u = newFriUserInfoMap.get(doodleId);
				if (u == null) {
					Gdx.app.error(tag, "user info not found, doodleId: " + doodleId);
					continue;
				}
				userArr.add(u);
			}
			
			// Adds the local user so they are ranked among their friends. Without an info entry
			// they are absent, and friend_rank keeps its earlier value.
			UserInfo selfInfo = newFriUserInfoMap.get(DataCenter.getSelf().getDoodleId());
			if (selfInfo != null) {
				userArr.add(selfInfo);
			}
			// The comparator's order alone decides the rank numbers drawn below.
			Collections.sort(userArr, Utils.userInfoWeeklyBetCmp);
			
			Gdx.app.log(tag, "userArr: " + userArr.toString());
			
			// The index only advances for rows actually drawn, so entries skipped for missing
			// profiles leave no gaps in the numbering.
			int index =0;
			for (UserInfo u : userArr) {
				User friend = newFriUserMap.get(u.getDoodleId());
				if (friend == null) {
					Gdx.app.error(tag, "friend info not found, doodleId: " + u.getDoodleId());
					continue;
				}
	
				// Stores the user's rank under whichever tab is active. Called from the friends
				// listener, that is normally friend_rank.
				if (u.getDoodleId().equals(DataCenter.getSelf().getDoodleId())) {
					if(currTab == FRIENDS) {
						friend_rank = index + 1;
					}else if(currTab == CURR_WEEK){
						curr_rank = index + 1;
					}
				}
	
				final xButton row = new xButton(TextureUtils.bg_patch);
				row.buttonid = friend.getDoodleId();
				row.setClickListener(rowClickListener);
				row.width = 791;
				row.height = 73;
				row.x = 9;
				// Each row is placed at the panel's running height, so rows land at y 0, 73, 146
				// and so on in sorted order.
				row.y = panel.height;
	
				// add rank
				if (index == 0) {
					Image numimg = new Image(TextureUtils.no1);
					numimg.x = 13;
					numimg.y = (row.height - numimg.height) / 2;
					row.addActor(numimg);
				} else if (index == 1) {
					Image numimg = new Image(TextureUtils.no2);
					numimg.x = 13;
					numimg.y = (row.height - numimg.height) / 2;
					row.addActor(numimg);
				} else if (index == 2) {
					Image numimg = new Image(TextureUtils.no3);
					numimg.x = 13;
					numimg.y = (row.height - numimg.height) / 2;
					row.addActor(numimg);
				} else {
					Label numlabel = new Label(String.valueOf(index + 1),
							Utils.NAME_STYLE);
					numlabel.setAlignment(1);
					numlabel.x = (45 - numlabel.width) / 2 + 13;
					numlabel.y = 22;
					row.addActor(numlabel);
				}
	
				// the icon
				if (Utils.isNull(friend.getFacebookId())) {
					Image icon = new Image();
					icon.width = 65;
					icon.height = 65;
					icon.x = 70;
					icon.y = (row.height - icon.height) / 2;
					icon.setRegion(Utils.getSmallIconByUser(friend));
					row.addActor(icon);
				} else {
					// download icon
					DownloadImage icon = new DownloadImage(FacebookUtils.getFacebookIconById(friend.getFacebookId()), Utils.getSmallIconByUser(friend));
					icon.width = 65;
					icon.height = 65;
					icon.x = 70;
					icon.y = (row.height - icon.height) / 2;
					icon.execute();
					row.addActor(icon);
				}
	
				if (!Utils.isNull(friend.getUserName())) {
					// the name label
					Label label = new Label(String.valueOf(friend.getUserName()),
							Utils.NAME_STYLE);
					label.x = 155;
					label.y = 35;
					row.addActor(label);
				}
	
				// The weekly bet is right-aligned (alignment 16) so its text ends near x 730, with
				// a star placed 5 units to its left.
				Label winnumlabel = new Label(Utils.toNumber(u.getWeeklyBet().longValue()),
						Utils.CREATE_ID_STYLE);
				winnumlabel.setAlignment(16);
				winnumlabel.y = 27;
				winnumlabel.x = 730 - winnumlabel.width;
				row.addActor(winnumlabel);
				Gdx.app.log(tag, "bet: " + u.getWeeklyBet());
	
				Image star = new Image(TextureUtils.star);
				star.x = winnumlabel.x - star.width - 5;
				star.y = winnumlabel.y + 3;
				row.addActor(star);
	
				index ++;
				
				panel.addActor(row);
				panel.height += row.height;
			}
	
			// Reverses the panel's child order only after every row has been added and positioned.
			panel.reverseChildren();
			
			// Shrinks the area to fit short lists. The test is against 300 - 9 = 291: three rows
			// (219) move the area to y 73 with height 219, while four rows (292) keep the full
			// area and scroll.
			if (panel.height < scrollView.height - 9) {
				scrollView.y = scrollView.height - 8 - panel.height;
				scrollView.height = panel.height;
				Gdx.app.log(tag, "y: " + scrollView.y + " height: " + panel.height);
			}
			scrollView.setWidget(panel);
			// Clamps scrolling and disables the horizontal axis, so the list only scrolls
			// vertically.
			scrollView.setClamp(true);
			scrollView.setScrollingDisabled(true, false);
		}
		
		// Refreshes the header rank box after friend_rank may have changed.
		buildRank();
	}
	
	/**
	 * Fills the list for the last-week or current-week tab. Last week draws the history ids with
	 * their parallel scores in stored order. The current week maps leader ids to weekly info and
	 * sorts by weekly bet. Both paths finish with the same stacking, shrinking and buildRank as
	 * the friends tab.
	 */
	public void buildLeaderBoard() {
		Gdx.app.log(tag, "-----build LeaderBoard");
		scrollView.clear();
		scrollView.y=0;
		scrollView.height=300;
		
		Set<String> leaderSet = DataCenter.getLeaderUserSet();
		ArrayList<String> historyArr = DataCenter.getHistoryIdArr();
		ArrayList<Double> historyScoreArr = DataCenter.getHistoryScoreArr();
		HashMap<String, User> friendsMap = DataCenter.getFriendUserMap();
		HashMap<String, UserInfo> userInfoMap = DataCenter.getFriendUserInfoMap();
		
		// Only the active tab's button is disabled here; the listeners re-enable the rest before
		// calling.
		if(currTab == LAST_WEEK){
			last_weekButton.SetClickable(false);
			last_weekText.setColor(Utils.TAB_YELLOW);
			curr_weekText.setColor(Utils.TAB_WHITE);
			friendsText.setColor(Utils.TAB_WHITE);
		}else if(currTab == CURR_WEEK){
			curr_weekButton.SetClickable(false);
			last_weekText.setColor(Utils.TAB_WHITE);
			curr_weekText.setColor(Utils.TAB_YELLOW);
			friendsText.setColor(Utils.TAB_WHITE);
		}
		
		Gdx.app.log(tag, "leaderSet: "+ leaderSet + " friendsMap: "+ friendsMap + " userInfoMap: "+ userInfoMap);
		
		// If any source is missing, or the leader set is empty, the pending panel is shown instead
		// of rows. This holds even for last week, which does not read the leader set.
		if (leaderSet == null || leaderSet.size() == 0 || friendsMap == null
				|| userInfoMap == null || historyArr == null || historyScoreArr == null) {

			Panel panel = new Panel();
			panel.width = 800;
			panel.height = scrollView.height;

			Label pending = new Label("LeaderBoard is pending.\nTry again later.", Utils.NAME_STYLE);
			pending.setWrap(transform);
			pending.setAlignment(1);
			pending.x = panel.width / 2 - pending.width / 2;
			pending.y = 200;
			panel.addActor(pending);

			scrollView.setWidget(panel);
			scrollView.setScrollingDisabled(false, false);
		} else {

			Panel panel = new Panel();
			panel.width = 791;
			panel.height = 0;
			
			ArrayList<UserInfo> userArr = new ArrayList<UserInfo>(); 
			
			// Only the current-week tab fills userArr, from the leader set. Ids without weekly
			// info are logged and left out.
			if (LeaderBoardGroup.currTab != LAST_WEEK) {
				if (LeaderBoardGroup.currTab == CURR_WEEK) {
					Iterator<String> iter = leaderSet.iterator();
					while(iter.hasNext()){
						String doodleId = iter.next();
						UserInfo u = userInfoMap.get(doodleId);
						if (u == null) {
							Gdx.app.error(tag, "user info not found, doodleId: " + doodleId);
							continue;
						}
						userArr.add(u);
					}
				}
			}
			
			if (LeaderBoardGroup.currTab == LAST_WEEK) {
				Gdx.app.log(tag, "historyArr: " + historyArr);
				int index = 0;
				// historyArr and historyScoreArr are read by the same index, so the score list
				// must be at least as long as the id list. History order is used as-is, without
				// sorting.
				for (int i = 0; i < historyArr.size(); i++) {
					String doodleId = historyArr.get(i);
					
					Double score = historyScoreArr.get(i);
					
					User friend = friendsMap.get(doodleId);
					// An id with no friend profile is skipped, and the index does not advance for
					// it.
					if (friend == null) {
						Gdx.app.error(tag, "user info not found, doodleId: " + doodleId);
						continue;
					}
					
					// history_rank is written only when the local user appears. Otherwise it keeps
					// its previous value, which is zero after setCurrRank.
					if (doodleId.equals(DataCenter.getSelf().getDoodleId())) {
						history_rank = index + 1;
					}

					final xButton row = new xButton(TextureUtils.bg_patch);
					row.buttonid = doodleId;
					row.setClickListener(rowClickListener);
					row.width = 791;
					row.height = 73;
					row.x = 9;
					row.y = panel.height;

					// add rank
					if (index == 0) {
						Image numimg = new Image(TextureUtils.no1);
						numimg.x = 13;
						numimg.y = (row.height - numimg.height) / 2;
						row.addActor(numimg);
					} else if (index == 1) {
						Image numimg = new Image(TextureUtils.no2);
						numimg.x = 13;
						numimg.y = (row.height - numimg.height) / 2;
						row.addActor(numimg);
					} else if (index == 2) {
						Image numimg = new Image(TextureUtils.no3);
						numimg.x = 13;
						numimg.y = (row.height - numimg.height) / 2;
						row.addActor(numimg);
					} else {
						Label numlabel = new Label(String.valueOf(index + 1),
								Utils.NAME_STYLE);
						numlabel.setAlignment(1);
						numlabel.x = (45 - numlabel.width) / 2 + 13;
						numlabel.y = 22;
						row.addActor(numlabel);
					}

					// the icon
					if (Utils.isNull(friend.getFacebookId())) {
						Image icon = new Image();
						icon.width = 65;
						icon.height = 65;
						icon.x = 70;
						icon.y = (row.height - icon.height) / 2;
						icon.setRegion(Utils.getSmallIconByUser(friend));
						row.addActor(icon);
					} else {
						// download icon
						DownloadImage icon = new DownloadImage(FacebookUtils.getFacebookIconById(friend.getFacebookId()), Utils.getSmallIconByUser(friend));
						icon.width = 65;
						icon.height = 65;
						icon.x = 70;
						icon.y = (row.height - icon.height) / 2;
						icon.execute();
						row.addActor(icon);
					}

					if (!Utils.isNull(friend.getUserName())) {
						// the name label
						Label label = new Label(String.valueOf(friend.getUserName()),
								Utils.NAME_STYLE);
						label.x = 155;
						label.y = 35;
						row.addActor(label);
					}

					// The double score is truncated toward zero to a long before formatting; for
					// example 1234.9 shows as 1234.
					long l = score.longValue();
					Label winnumlabel = new Label(Utils.toNumber(l),
							Utils.CREATE_ID_STYLE);
					winnumlabel.setAlignment(16);
					winnumlabel.y = 27;
					winnumlabel.x = 730 - winnumlabel.width;
					row.addActor(winnumlabel);
					Gdx.app.log(tag, "history bet: " + score);

					Image star = new Image(TextureUtils.star);
					star.x = winnumlabel.x - star.width - 5;
					star.y = winnumlabel.y + 3;
					row.addActor(star);

					index ++;
					
					panel.addActor(row);
					panel.height += row.height;
				}

			} else {
				// Sorted with the same weekly-bet comparator as the friends tab, so both rank
				// users the same way.
				Collections.sort(userArr, Utils.userInfoWeeklyBetCmp);
				Gdx.app.log(tag, "userArr: " + userArr.toString());
				int index =0;
				for (UserInfo u : userArr) {
					User friend = friendsMap.get(u.getDoodleId());
					if (friend == null) {
						Gdx.app.error(tag, "friend info not found, doodleId: " + u.getDoodleId());
						continue;
					}
		
					// For this path currTab is CURR_WEEK, so curr_rank is the field that gets
					// updated.
					if (u.getDoodleId().equals(DataCenter.getSelf().getDoodleId())) {
						if(currTab == FRIENDS) {
							friend_rank = index + 1;
						}else if(currTab == CURR_WEEK){
							curr_rank = index + 1;
						}
					}
		
					final xButton row = new xButton(TextureUtils.bg_patch);
					row.buttonid = friend.getDoodleId();
					row.setClickListener(rowClickListener);
					row.width = 791;
					row.height = 73;
					row.x = 9;
					row.y = panel.height;
	
					// add rank
					if (index == 0) {
						Image numimg = new Image(TextureUtils.no1);
						numimg.x = 13;
						numimg.y = (row.height - numimg.height) / 2;
						row.addActor(numimg);
					} else if (index == 1) {
						Image numimg = new Image(TextureUtils.no2);
						numimg.x = 13;
						numimg.y = (row.height - numimg.height) / 2;
						row.addActor(numimg);
					} else if (index == 2) {
						Image numimg = new Image(TextureUtils.no3);
						numimg.x = 13;
						numimg.y = (row.height - numimg.height) / 2;
						row.addActor(numimg);
					} else {
						Label numlabel = new Label(String.valueOf(index + 1),
								Utils.NAME_STYLE);
						numlabel.setAlignment(1);
						numlabel.x = (45 - numlabel.width) / 2 + 13;
						numlabel.y = 22;
						row.addActor(numlabel);
					}
		
					// the icon
					if (Utils.isNull(friend.getFacebookId())) {
						Image icon = new Image();
						icon.width = 65;
						icon.height = 65;
						icon.x = 70;
						icon.y = (row.height - icon.height) / 2;
						icon.setRegion(Utils.getSmallIconByUser(friend));
						row.addActor(icon);
					} else {
						// download icon
						DownloadImage icon = new DownloadImage(FacebookUtils.getFacebookIconById(friend.getFacebookId()), Utils.getSmallIconByUser(friend));
						icon.width = 65;
						icon.height = 65;
						icon.x = 70;
						icon.y = (row.height - icon.height) / 2;
						icon.execute();
						row.addActor(icon);
					}
		
					if (!Utils.isNull(friend.getUserName())) {
						// the name label
						Label label = new Label(String.valueOf(friend.getUserName()),
								Utils.NAME_STYLE);
						label.x = 155;
						label.y = 35;
						row.addActor(label);
					}
		
					Label winnumlabel = new Label(Utils.toNumber(u.getWeeklyBet().longValue()),
							Utils.CREATE_ID_STYLE);
					winnumlabel.setAlignment(16);
					winnumlabel.y = 27;
					winnumlabel.x = 730 - winnumlabel.width;
					row.addActor(winnumlabel);
					Gdx.app.log(tag, "bet: " + u.getWeeklyBet());
		
					Image star = new Image(TextureUtils.star);
					star.x = winnumlabel.x - star.width - 5;
					star.y = winnumlabel.y + 3;
					row.addActor(star);
		
					index ++;
					
					panel.addActor(row);
					panel.height += row.height;
				}
			}
			
			// Same finishing steps as the friends tab: reverse the children, shrink short lists,
			// then restrict scrolling to vertical.
			panel.reverseChildren();
			
			if (panel.height < scrollView.height - 9) {
				scrollView.y = scrollView.height - 8 - panel.height;
				scrollView.height = panel.height;
				Gdx.app.log(tag, "y: " + scrollView.y + " height: " + panel.height);
			}
			scrollView.setWidget(panel);
			scrollView.setClamp(true);
			scrollView.setScrollingDisabled(true, false);
		}
		
		buildRank();
	}
	
	/**
	 * Listeners call this first and then disable the clicked button, so exactly one tab is left
	 * unclickable.
	 */
	private void enableAllTabButton(){
		last_weekButton.SetClickable(true);
		curr_weekButton.SetClickable(true);
		friendsButton.SetClickable(true);
	}
	
	/**
	 * Shows the rank for the active tab. A positive rank is displayed and saved through
	 * DataCenter. Zero shows ">50" on the last-week tab and an empty string on the other two. The
	 * score is then written, and the star is positioned against the measured text.
	 */
	public void buildRank(){
		String numString = null;
		
		if(currTab == LAST_WEEK){
			if(history_rank > 0){
				numString = String.valueOf(history_rank);
				my_rank_num.setText(numString);
				DataCenter.saveHistoryRank(history_rank);
			}else {
				numString = ">50";
				my_rank_num.setText(numString);
			}
		}else if(currTab == CURR_WEEK){
			if(curr_rank > 0){
				numString = String.valueOf(curr_rank);
				my_rank_num.setText(numString);
				DataCenter.saveCurrRank(curr_rank);
			}else {
				numString = "";
				my_rank_num.setText(numString);
			}
		}else {
			if(friend_rank > 0){
				numString = String.valueOf(friend_rank);
				my_rank_num.setText(numString);
				DataCenter.saveFriendRank(friend_rank);
			}else {
				numString = "";
				my_rank_num.setText(numString);
			}
		}
		
		long score = DataCenter.getSelfScore();
		// Negative scores are shown as 0.
		if(score < 0) score = 0;
		winning_num.setText(String.valueOf(score));
		BitmapFont.TextBounds bounds = winning_num.getTextBounds();
		// The score text is centered on winning_num.x, so the star's right edge sits half the text
		// width to the left of that point. With text 40 wide, the star ends 20 units left of x.
		winning_num_star.x = winning_num.x - winning_num_star.width - bounds.width/2;
	}
	
	/**
	 * Sets the current-week rank and zeroes the other two. After this, those tabs show their
	 * not-found text until a rebuild finds the user again.
	 */
	public static void setCurrRank(long rank){
		friend_rank = 0;
		history_rank = 0;
		curr_rank = rank;
	}

	/**
	 * Each row's buttonid holds the listed user's doodle id. Clicking a row requests that user's
	 * profile, passing "leaderboard" as the second argument.
	 */
	private ClickListener rowClickListener = new ClickListener() {

		@Override
		public void click(Actor actor, float x, float y) {
			if (actor instanceof xButton) {
				GetUserProfileAPI.getDefaultRequest(((xButton) actor).buttonid, "leaderboard")
						.execute();
			}
		}
	};

	/**
	 * Last-week tab: marks it active, rebuilds through buildLeaderBoard and logs an analytics
	 * event.
	 */
	private ClickListener allTabClickListener = new ClickListener() {

		@Override
		public void click(Actor actor, float x, float y) {
			enableAllTabButton();
			if (actor instanceof xButton) {
				((xButton) actor).SetClickable(false);
				LeaderBoardGroup.currTab = LAST_WEEK;
				buildLeaderBoard();

				FlurryAgent.logEvent("leader-lastweek");

			}
		}
	};

	/**
	 * This-week tab: marks it active and rebuilds the current-week ranking through
	 * buildLeaderBoard.
	 */
	private ClickListener currTabClickListener = new ClickListener() {

		@Override
		public void click(Actor actor, float x, float y) {
			enableAllTabButton();
			if (actor instanceof xButton) {
				((xButton) actor).SetClickable(false);
				LeaderBoardGroup.currTab = CURR_WEEK;
				buildLeaderBoard();

				FlurryAgent.logEvent("leader-thisweek");
			}
		}
	};

	/**
	 * Friends tab: marks it active and rebuilds through buildLeaderBoardFriendsTab, the only
	 * caller of that method shown here.
	 */
	private ClickListener friendsTabClickListener = new ClickListener() {

		@Override
		public void click(Actor actor, float x, float y) {
			enableAllTabButton();
			if (actor instanceof xButton) {
				((xButton) actor).SetClickable(false);
				LeaderBoardGroup.currTab = FRIENDS;
				buildLeaderBoardFriendsTab();

				FlurryAgent.logEvent("leader-friends");
			}
		}
	};
}
