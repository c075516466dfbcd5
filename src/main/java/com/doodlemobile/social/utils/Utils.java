/*
 * Static helpers for a social slots screen. They turn json-simple JSONObjects into User, UserInfo,
 * Friend, Gift and Message models, format numbers for display, and sort friend, message and
 * leaderboard lists. Some methods read or replace the message, gift and friend arrays held by
 * DataCenter, so they act on shared global state. The addRow overloads build scene2d rows on a
 * Panel or xButton from the icon lookups, toNumber and the static label styles, so those styles
 * must be assigned before any row is built. The file also holds Base64 JSON helpers, UI text and
 * colour constants, and a default text field filter and listener.
 */
package com.doodlemobile.social.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.doodlemobile.social.module.Friend;
import com.doodlemobile.social.module.Gift;
import com.doodlemobile.social.module.Message;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.supplement.DownloadImage;
import com.doodlemobile.supplement.FriendsGetProfilePics;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.xButton;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Utils {

	// Number of available head icons
	public static final int UPPER_HEAD_INDEX = 8;
	
	/**
	 * JSON keys read by convertJSONObjectToUserInfo; unlike the camelCase keys in the other
	 * converters, these are snake_case.
	 */
	public static final String USER_INFO_ID = "user_id";
	public static final String USER_INFO_BALANCE = "balance";
	public static final String USER_INFO_WEEKLYBET = "weekly_bet";
	public static final String USER_INFO_EXP = "exp";
	public static final String USER_INFO_LAST_EXP = "exp_last";
	
	public static final int SCROLLVIEW_HEIGHT = 300;
	
	/**
	 * Log tag used by defaultTextFieldFilter for every typed key.
	 */
	public static final String tag = "Utils";

	// 存储字符串时，null值有几种情况：1，空字符串；2，数据库null；3，未赋值
	public static boolean isNull(String st) {
		// The literal text "null" counts in any case, so "NULL" is null too; a string of spaces is
		// not.
		if (st == null || st.equals("") || st.equalsIgnoreCase("null")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Badge text: 12 gives "N", 0 or -3 gives "" (no badge), and 5 gives "5".
	 */
	public static String toTipString(int number) {
		if (number > 9)
			return "N";
		if (number <= 0)
			return "";
		else {
			return String.valueOf(number);
		}
	}
	
	/**
	 * Zero and negative values are returned without grouping, so -1234 stays "-1234".
	 */
	public static String toNumber(long provided) {
		if (provided <= 0)
			return String.valueOf(provided);
		else {

			String sProvided = String.valueOf(provided);
			StringBuilder result = new StringBuilder();
			
			int len = sProvided.length();
			// per is the count of leading digits missing from a full group of three. For 1234567,
			// len 7 gives 7 % 3 = 1, so per = 3 - 1 = 2.
			int per = len % 3;
			if (per != 0) {
				per = 3 - per;
			}
			for (int i=0; i < len; i++) {
				result.append(sProvided.charAt(i));
				
				// With per = 2, a comma follows i = 0 and i = 3, giving "1,234,567". i = 6 also
				// hits the modulus, but the last-digit test stops a trailing comma.
				if ((i + per + 1) % 3 == 0 && i != len -1) {
					result.append(",");
				}
			}
			
			return result.toString();
		}
	}
	
	public static boolean isValidUserName(String userName) {
		if (isNull(userName))
			return false;

		// Only ASCII letters, digits and spaces are allowed, and at least one is needed. A name
		// made only of spaces passes, because isNull does not trim.
		return userName.matches("^[a-z0-9A-Z ]+$");
	}
	
	
	/**
	 * User convert
	 */
	public static User convertJSONObjectToUser(JSONObject jobj) {
		// Each field is set only when its key is present, so missing keys keep the model's
		// defaults. A null jobj yields an empty User. Values are cast directly, and json-simple
		// parses JSON integers as Long, so a key holding the wrong JSON type throws
		// ClassCastException.
		User user = new User();
		if (jobj != null) {

			if (jobj.get("doodleId") != null) {
				user.setDoodleId((String) jobj.get("doodleId"));
			}
			if (jobj.get("joinTime") != null) {
				user.setJoinTime((Long) jobj.get("joinTime"));
			}
			if (jobj.get("userName") != null) {
				user.setUserName((String) jobj.get("userName"));
			}
			if (jobj.get("facebookId") != null) {
				user.setFacebookId((String) jobj.get("facebookId"));
			}
			if (jobj.get("iconType") != null) {
				user.setIconType((String) jobj.get("iconType"));
			}
			if (jobj.get("iconUrl") != null) {
				user.setIconUrl((String) jobj.get("iconUrl"));
			}
			if (jobj.get("macAddress") != null) {
				user.setMacAddress((String) jobj.get("macAddress"));
			}
			if (jobj.get("gender") != null) {
				user.setGender((String) jobj.get("gender"));
			}
			if (jobj.get("IMEI") != null) {
				user.setIMEI((String) jobj.get("IMEI"));
			}
			if (jobj.get("jointour") != null) {
				user.setJointour((String) jobj.get("jointour"));
			}
			if (jobj.get("blockIds") != null) {
				// Each element is cast to String as the loop reads it, and the whole block set is
				// replaced rather than merged.
				JSONArray blocks = (JSONArray) jobj.get("blockIds");
				HashSet<String> set = new HashSet<String>();
				for (String s : (Iterable<String>) blocks) {
					set.add(s);
				}
				user.setBlockIds(set);
			}
		}
		
		return user;
	}

	/**
	 * UserInfo convert
	 */
	public static UserInfo convertJSONObjectToUserInfo(JSONObject jobj) {
		UserInfo userInfo = new UserInfo();
		if (jobj != null) {
			if (jobj.get(USER_INFO_ID) != null) {
				userInfo.setDoodleId((String) jobj.get(USER_INFO_ID));
			}
			if (jobj.get(USER_INFO_BALANCE) != null) {
				// Numeric fields are cast to Long to match json-simple's parsed integers.
				userInfo.setBalance((Long) jobj.get(USER_INFO_BALANCE));
			}
			if (jobj.get(USER_INFO_WEEKLYBET) != null) {
				userInfo.setWeeklyBet((Long) jobj.get(USER_INFO_WEEKLYBET));
			}
			if (jobj.get(USER_INFO_EXP) != null) {
				userInfo.setExp((Long) jobj.get(USER_INFO_EXP));
			}
			if (jobj.get(USER_INFO_LAST_EXP) != null) {
				userInfo.setLastExp((Long) jobj.get(USER_INFO_LAST_EXP));
			}
		}
		return userInfo;
	}
	
	/**
	 * Friend convert
	 */
	public static Friend convertJSONObjectToFriend(JSONObject jobj) {
		Friend friend = new Friend();
		if (jobj != null) {
			if (jobj.get("doodleId") != null) {
				friend.setDoodleId((String) jobj.get("doodleId"));
			}
			if (jobj.get("friendId") != null) {
				friend.setFriendId((String) jobj.get("friendId"));
			}
			if (jobj.get("relationship") != null) {
				// Relationship arrives as a JSON string and is parsed here, so a non-numeric value
				// throws NumberFormatException.
				friend.setRelationship(Integer.parseInt((String) jobj.get("relationship")));
			}
			
		}
		return friend;
	}
	
	/**
	 * Gift convert
	 */
	public static Gift convertJSONObjectToGift(JSONObject jobj) {
		Gift gift = new Gift();
		if (jobj != null) {
			if (jobj.get("doodleId") != null) {
				gift.setDoodleId((String)jobj.get("doodleId"));
			}
			if (jobj.get("friendIdAndTimestamp") != null) {
				// The key holds "friendId#millis": "abc#1000" gives friendId "abc" and timestamp
				// 1000. Only the first two pieces are used. A value without '#' throws
				// ArrayIndexOutOfBoundsException, and one with a non-numeric tail throws
				// NumberFormatException.
				String idAndTime = (String)jobj.get("friendIdAndTimestamp");
				String friendId = idAndTime.split("#")[0];
				Long timestamp = Long.parseLong(idAndTime.split("#")[1]);
				gift.setFriendId(friendId);
				gift.setTimestamp(timestamp);
			}
			if (jobj.get("status") != null) {
				gift.setStatus((String)jobj.get("status"));
			}
			if (jobj.get("type") != null) {
				gift.setType((String)jobj.get("type"));
			}
		}
		return gift;
	}
	
	/**
	 * Message convert
	 */
	public static Message convertJSONObjectToMessage(JSONObject jobj) {
		Message msg = new Message();
		if (jobj != null) {
			if (jobj.get("doodleId") != null) {
				msg.setDoodleId((String)jobj.get("doodleId"));
			}
			if (jobj.get("friendIdAndTimestamp") != null) {
				// Same "friendId#millis" split as in convertJSONObjectToGift.
				String idAndTime = (String)jobj.get("friendIdAndTimestamp");
				String friendId = idAndTime.split("#")[0];
				Long timestamp = Long.parseLong(idAndTime.split("#")[1]);
				msg.setFriendId(friendId);
				msg.setTimestamp(timestamp);
			}
			if (jobj.get("status") != null) {
				msg.setStatus((String)jobj.get("status"));
			}
			if (jobj.get("type") != null) {
				msg.setType((String)jobj.get("type"));
			}
			if (jobj.get("content") != null) {
				msg.setContent((String)jobj.get("content"));
			}
		}
		return msg;
	}
	
	/**
	 * Timestamp format
	 */
	public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Download Queue
	 */
	public static FriendsGetProfilePics getFriendPicQueue = new FriendsGetProfilePics();
	
	/**
	 * Resets the shared static picture queue that other code reaches through getFriendPicQueue.
	 */
	public static void initDownloadQueue() {
		getFriendPicQueue.reset();
	}
	
	/**
	 * 按照消息发送时间对消息排序（降序），将时间最近的消息排到数组的最前面
	 */
	public static Comparator<Message> messageTimestampCmp = new Comparator<Message>() {
		@Override
		public int compare(Message msg1, Message msg2) {
			// Two messages compare equal if either is null. Otherwise the larger timestamp sorts
			// first, so 200 precedes 100. Non-null messages must carry a timestamp, because it is
			// unboxed.
			if (msg1 == null || msg2 == null)
				return 0;
			else
				return Long.valueOf(msg2.getTimestamp().longValue()).compareTo(Long.valueOf(msg1.getTimestamp().longValue()));
		}
	};
	
	/**
	 * 按照用户玩slots时的weeklyBet对用户排序（降序），将weeklyBet最高的用户排到数组的最前面
	 */
	public static Comparator<UserInfo> userInfoWeeklyBetCmp = new Comparator<UserInfo>() {
		@Override
		public int compare(UserInfo arg0, UserInfo arg1) {
			
			// Highest weekly bet first. A null entry or null weekly bet sorts after every
			// entry that has a weekly bet.
			if (arg0 == null || arg1 == null || arg0.getWeeklyBet() == null || arg1.getWeeklyBet() == null)
				return (arg0 == null || arg0.getWeeklyBet() == null ? 1 : 0) - (arg1 == null || arg1.getWeeklyBet() == null ? 1 : 0);
			else 
				return Long.valueOf(arg1.getWeeklyBet().longValue()).compareTo(Long.valueOf(arg0.getWeeklyBet().longValue()));
		}
	};
	
	
	/**
	 * 将Facebook好友放在前面，普通好友放在后面
	 */
	public static ArrayList<User> sortFacebookFriendToFirst(ArrayList<User> friendList) {
		
		// The list is passed twice, first for users with a Facebook id and then for those without,
		// so each group keeps its input order. Null users are dropped, and friendList must not be
		// null.
		ArrayList<User> sortArr = new ArrayList<User>();
		
		for (User friend : friendList) {
			if (friend == null || isNull(friend.getFacebookId()))
				continue;
			
			sortArr.add(friend);
		}
		
		for (User friend : friendList) {
			if (friend == null || !isNull(friend.getFacebookId()))
				continue;
			
			sortArr.add(friend);
		}
		
		return sortArr;
	}
	
	/**
	 * Add to dataCenter send message array
	 */
	public static void addSendMessageToDataCenter(String friendId, String content) {
		
		// The message is built locally with the session key as sender and the current time, then
		// appended in place to DataCenter's send array. No server call happens here.
		String myId = DataCenter.getSessionKey();
		Message msg = new Message();
		msg.setDoodleId(myId);
		msg.setFriendId(friendId);
		msg.setContent(content);
		msg.setTimestamp(TimeUtils.now());
		
		ArrayList<Message> sendMsgArr = DataCenter.getSendMessageArr();
		sendMsgArr.add(msg);
	}
	
	/**
	 * delete message
	 */
	public static void deleteMessageInDataCenter(String friendId) {
		ArrayList<Message> sendMsgArr = DataCenter.getSendMessageArr();
		ArrayList<Message> recvMsgArr = DataCenter.getRecvMessageArr();
		
		// Fresh lists are built and set back instead of removing entries while iterating. Null
		// messages and messages with a null friendId are dropped along with those for friendId,
		// and friendId itself must not be null.
		ArrayList<Message> tmp = new ArrayList<Message>();
		for (Message msg : sendMsgArr) {
			if (msg == null || msg.getFriendId() == null || friendId.equals(msg.getFriendId()))
				continue;
			tmp.add(msg);
		}
		DataCenter.setSendMessageArr(tmp);
		
		tmp = new ArrayList<Message>();
		for (Message msg : recvMsgArr) {
			if (msg == null || msg.getFriendId() == null || friendId.equals(msg.getFriendId()))
				continue;
			tmp.add(msg);
		}
		DataCenter.setRecvMessageArr(tmp);
	}
	
	/**
	 * Sort friend list
	 * @param friendList the friend array to sort
	 * @param userDic the dictionary contains user information
	 * @return the friends ordered by user name
	 */
	public static ArrayList<Friend> sortFriendList(ArrayList<Friend> friendList, HashMap<String, User> userDic) {
		
		// Distinct user names are gathered and sorted, then each name appends every matching
		// friend in input order. So friends who share a name stay in their original relative
		// order. Friends with an empty id, or missing from userDic, never appear, and cost is
		// names times friends.
		ArrayList<Friend> sortArr = new ArrayList<Friend>();
		HashSet<String> tmpSet = new HashSet<String>();
		ArrayList<String> tmpArr = new ArrayList<String>();
		
		if (friendList != null && userDic != null) {
			for (Friend friend: friendList) {
				if (friend == null || isNull(friend.getFriendId()))
					continue;
				User user = userDic.get(friend.getFriendId());
				if (user == null)
					continue;
				
				tmpSet.add(user.getUserName());
			}
		}
		
		// Null is taken out before sorting because Collections.sort cannot compare null Strings;
		// it is added back so null-named users come last.
		boolean hasNullName = tmpSet.remove(null);
		tmpArr.addAll(tmpSet);
		Collections.sort(tmpArr);
		if (hasNullName)
			tmpArr.add(null);
		
		if (friendList != null && userDic != null) {
			for (String userName: tmpArr) {

				for (Friend friend: friendList) {
					if (friend == null || isNull(friend.getFriendId()))
						continue;
					User user = userDic.get(friend.getFriendId());
					if (user == null)
						continue;
					
					if (userName == null ? user.getUserName() == null : userName.equals(user.getUserName())) {
						sortArr.add(friend);
					}
				}
				
			}
		}
		
		return sortArr;
	}
	
	/**
	 * Get Icon Info
	 */
	private static TextureRegion getIconByIndex(int index, TextureRegion[] iconArr) {
		// Indices outside 0 to UPPER_HEAD_INDEX - 1 fall back to entry 0. Any exception during the
		// lookup is printed and entry 0 is tried again.
		try {
		if (index >= 0 && index < UPPER_HEAD_INDEX) {
			return iconArr[index];
		} else {
			return iconArr[0];
		}
		} catch (Exception e) {
			e.printStackTrace();
			return iconArr[0];
		}
	}

	/**
	 * Get Big Icon
	 */
	public static TextureRegion getBigIconByIndex(int index) {
		// Reads TextureUtils.iconArr_180; getSmallIconByIndex uses iconArr_65 with the same index
		// rules.
		return getIconByIndex(index, TextureUtils.iconArr_180);
	}

	/**
	 * Get Small Icon
	 */
	public static TextureRegion getSmallIconByIndex(int index) {
		return getIconByIndex(index, TextureUtils.iconArr_65);
	}
	
	/**
	 * The icon index an icon type names, or 0 when it is null or not a number.
	 */
	public static int parseIconType(String iconType) {
		try {
			// Integer.parseInt throws NumberFormatException on null too, so null also yields 0. No
			// range check is done here, unlike getSmallIconByUser.
			return Integer.parseInt(iconType);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Get Small Icon By User
	 */
	public static TextureRegion getSmallIconByUser(User user) {
		// An icon type that is empty, "null", non-numeric or out of range all give icon 0. A null
		// user throws inside the try, and its exception is printed before icon 0 is returned.
		try {
			if (isNull(user.getIconType()))
				return getSmallIconByIndex(0);

			int index = Integer.parseInt(user.getIconType());

			if (index >= 0 && index < UPPER_HEAD_INDEX) {
				return getSmallIconByIndex(index);
			} else {
				return getSmallIconByIndex(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return getSmallIconByIndex(0);
		}
	}
	
	/**
	 * Get relationship with specific friend
	 * @return relationship, or -1 if not a friend
	 */
	public static int getFriendRelationById(String friendId) {
		
		// Linear scan of DataCenter's friend array in which the first matching id wins. It returns
		// -1 if the array is null or has no match. Each friend in the array must have a non-null
		// id, since equals is called on it.
		int relation = -1;
		
		List<Friend> friendList = DataCenter.getFriendArr();
		if (friendList == null)
			return relation;
		
		for (Friend friend: friendList) {
			if (friend.getFriendId().equals(friendId)) {
				relation = friend.getRelationship();
				break;
			}
		}
		
		return relation;
	}
	
	public static final String CREATE_ID = "Create an Slot ID:";
	public static final String OR = "OR";
	
	public static final String NO_SEARCH_RES = "No user found yet!\nTry some other names, or at least 3 characters.";
	public static final String NO_FRIENDS = "No friends yet!\nInvite Friends and Earn coins now!";
	public static final String NO_GIFTS = "No gifts to collect!\nSend gifts to your friends first!";
	public static final String NO_MESSAGES = "No Message yet!\nCompose message to your friends first!";
	public static final String NO_LEADERS = "LeaderBoard is pending.\nTry again later.";
	public static final String NO_LEADERS2 = "LeaderBoard is \n pending.\n\nTry again later.";
	
	public static final String UNFRIEND_MSG = "Are you sure you want to unfriend\nthis friend?";
	public static final String DELETE_MSG = "Are you sure you want to delete all\nmessage with ";
	
	public static final String SEND_MSG_SUCCESS = "Message has been sent successfully.";
	public static final String SEND_GIFT_SUCCESS = "Gift has been sent successfully.";
	public static final String ACCEPT_GIFT_SUCCESS = "Add 50 coins successfully.";
	public static final String SEND_GIFT_QUOTA_REACHED = "Gift quota reached! Try again tomorrow!";
	
	public static final String CHANGE_NAME_SUCCESS = "Profile has been changed successfully.";
	public static final String CHANGE_ICON_SUCCESS = "Avatar has been changed successfully.";
	
	public static final String SERVER_ERROR = "Server error. Please try again later.";
	public static final String CONNECTION_TIMEOUT = "Connection timeout. Please check your network.";
	
	public static final String LOADING = "Loading...";
	
	/**
	 * Channels are given in 0–255 and divided by 255f into the 0–1 range Color expects.
	 */
	public static final Color NAME_TEXT_COLOR = new Color(84/255f, 48/255f, 75/255f, 1f);
	public static final Color CREATE_ID_COLOR2 = new Color(255/255f, 255/255f, 255/255f, 1f);
	public static final Color CREATE_ID_COLOR = new Color(76/255f, 58/255f, 48/255f, 1f);
	public static final Color GREEN = new Color(34/255f, 175/255f, 60/255f, 1f);
	public static final Color TAB_YELLOW = new Color(218/255f, 214/255f, 0/255f, 1f);
	public static final Color TAB_WHITE = new Color(1f, 1f, 1f, 1f);
	
	public static final Color RANK_BLACK = new Color(0f, 0f, 0f, 1f);
	
	public static final String GIFT_ALREADY_SENT = "Gift already sent!\nTry again in 24 hours.";
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms (one day). This fits in int, so the int product does not
	 * overflow before widening to long.
	 */
	public static final long EXPIRE_LIMIT = 24 * 60 * 60 * 1000;
	
	public static final String BLOCK_MSG_1 = "Are you sure you want to add ";
	public static final String BLOCK_MSG_2 = " to blacklist and block all his/her message?";
	
	/**
	 * 判断24小时内是否已向该好友赠送过礼物
	 */
	public static boolean isGiftAlreadySent(String friendId) {
		// Returns true if any sent gift to friendId is from the last 24 hours, with exactly 24
		// hours counted as inside. A gift sent an hour ago gives true, one sent 25 hours ago gives
		// false, and a timestamp in the future is skipped. Each gift must have a friendId.
		ArrayList<Gift> sendGiftArr = DataCenter.getSendGiftArr();
		if (sendGiftArr == null)
			return false;
		for (Gift gift: sendGiftArr) {
			if (gift.getFriendId().equals(friendId)) {
				long curTimestamp = System.currentTimeMillis();
				
				if (curTimestamp - gift.getTimestamp() >= 0 && curTimestamp - gift.getTimestamp() <= Utils.EXPIRE_LIMIT) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Overloads without userInfo draw only the icon and name, with no level or balance.
	 */
	public static void addRow(Panel glassPanel, User user) {
		addRow(glassPanel, user, null);
	}
	
	public static void addRow(xButton button, User user) {
		addRow(button, user, null);
	}
	
	public static void addRow(Panel glassPanel, User user, UserInfo userInfo) {
		
		Image headIcon;
		// Users without a Facebook id get a built-in icon at once. Otherwise a DownloadImage is
		// given the built-in icon as its second argument and its execute() runs before the actor
		// is added. Either way the icon is 65x65 at x = 21 and centred vertically: a panel 100
		// high gives y = 17.5.
		if (Utils.isNull(user.getFacebookId())) {
			headIcon = new Image();
			headIcon.width = 65;
			headIcon.height = 65;
			headIcon.x = 21;
			headIcon.y = (glassPanel.height - headIcon.height) / 2;
			headIcon.setRegion(Utils.getSmallIconByUser(user));
			glassPanel.addActor(headIcon);
		} else {
			//Download facebook pic
			headIcon = new DownloadImage(FacebookUtils.getFacebookIconById(user.getFacebookId()), Utils.getSmallIconByUser(user));
			headIcon.width = 65;
			headIcon.height = 65;
			headIcon.x = 21;
			headIcon.y = (glassPanel.height - headIcon.height) / 2;
			((DownloadImage)headIcon).execute();
			glassPanel.addActor(headIcon);
		}
		
		if (!Utils.isNull(user.getUserName())) {
			// NAME_STYLE and CREATE_ID_STYLE have no initializer in this class, so they must be
			// assigned before rows are built.
			Label nameLabel = new Label(String.valueOf(user.getUserName()), 
					NAME_STYLE);
			nameLabel.x = 110;
			nameLabel.y = 37;
			glassPanel.addActor(nameLabel);
		}
		
		// userInfo needs non-null exp and balance, because both are unboxed with longValue().
		if (userInfo != null) {
			// Level
			Label levelLabel = new Label("Lv." + String.valueOf(ExternalDataCenter.getLevelByExpAndLastExp(
					userInfo.getExp().longValue(), userInfo.getLastExp())), 
					CREATE_ID_STYLE);
			levelLabel.setAlignment(8); // align left
			levelLabel.width = 130;
			levelLabel.x = 110;
			levelLabel.y = 5;
			glassPanel.addActor(levelLabel);
			
			//balance
			Label balance = new Label(toNumber(userInfo.getBalance().longValue()), 
					CREATE_ID_STYLE);
			balance.setAlignment(8); // align left
			balance.x = 240;
			balance.y = 5;
			glassPanel.addActor(balance);

			//coin	
			Image coin = new Image(TextureUtils.coin);
			// The coin sits 5 px left of the balance label and 3 px higher. A 30 px wide coin
			// gives x = 240 - 30 - 5 = 205.
			coin.x = balance.x - coin.width - 5;
			coin.y = balance.y + 3;
			glassPanel.addActor(coin);
		}
	}
	
	/**
	 * Same layout as the Panel overload, drawn on an xButton. A change to either overload has to
	 * be copied to the other to keep the rows matching.
	 */
	public static void addRow(xButton xbutton, User user, UserInfo userInfo) {
		
		Image headIcon;
		if (Utils.isNull(user.getFacebookId())) {
			headIcon = new Image();
			headIcon.width = 65;
			headIcon.height = 65;
			headIcon.x = 21;
			headIcon.y = (xbutton.height - headIcon.height) / 2;
			headIcon.setRegion(Utils.getSmallIconByUser(user));
			xbutton.addActor(headIcon);
		} else {
			//Download facebook pic
			headIcon = new DownloadImage(FacebookUtils.getFacebookIconById(user.getFacebookId()), Utils.getSmallIconByUser(user));
			headIcon.width = 65;
			headIcon.height = 65;
			headIcon.x = 21;
			headIcon.y = (xbutton.height - headIcon.height) / 2;
			((DownloadImage)headIcon).execute();
			xbutton.addActor(headIcon);
		}
		
		if (!Utils.isNull(user.getUserName())) {
			Label nameLabel = new Label(String.valueOf(user.getUserName()), 
					NAME_STYLE);
			nameLabel.x = 110;
			nameLabel.y = 37;
			xbutton.addActor(nameLabel);
		}
		
		if (userInfo != null) {
			// Level
			Label levelLabel = new Label("Lv." + String.valueOf(ExternalDataCenter.getLevelByExpAndLastExp(
					userInfo.getExp().longValue(), userInfo.getLastExp())), 
					CREATE_ID_STYLE);
			levelLabel.setAlignment(8); // align left
			levelLabel.width = 130;
			levelLabel.x = 110;
			levelLabel.y = 5;
			xbutton.addActor(levelLabel);
			
			//balance
			Label balance = new Label(toNumber(userInfo.getBalance().longValue()), 
					CREATE_ID_STYLE);
			balance.setAlignment(8); // align left
			balance.x = 240;
			balance.y = 5;
			xbutton.addActor(balance);

			//coin	
			Image coin = new Image(TextureUtils.coin);
			coin.x = balance.x - coin.width - 5;
			coin.y = balance.y + 3;
			xbutton.addActor(coin);
		}
	}
	
	/**
	 * Base64 helpers
	 */
	public static String encodeBase64String(JSONObject jobj){
	    String ecodedString = "";
	    try {
	        byte[] data = null;
	        // The JSON text is encoded to UTF-8 bytes and then Base64. On
	        // UnsupportedEncodingException the result stays "", but UTF-8 is a charset every Java
	        // platform must support.
	        data = jobj.toString().getBytes("UTF-8");
	        ecodedString = new String(Base64.encode(data), "UTF-8");
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	    }
	    return ecodedString;
	}
	
	public static String decodeBase64String(String code){
	    String decodedString = "";
	    try {
	    	// The decoded bytes are read as UTF-8, and the result is logged before it is returned.
	    	decodedString = new String(Base64.decode(code), "UTF-8");
	    	Gdx.app.log("Utils", "decodeBase64String： " + decodedString);
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	    }
	    return decodedString;
	}
	
	//////////////////////////////////
	
	public static Label.LabelStyle TAB_SELECT_STYLE;
	/**
	 * Like the styles around it, this field has no initializer here and stays null until assigned.
	 */
	public static Label.LabelStyle TAB_NOT_SELETE_STYLE;
	public static Label.LabelStyle CREATE_ID_STYLE;
	public static Label.LabelStyle CREATE_ID_GREEN_STYLE;
	public static Label.LabelStyle TEXT_STYLE;
	public static Label.LabelStyle NAME_STYLE;
	public static Label.LabelStyle TIMESTAMP_STYLE;
	public static Label.LabelStyle TIP_STYLE;
	public static Label.LabelStyle RANK_STYLE;
	
	
	public static TextField.TextFieldFilter defaultTextFieldFilter = new TextField.TextFieldFilter() {
		
		@Override
		public boolean acceptChar(TextField textField, char key) {
			// Logs every key offered to the field.
			Gdx.app.log(tag, "key: " + key);
			// 最多18个字符，只接受数字、字母、空格和常用符号
			if (textField.getText().length() > 17) 
				return false;
			
			if (key >= 'a' && key <= 'z' || key >='A' && key <='Z' || key >= '0' && key <= '9') {
				return true;
			}
			
			// The symbol list includes the space. Tabs, newlines and non-ASCII letters match
			// neither test and are rejected.
			if (("~!@#$%^&*()_+=-{}[]\"';:?/><.,\\| ").contains(String.valueOf(key))) {
				return true;
			}
			
			return false;
		}
	};
	
	public static TextField.TextFieldListener defaultTextFieldListener = new TextField.TextFieldListener() {
		
		@Override
		public void keyTyped(TextField textField, char key) {
			if (key == '\n') {
				// Pressing enter hides the onscreen keyboard. All other keys are ignored here.
				textField.getOnscreenKeyboard().show(false);
			}
		}
	};
}
