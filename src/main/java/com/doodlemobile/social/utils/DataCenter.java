/*
 * Holds the social module's state in static fields that any screen can read or change: the
 * signed-in user and three recommended users, scores and ranks, friend, gift and message lists,
 * last-key strings, ID sets of per-friend actions, and references to the UI groups. The
 * first-login flag and the three ranks are also stored in the libGDX Preferences file named by
 * PREF_FILE, and every write is flushed at once. save*Rank writes only to that file, and setRank
 * later loads the stored values back into memory. clearDataCenter empties the in-memory
 * collections in place and zeroes the ranks and score, but it does not touch the file. Getters
 * return the live collections, not copies.
 */
package com.doodlemobile.social.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.doodlemobile.social.FriendsGroup;
import com.doodlemobile.social.LeaderBoardGroup;
import com.doodlemobile.social.SessionManager;
import com.doodlemobile.social.SocialScreen;
import com.doodlemobile.social.module.Friend;
import com.doodlemobile.social.module.Gift;
import com.doodlemobile.social.module.Message;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DataCenter {
	public static final int SEND_GIFT_QUOTA = 20;
	
	public static final String PREF_FILE = "dm_social";
	/**
	 * Stays false until setFirstLogin stores true. libGDX returns false for a missing boolean key,
	 * so a fresh install reads as a first login.
	 */
	public static final String NOT_FIRST_LONGIN = "dm_isFirstLogin";
	/**
	 * The three rank keys are written by saveHistoryRank, saveCurrRank and saveFriendRank, and
	 * read back only in setRank.
	 */
	public static final String HISTORY_RANK = "history_rank";
	public static final String CURR_RANK = "curr_rank";
	public static final String FRIEND_RANK = "friend_rank";
	public static final String MESSAGE_RECV = "message_recv";
	public static final String FRIEND_REQ = "friend_req";
	public static final String GIFT_RECV = "gift_recv";
	
	/**
	 * Kept only in memory. clearDataCenter does not reset it.
	 */
	private static String sessionKey;
	public static String getSessionKey(){
		return sessionKey;
	}
	public static void setSessionKey(String s){
		sessionKey = s;
	}
	
	/**
	 * Delegates to whatever User self holds now, so after setSelf these read from and write to the
	 * new object.
	 */
	public static String getFacebookId(){
		return self.getFacebookId();
	}
	
	public static void setFacebookId(String s){
		self.setFacebookId(s);
	}

	/**
	 * Clears each collection in place, so any reference a caller got earlier from a getter becomes
	 * empty too. It leaves alone self, the recommended users, the session key, the server time,
	 * rankInTour, gender, the request counts and the UI references. It also empties
	 * SessionManager.register_list.
	 */
	public static void clearDataCenter() {
		leaderUserSet.clear();
		historyIdArr.clear();
		historyScoreArr.clear();
		friendArr.clear();
		bhaveloadfriendtab = false;
		friendRecvArr.clear();
		friendUserMap.clear();
		friendUserInfoMap.clear();
		NewFriUserInfoMap.clear();
		NewFriUserMap.clear();
		setrequestAcLastKeyStr(null);
		setrequestRecvLastKeyStr(null);
		setrequestAcLastRangeKeyStr(null);
		setrequestRecvLastRangeKeyStr(null);
		sendGiftArr.clear();
		recvGiftArr.clear();
		sendMessageArr.clear();
		recvMessageArr.clear();
		
		friendSearchArr.clear();
		friendInfoSearchMap.clear();
		acceptFriendIdSet.clear();
		acceptSucceedFriendIdSet.clear();
		rejectFriendIdSet.clear();
		unFriendIdSet.clear();
		sendFriendRequestSet.clear();
		blockFriendIdSet.clear();
		sendGiftFriendIdSet.clear();
		collectGiftFriendIdSet.clear();
		sendBackGiftFriendIdSet.clear();
		closeFangGiftFriendIdSet.clear();
		// Zeroed only in memory. The stored values stay in Preferences and come back on the next
		// setRank.
		history_rank = 0;
		curr_rank = 0;
		friend_rank = 0;
		self_score = 0;
		
		SessionManager.register_list.clear();
	}

	/**
	 * Starts as an empty User, so the delegating getters and setters work before any setSelf call.
	 */
	private static User self = new User();
	private static User recomu1 = new User();
	private static User recomu2 = new User();
	private static User recomu3 = new User();

	/**
	 * The three ranks below are in-memory copies of the stored values. Only setRank refreshes
	 * them, and save*Rank does not.
	 */
	private static long self_score;
	private static long history_rank;
	private static long curr_rank;
	private static long friend_rank;
	public static void setSelf(User self) {
		DataCenter.self = self;
	}
	public static User getSelf() {
		return self;
	}
	
	public static void setRecomU1(User recomu1) {
		DataCenter.recomu1 = recomu1;
	}
	public static User getRecomU1() {
		return recomu1;
	}
	
	public static void setRecomU2(User recomu2) {
		DataCenter.recomu2 = recomu2;
	}
	public static User getRecomU2() {
		return recomu2;
	}
	
	public static void setRecomU3(User recomu3) {
		DataCenter.recomu3 = recomu3;
	}
	public static User getRecomU3() {
		return recomu3;
	}
	
	public static void setSelfScore(long s) {
		self_score = s;
	}
	
	public static long getSelfScore(){
		return self_score;
	}

	public static long getHistoryRank() {
		return history_rank;
	}
	
	public static long getCurrRank() {
		return curr_rank;
	}
	
	public static long getFriendRank() {
		return friend_rank;
	}
	
	public static int headIndex = 0;

	/**
	 * Null means no gender is known. isFemale() then falls back to the parity of the self user's
	 * icon type.
	 */
	public static String gender = null;
	public static String genderfemale = "genderfemale";
	public static String gendermale = "gendermale";
	public static String genderNull = "gendernull";
	
	/**
	 * Compares gender with the two constants, ignoring case, so "GenderFemale" gives true. Any
	 * other text, including the genderNull value, falls back to icon parity: icon type "4" gives 4
	 * % 2 == 0 and so true, and "3" gives false. When gender is null and the icon type is null,
	 * this overload returns false. A non-numeric icon type throws NumberFormatException.
	 */
	public static boolean isFemale() {	
		Gdx.app.log("DataCenter---------------", "DataCenter.gender:"+gender);
		if(gender == null){
			if(getSelf().getIconType()==null)		{
				return false;
			}
			return (Integer.parseInt(getSelf().getIconType()) % 2 == 0);
		}		
		if(gender.equalsIgnoreCase(genderfemale)){
			return true;
		}else if(gender.equalsIgnoreCase(gendermale)){
			return false;
		}else{
			return (Integer.parseInt(getSelf().getIconType()) % 2 == 0);
		}
	}
	
	/**
	 * Same rules as isFemale(), but applied to the given string. The parity fallback always reads
	 * the self user's icon, not another user's. Here a null icon type reaches Integer.parseInt and
	 * throws NumberFormatException instead of returning false.
	 */
	public static boolean isFemale(String genderstr) {
		Gdx.app.log("DataCenter---------------isFemale", "genderstr:"+genderstr);
		if(genderstr == null){
			return (Integer.parseInt(getSelf().getIconType()) % 2 == 0);
		}		
		if(genderstr.equalsIgnoreCase(genderfemale)){
			return true;
		}else if(genderstr.equalsIgnoreCase(gendermale)){
			return false;
		}else{
			return (Integer.parseInt(getSelf().getIconType()) % 2 == 0);
		}
	}
	
	/**
	 * Reads both gender and icon type from u1 itself. u1 must not be null, because its name is
	 * logged before anything else.
	 */
	public static boolean isFemale(User u1) {
		Gdx.app.log("DataCenter---------------isFemale", "username:"+u1.getUserName());
		String  gender1 = u1.getGender();
		if(gender1 == null){
			String icon = u1.getIconType();
			return (Integer.parseInt(icon) % 2 == 0);
		}		
		if(gender1.equalsIgnoreCase(genderfemale)){
			return true;
		}else if(gender1.equalsIgnoreCase(gendermale)){
			return false;
		}else{
			return (Integer.parseInt(u1.getIconType()) % 2 == 0);
		}
	}
	
	/**
	 * Returns false when no Preferences object is available, so a missing store never counts as a
	 * first login.
	 */
	public static boolean isFirstLogin() {
		Preferences prefs = Gdx.app.getPreferences(PREF_FILE);
		if(prefs!=null) {
			return !prefs.getBoolean(NOT_FIRST_LONGIN);
		}else{
			return false;
		}
		
	}
	
	/**
	 * flush persists the flag at once instead of leaving it pending in memory.
	 */
	public static void setFirstLogin(){
		Preferences prefs = Gdx.app.getPreferences(PREF_FILE);
		if(prefs!=null) {
			prefs.putBoolean(NOT_FIRST_LONGIN,true);
			prefs.flush();
		}
	}
	
	/**
	 * Writes to storage only. getHistoryRank keeps its old value until setRank runs.
	 */
	public static void saveHistoryRank(long rank) {
		Preferences prefs = Gdx.app.getPreferences(PREF_FILE);
		if(prefs!=null) {
			prefs.putLong(HISTORY_RANK, rank);			
			prefs.flush();
		}
	}
	
	public static void saveCurrRank(long rank) {
		Preferences prefs = Gdx.app.getPreferences(PREF_FILE);
		if(prefs!=null) {
			prefs.putLong(CURR_RANK, rank);			
			prefs.flush();
		}
	}
	
	public static void saveFriendRank(long rank) {
		Preferences prefs = Gdx.app.getPreferences(PREF_FILE);
		if(prefs!=null) {
			prefs.putLong(FRIEND_RANK, rank);			
			prefs.flush();
		}
	}

	/**
	 * Kept exactly as given by setServerCurrentTime, with no unit conversion, and not reset by
	 * clearDataCenter.
	 */
	private static long serverlogintime;

	public static void setServerCurrentTime(long time) {
		serverlogintime = time;
	}
	
	public static long getServerCurrentTime() {
		return serverlogintime;
	}
	
	/**
	 * Sends r to LeaderBoardGroup first, then stores it as rankInTour, then reloads the three
	 * stored ranks, each defaulting to 0 when missing. Example: saveCurrRank(12) followed by
	 * setRank(5) leaves getRankInTour() at 5 and getCurrRank() at 12. Calling setRank before the
	 * save leaves the old stored rank in memory.
	 */
	public static void setRank(long r) {
		LeaderBoardGroup.setCurrRank(r);
		rankInTour = r;
		
		Preferences prefs = Gdx.app.getPreferences(PREF_FILE);
		if(prefs!=null) {
			history_rank = prefs.getLong(HISTORY_RANK);
			curr_rank = prefs.getLong(CURR_RANK);
			friend_rank = prefs.getLong(FRIEND_RANK);
		}
		
		Gdx.app.log("tag", "setRank, r: " + rankInTour + " history_rank: " + history_rank + " curr_rank: " + curr_rank + " friend_rank: " + friend_rank);
	}	
	
	private static long rankInTour;
	public static long getRankInTour() {
		     return rankInTour;
	}
	 
	public static void setUserName(String s){
		self.setUserName(s);
	}	
	
	public static String getUserName(){
		return self.getUserName();
	}	
	
	public static String getJoinTour(){		
		return self.getJointour();
	}	
	
	/**
	 * The setters in this class replace the field's reference. A caller that still holds the old
	 * collection will not see later changes.
	 */
	private static Set<String> leaderUserSet = new HashSet<String>();
	public static void setLeaderUser(Set<String> leaderUserSet) {
		DataCenter.leaderUserSet = leaderUserSet;
	}
	public static Set<String> getLeaderUserSet() {
		return leaderUserSet;
	}
	
	/**
	 * Set independently of historyScoreArr, and nothing here keeps the two lists the same length.
	 */
	private static ArrayList<String> historyIdArr = new ArrayList<String>();
	public static void setHistoryIdArr(ArrayList<String> historyIdArr) {
		DataCenter.historyIdArr = historyIdArr;
	}
	public static ArrayList<String> getHistoryIdArr() {
		return historyIdArr;
	}

	private static ArrayList<Double> historyScoreArr = new ArrayList<Double>();
	public static void setHistoryScoreArr(ArrayList<Double> historyScoreArr) {
		DataCenter.historyScoreArr = historyScoreArr;
	}
	public static ArrayList<Double> getHistoryScoreArr() {
		return historyScoreArr;
	}

	private static ArrayList<Friend> friendRecvArr = new ArrayList<Friend>();
	public static ArrayList<Friend> getFriendRecvArr() {
		return friendRecvArr;
	}
	/**
	 * Appends, so duplicate friends are kept. There is no setter, so only this method and
	 * clearDataCenter change the list. A null list is recreated before the add.
	 */
	public static void addFriendRecvArr(ArrayList<Friend> friendRecvADDArr) {
		if(friendRecvArr == null)
			friendRecvArr = new ArrayList<Friend>();
		friendRecvArr.addAll(friendRecvADDArr);
	}	
	public static int getFriendRecvArrSize(){
		return friendRecvArr.size();
	}
	
	public static boolean bhaveloadfriendtab = false;
		
	private static ArrayList<Friend> friendArr = new ArrayList<Friend>();
	public static ArrayList<Friend> getFriendArr() {
		return friendArr;
	}
	public static void setFriendArr(ArrayList<Friend> friendArr) {
		DataCenter.friendArr = friendArr;
	}
	/**
	 * Appends like addFriendRecvArr, while setFriendArr replaces the whole list. A null list is
	 * recreated first.
	 */
	public static void addFriendArr(ArrayList<Friend> friendADDArr) {
		if(friendArr == null)
			friendArr = new ArrayList<Friend>();
		
		friendArr.addAll(friendADDArr);
	}	
	public static int getFriendArrSize(){
		return friendArr.size();
	}
	
	private static HashMap<String, User> NewFriUserMap = new HashMap<String, User>();
	public static HashMap<String, User> getNewFriUserMap() {
		return NewFriUserMap;
	}
	public static void setNewFriUserArr(HashMap<String, User> friendUserAddedArr) {
		NewFriUserMap = friendUserAddedArr;
		
	}	
	/**
	 * putAll overwrites any existing entry with the same key. A null map is recreated first.
	 */
	public static void addNewFriUserArr(HashMap<String, User> friendUserAddArr) {
		if(NewFriUserMap==null){
			NewFriUserMap = new HashMap<String, User>();
		}
		NewFriUserMap.putAll(friendUserAddArr);
	}
	
	/**
	 * Returns null in three cases: the map is null, the key is absent, or the key maps to null.
	 */
	public static User getNewFriendUserById(String username){
		if((NewFriUserMap!=null) &&(NewFriUserMap.get(username) != null)){
			return NewFriUserMap.get(username);
		}else{
			return null;
		}

	}
	
	private static HashMap<String, User> friendUserMap = new HashMap<String, User>();
	public static HashMap<String, User> getFriendUserMap() {
		return friendUserMap;
	}
	/**
	 * Same null rules as getNewFriendUserById, but looks in friendUserMap.
	 */
	public static User getFriendUserById(String username){
		if((friendUserMap!=null) && (friendUserMap.get(username) != null)){
			return friendUserMap.get(username);
		}else{
			return null;
		}

	}
	public static void setFriendUserArr(HashMap<String, User> friendUserArr) {
		DataCenter.friendUserMap = friendUserArr;
	}

	
	private static HashMap<String, UserInfo> friendUserInfoMap = new HashMap<String, UserInfo>();
	public static HashMap<String, UserInfo> getFriendUserInfoMap() {
		return friendUserInfoMap;
	}
	public static void setFriendUserInfoMap(HashMap<String, UserInfo> friendInfoArr) {
		DataCenter.friendUserInfoMap = friendInfoArr;
	}

	private static HashMap<String, UserInfo> NewFriUserInfoMap = new HashMap<String, UserInfo>();
	public static HashMap<String, UserInfo> getNewFriUserInfoMap() {
		return NewFriUserInfoMap;
	}
	public static void setNewFriUserInfoMap(HashMap<String, UserInfo> friendUserInfoAddedArr) {
		NewFriUserInfoMap = friendUserInfoAddedArr;
		
	}	
	/**
	 * Merges into the current map, and later entries win on duplicate keys. A null map is
	 * recreated first.
	 */
	public static void addNewFriUserInfoMap(HashMap<String, UserInfo> friendUserInfoAddArr) {
		
		if(NewFriUserInfoMap==null){
			NewFriUserInfoMap = new HashMap<String, UserInfo>();
		}
		NewFriUserInfoMap.putAll(friendUserInfoAddArr);
	}
	
	private static ArrayList<User> friendSearchArr = new ArrayList<User>();
	public static ArrayList<User> getFriendSearchArr() {
		return friendSearchArr;
	}
	public static void setFriendSearchArr(ArrayList<User> searchArr) {
		DataCenter.friendSearchArr = searchArr;
	}
	
	private static HashMap<String, UserInfo> friendInfoSearchMap = new HashMap<String, UserInfo>();
	public static HashMap<String, UserInfo> getFriendInfoSearchMap() {
		return friendInfoSearchMap;
	}
	public static void setFriendInfoSearchMap(HashMap<String, UserInfo> friendInfoArr) {
		DataCenter.friendInfoSearchMap = friendInfoArr;
	}
	
	/**
	 * Grows only through addSendGiftArr until clearDataCenter. recvGiftArr below, in contrast, is
	 * replaced as a whole by its setter.
	 */
	private static ArrayList<Gift> sendGiftArr = new ArrayList<Gift>();
	public static void addSendGiftArr(ArrayList<Gift> giftADDArr) {
		if(sendGiftArr == null)
			sendGiftArr = new ArrayList<Gift>();
		sendGiftArr.addAll(giftADDArr);
	}
	public static ArrayList<Gift> getSendGiftArr() {
		return sendGiftArr;
	}
	
	private static ArrayList<Gift> recvGiftArr = new ArrayList<Gift>();
	public static void setRecvGiftArr(ArrayList<Gift> recvGiftArr) {
		DataCenter.recvGiftArr = recvGiftArr;
	}
	public static ArrayList<Gift> getRecvGiftArr() {
		return recvGiftArr;
	}

	private static ArrayList<Message> sendMessageArr = new ArrayList<Message>();
	private static ArrayList<Message> recvMessageArr = new ArrayList<Message>();
	public static void setSendMessageArr(ArrayList<Message> sendMessageArr) {
		DataCenter.sendMessageArr = sendMessageArr;
	}
	public static ArrayList<Message> getSendMessageArr() {
		return sendMessageArr;
	}
	public static int getSendMessageArrSize(){
		return sendMessageArr.size();
	}
	
	public static int getRecvMessageArrSize(){
		return recvMessageArr.size();
	}
	
	public static void setRecvMessageArr(ArrayList<Message> recvMessageArr) {
		DataCenter.recvMessageArr = recvMessageArr;
	}
	
	public static ArrayList<Message> getRecvMessageArr() {
		return recvMessageArr;
	}
	
	/**
	 * Accepted IDs are tracked in two stages. An ID is added here, can later be removed, and may
	 * also be recorded in acceptSucceedFriendIdSet.
	 */
	private static HashSet<String> acceptFriendIdSet = new HashSet<String>();
	public static void addAcceptFriendId(String id) {
		acceptFriendIdSet.add(id);
	}	
	public static void removeAcceptFriendId(String id) {
		acceptFriendIdSet.remove(id);
	}	
	public static int getAcceptFriendIdSetSize(){
		return acceptFriendIdSet.size();
	}
	
	private static HashSet<String> acceptSucceedFriendIdSet = new HashSet<String>();
	public static void addAcceptSucceedFriendId(String id) {
		acceptSucceedFriendIdSet.add(id);
	}	
	public static boolean isAcceptSucceedFriendContain(String id) {
		return acceptSucceedFriendIdSet.contains(id);
	}	
	public static int getAcceptSucceedFriendIdSetSize(){
		return acceptSucceedFriendIdSet.size();
	}
	
	/**
	 * True if the ID is in either stage. An ID that was removed from the first set but recorded as
	 * succeeded still counts as accepted.
	 */
	public static boolean isAcceptFriendContain(String id) {
		return (acceptFriendIdSet.contains(id) || acceptSucceedFriendIdSet.contains(id));
	}

	/**
	 * The reject, unfriend, block and send-request sets below can only be added to. Duplicates are
	 * ignored, and only clearDataCenter empties them.
	 */
	private static HashSet<String> rejectFriendIdSet = new HashSet<String>();
	public static void rejectFriendId(String id) {
		rejectFriendIdSet.add(id);
	}	
	public static boolean isRejectFriendContain(String id) {
		return rejectFriendIdSet.contains(id);
	}	

	private static HashSet<String> unFriendIdSet = new HashSet<String>();
	public static void addUnFriendId(String id) {
		unFriendIdSet.add(id);
	}	
	public static boolean isUnFriendContain(String id) {
		return unFriendIdSet.contains(id);
	}
	
	private static HashSet<String> blockFriendIdSet = new HashSet<String>();
	public static void addBlockFriendId(String id) {
		blockFriendIdSet.add(id);
	}	
	public static boolean isBlockFriendContain(String id) {
		return blockFriendIdSet.contains(id);
	}
	
	private static HashSet<String> sendFriendRequestSet = new HashSet<String>();
	public static void addSendRequestId(String id) {
		sendFriendRequestSet.add(id);
	}	
	public static boolean isSendRequestContain(String id) {
		return sendFriendRequestSet.contains(id);
	}
	
	/**
	 * Its size counts distinct friend IDs, since adding the same ID twice leaves the size
	 * unchanged.
	 */
	private static HashSet<String> sendGiftFriendIdSet = new HashSet<String>();
	public static void addSendGiftFriendId(String id) {
		sendGiftFriendIdSet.add(id);
	}	
	public static int getSendGiftFriendIdSetSize() {
		return sendGiftFriendIdSet.size();
	}
	public static boolean isSendGiftFriendContain(String id) {
		return sendGiftFriendIdSet.contains(id);
	}
	
	private static HashSet<String> collectGiftFriendIdSet = new HashSet<String>();
	public static void addCollectGiftFriendId(String id) {
		collectGiftFriendIdSet.add(id);
	}	
	
	public static boolean isCollectGiftFriendContain(String id) {
		return collectGiftFriendIdSet.contains(id);
	}
	
	private static HashSet<String> sendBackGiftFriendIdSet = new HashSet<String>();
	public static int getSendBackGiftFriendIdSize() {
		return sendBackGiftFriendIdSet.size();
	}
	public static void addSendBackGiftFriendId(String id) {
		sendBackGiftFriendIdSet.add(id);
	}	
	public static boolean isSendBackGiftFriendContain(String id) {
		return sendBackGiftFriendIdSet.contains(id);
	}
	
	private static HashSet<String> closeFangGiftFriendIdSet = new HashSet<String>();

	/**
	 * Stores only the ID. No time stamp is recorded despite the method name.
	 */
	public static void addCloseFangGiftFriendAndTimeStampId(String id) {
		
		closeFangGiftFriendIdSet.add(id);
		
	}	
	public static boolean isCloseFangGiftFriendContain(String id) {
		Gdx.app.log("FriendAndTimeStampId----------isCloseFangGiftFriendContain", ""+id);
		return closeFangGiftFriendIdSet.contains(id);
	}
	
	/**
	 * Four last-key strings, two for the Ac side and two for the Recv side. They are stored and
	 * returned unchanged, and clearDataCenter sets all four to null.
	 */
	private static String requestAcLastKeyStr ;
	private static String requestRecvLastKeyStr ;
	
	private static String requestAcLastRangeKeyStr ;
	private static String requestRecvLastRangeKeyStr ;

	public static void setrequestAcLastRangeKeyStr(String acRangekeyLastStr) {
		requestAcLastRangeKeyStr = acRangekeyLastStr;
	}	
	public static String getrequestAcLastRangeKeyStr() {
		return requestAcLastRangeKeyStr;
	}
	public static void setrequestRecvLastRangeKeyStr(String bagRangekeyLastStr) {
		requestRecvLastRangeKeyStr = bagRangekeyLastStr;
	}	
	public static String getrequestRecvLastRangeKeyStr() {
		return requestRecvLastRangeKeyStr;
	}
	
	public static void setrequestAcLastKeyStr(String acKeyLastStr) {
		requestAcLastKeyStr = acKeyLastStr;
		
	}	
	public static String getrequestAcLastKeyStr() {
		return requestAcLastKeyStr;
		
	}
	public static void setrequestRecvLastKeyStr(String bagKeyLastStr) {
		requestRecvLastKeyStr = bagKeyLastStr;
		
	}	
	public static String getrequestRecvLastKeyStr() {
		return requestRecvLastKeyStr;
		
	}
	
	private static long requestRecvCount = 0;
	
	/**
	 * Caps the count at 50: setRequestRecvCount(80) stores 50, and 30 stays 30. Negative values
	 * are kept as given.
	 */
	public static void setRequestRecvCount(long count) {
		requestRecvCount = count;
		if(requestRecvCount > 50 ){
			requestRecvCount = 50;
		}
	}
	
	public static long getRequestRecvCount() {
		return requestRecvCount;
	}
	
	/**
	 * Has no lower bound, so from 0 the count becomes -1.
	 */
	public static void decrementRequestRecvCount(){
		requestRecvCount--;
	}
	
	private static long requestAcCount = 0;
	
	/**
	 * No cap here, unlike requestRecvCount. Neither count is reset by clearDataCenter.
	 */
	public static void incrementRequestAcCount() {
		requestAcCount ++;
	}
	
	public static void decrementRequestAcCount(){
		requestAcCount--;
	}
	
	public static void setRequestAcCount(long count) {
		requestAcCount = count;
	}
	
	public static long getrequestAcCount() {
		return requestAcCount;
	}
	
	
	/**
	 * These UI references and currentGroup are left unchanged by clearDataCenter.
	 */
	public static LeaderBoardGroup m_globalLeaderBoardGroup = null;
	public static SocialScreen m_globalSocialScreen = null;
	public static FriendsGroup m_globalFriendsGroup = null;
	/**
	 * Starts equal to LEADER_GROUP. The group numbers are public non-final ints, so they can be
	 * reassigned.
	 */
	public static int currentGroup = 0;
	public static int LEADER_GROUP = 0;
	public static int FRIENDS_GROUP = 2;
	public static int MESSAGE_GROUP = 3;
	public static int GIFT_GROUP = 4;
	
}
