/*
 * Requests one page of friend data of a given fetchtype, using paging keys, and merges the reply
 * into DataCenter. The reply's own "fetchtype" picks one of two paths.
 * "REQUEST_AC_and_FACEBOOK_ADD" stores the next ac paging keys and adds friends, friend users and
 * user infos. "REQUEST_RECV" stores the next recv paging keys and adds received friends to both
 * the received and general friend lists. When the reply's flag is true, it also stores the counts
 * and the sent gifts before merging users and infos. After storing, onSuccess rebuilds the visible
 * group and clears the friends group's isTouchDownQequestRecv flag.
 */
package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.GiftGroup;
import com.doodlemobile.social.MessageGroup;
import com.doodlemobile.social.module.Friend;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class FetchFriendAPI extends ConnectAPI {

	static final String tag = "FetchFriendAPI----------";
	
	// "REQUEST_AC_and_FACEBOOK_ADD" or "REQUEST_RECV"
	private String fetchtype;
	/**
	 * The four paging keys are sent unchanged. onSuccess stores the server's returned keys through
	 * DataCenter's setrequest...Str setters, not in these fields.
	 */
	private String acLastKey;
	private String acLastRangeKey;
	private String recvLastKey;
	private String recvLastRangeKey;

	// also request the counts and the sent gift list
	private boolean bincludeAcFriendAndGift;
	
	/**
	 * The constructor is private, so requests are built through getFriendRequest.
	 */
	private FetchFriendAPI(String fetchtype, String acLastKey, String acLastRangeKey, String recvLastKey, String recvLastRangeKey,
							boolean bincludeAcFriendAndGift) {
		super("FetchFriendAPI");

		this.fetchtype = fetchtype;
		this.acLastKey = acLastKey;
		this.acLastRangeKey = acLastRangeKey;
		this.recvLastKey = recvLastKey;
		this.recvLastRangeKey = recvLastRangeKey;

		this.bincludeAcFriendAndGift = bincludeAcFriendAndGift;
	}

	@Override
	public HttpPost prepareRequest() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("doodleId", DataCenter.getSessionKey());
			// Boolean.valueOf makes the flag a JSON boolean. Null paging keys are written as JSON
			// null rather than left out.
			obj.put("bincludeacfriendandgift", Boolean.valueOf(bincludeAcFriendAndGift));
			obj.put("fetchtype", fetchtype);
			obj.put("aclastkey", acLastKey);
			obj.put("aclastrangekey", acLastRangeKey);
			obj.put("recvlastkey", recvLastKey);
			obj.put("recvlastrangekey", recvLastRangeKey);


			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("api", "FetchFriend"));
			nameValuePairs.add(new BasicNameValuePair("param", Utils
					.encodeBase64String(obj)));
			nameValuePairs.add(new BasicNameValuePair("clientversion",
					String.valueOf(2)));
			Gdx.app.log(tag, "obj: " + obj.toString());
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httppost;
	}

	public static FetchFriendAPI getFriendRequest(String fetchtype, String acLastKey, String acLastRangeKey,
					String recvLastKey, String recvLastRangeKey,boolean bincludeAcFriendAndGift) {

		FetchFriendAPI request = new FetchFriendAPI(fetchtype, acLastKey, acLastRangeKey,
									recvLastKey, recvLastRangeKey, bincludeAcFriendAndGift);
		// Both progress and error display are enabled here, while CreateIdAPI enables only error
		// display.
		request.setShowingProgress(true);
		request.setShowingError(true);
		return request;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onSuccess(Response response) {
		JSONObject obj;
		try {
			obj = (JSONObject) JSONValue.parse(Utils.decodeBase64String(response.getData()));
			Gdx.app.log(tag, "onSuccess obj: " + obj.toJSONString());
			
			// The branch follows the fetchtype echoed in the reply, compared ignoring case, not
			// the field sent. A type matching neither branch stores nothing but still reaches the
			// touch-flag reset at 422.
			String tipType = (String) obj.get("fetchtype");

			if (tipType.equalsIgnoreCase("REQUEST_AC_and_FACEBOOK_ADD")) {
				// Both keys are stored even when absent, so a reply without them passes null to
				// the setters.
				String acLastKeyt = (String) obj.get("requestaclastkey");
				String acLastRangeKeyt = (String) obj.get("requestaclastrangekey");
				DataCenter.setrequestAcLastKeyStr(acLastKeyt);
				DataCenter.setrequestAcLastRangeKeyStr(acLastRangeKeyt);

				//------------the friendArr-----------
				JSONArray friendArr = (JSONArray) obj.get("acFriendList");
				if(friendArr != null) {

					Gdx.app.log(tag, "friendArr size: " + friendArr.size() + "   friendArr: " + friendArr);
					ArrayList<Friend> _friendArr = new ArrayList<Friend>();
					for(Object i : friendArr) {
						if(i != null && i instanceof JSONObject)
							_friendArr.add(Utils.convertJSONObjectToFriend((JSONObject) i));
					}
					
					// This file uses DataCenter's add* methods, whereas CreateIdAPI calls the set*
					// ones.
					DataCenter.addFriendArr(_friendArr);
				}
				
				//------------the friendUserArr-------------------
				JSONArray friendUserArr = (JSONArray) obj.get("friendUserList");
				if(friendUserArr != null) {
					
					Gdx.app.log(tag, "-----friendUserArr size: " + friendUserArr.size() + "   friendUserArr: " + friendUserArr);
					// Users are keyed by doodle id. A later duplicate id replaces the earlier
					// entry, and ids that Utils.isNull flags are dropped.
					HashMap<String, User> hashMap = new HashMap<String, User>();
					for(Object i : friendUserArr) {
						if(i != null && i instanceof JSONObject) {
							User tmpFriend = Utils.convertJSONObjectToUser((JSONObject) i);
							if(!Utils.isNull(tmpFriend.getDoodleId()))
								hashMap.put(tmpFriend.getDoodleId(), tmpFriend);
						}
					}
					DataCenter.addNewFriUserArr(hashMap);
				}
				
				// friend user infos
				JSONArray friendUserInfoArr = (JSONArray) obj.get("friendUserInfoList");
				if(friendUserInfoArr != null) {
					Gdx.app.log(tag, "friendUserInfoList  size: "+ friendUserInfoArr.size()+" friendUserInfoList:"+ friendUserInfoArr);
					HashMap<String, UserInfo> friendMap = new HashMap<String, UserInfo>();
					for(Object i : friendUserInfoArr) {
						if(i != null && i instanceof JSONObject) {
							UserInfo tmpInfo = Utils.convertJSONObjectToUserInfo((JSONObject) i);
							if(!Utils.isNull(tmpInfo.getDoodleId()))
								friendMap.put(tmpInfo.getDoodleId(), tmpInfo);
						}
					}
					DataCenter.addNewFriUserInfoMap(friendMap);
				}
							
			}
			else if(tipType.equalsIgnoreCase("REQUEST_RECV")){

				// Received-request paging keys are stored unconditionally too, including null when
				// absent.
				String recvLastKeyt = (String) obj.get("requestrecvlastkey");
				String recvLastRangeKeyt = (String) obj.get("requestrecvlastrangekey");
				
				DataCenter.setrequestRecvLastKeyStr(recvLastKeyt);
				DataCenter.setrequestRecvLastRangeKeyStr(recvLastRangeKeyt);
				Gdx.app.log("requestrecvlastkey----------------REQUEST_RECV", "  "+recvLastKeyt);
				Gdx.app.log("requestrecvlastrangekey----------------REQUEST_RECV", "  "+recvLastRangeKeyt);
				
				JSONArray recvFriendArr = (JSONArray) obj.get("recvFriendList");
				if(recvFriendArr != null) {

					Gdx.app.log(tag, "onSuccess------recvFriendArr size: " + recvFriendArr.size() + "   recvFriendArr: " + recvFriendArr);
					ArrayList<Friend> _recvfriendArr = new ArrayList<Friend>();
					for(Object i : recvFriendArr) {
						if(i != null && i instanceof JSONObject)
							_recvfriendArr.add(Utils.convertJSONObjectToFriend((JSONObject) i));
					}
					// The same list goes to both stores, so the same Friend objects appear among
					// received requests and in the general friend list.
					DataCenter.addFriendRecvArr(_recvfriendArr);
					DataCenter.addFriendArr(_recvfriendArr);
				}else{
					Gdx.app.log(tag, "onSucceed------recvFriendArr == null ");
				}

				// Boolean.TRUE.equals treats a missing or null flag as false, so counts and sent
				// gifts are skipped.
				Boolean bAGFInclude = (Boolean) obj.get("bincludeacfriendandgift");

				if(Boolean.TRUE.equals(bAGFInclude)){
					// Counts are passed through even when null. A non-integer value would fail the
					// Long cast and abort the rest of onSuccess.
					Long _reRecvCount = (Long)obj.get("recvCount");
					DataCenter.setRequestRecvCount(_reRecvCount);

					Long _requestAcCount = (Long) obj.get("acCount");
					DataCenter.setRequestAcCount(_requestAcCount);

					JSONArray sendGiftListArr = (JSONArray) obj.get("giftSendList");
					if(sendGiftListArr != null) {

						Gdx.app.log(tag, "SENDLIST--------------giftSendList: " + sendGiftListArr);

						// This list is raw, hence the "rawtypes" suppression. It holds whatever
						// Utils.convertJSONObjectToGift returns.
						ArrayList _sendGiftList = new ArrayList();
						for (Object i : sendGiftListArr) {
							if (i != null && i instanceof JSONObject)
								_sendGiftList.add(Utils.convertJSONObjectToGift((JSONObject) i));
						}
						Gdx.app.log(tag, "SENDLIST--------------sendGiftList: " + _sendGiftList.toString());
						DataCenter.addSendGiftArr(_sendGiftList);
					}
				}
				
				//------------the friendUserArr-------------------
				JSONArray friendUserArr = (JSONArray) obj.get("friendUserList");
				if(friendUserArr != null) {

					Gdx.app.log(tag, "onSuccess------friendUserArr size: " + friendUserArr.size() + "   friendUserArr: " + friendUserArr);
					HashMap<String, User> hashMap = new HashMap<String, User>();
					for(Object i : friendUserArr) {
						if(i != null && i instanceof JSONObject) {
							User tmpFriend = Utils.convertJSONObjectToUser((JSONObject) i);
							if(!Utils.isNull(tmpFriend.getDoodleId()))
								hashMap.put(tmpFriend.getDoodleId(), tmpFriend);
						}
					}
					DataCenter.addNewFriUserArr(hashMap);
				}else {
					Gdx.app.log(tag, "onSucceed------friendUserArr == null ");
				}

				// friend user infos
				JSONArray friendUserInfoArr = (JSONArray) obj.get("friendUserInfoList");
				if(friendUserInfoArr != null) {
					Gdx.app.log(tag, "friendUserInfoList  size: " + friendUserInfoArr.size() + " friendUserInfoList:" + friendUserInfoArr);
					HashMap<String, UserInfo> friendMap = new HashMap<String, UserInfo>();
					for (Object i : friendUserInfoArr) {
						if (i != null && i instanceof JSONObject) {
							UserInfo tmpUserInfo = Utils.convertJSONObjectToUserInfo((JSONObject) i);
							if (!Utils.isNull(tmpUserInfo.getDoodleId()))
								friendMap.put(tmpUserInfo.getDoodleId(), tmpUserInfo);
						}
					}
					DataCenter.addNewFriUserInfoMap(friendMap);
				}else{
					Gdx.app.log(tag, "onSucceed------friendUserInfoArr == null ");
				}
			}
			// refresh the views after the AC and Facebook friend list arrived
			if(tipType.equalsIgnoreCase("REQUEST_AC_and_FACEBOOK_ADD")) {
				//FriendsGroup screen deal with builds
				if (DataCenter.currentGroup == DataCenter.FRIENDS_GROUP) {
					if(DataCenter.m_globalSocialScreen != null)
						DataCenter.m_globalSocialScreen.buildFriendsTabClick();
				}
				//LeaderBoardGroup deal with builds
				else if (DataCenter.currentGroup == DataCenter.LEADER_GROUP) {
					if(DataCenter.m_globalLeaderBoardGroup != null)
						DataCenter.m_globalLeaderBoardGroup.buildLeaderBoardFriendsTab();
				}

				// In this branch the message and gift groups are rebuilt whatever group is
				// current.
				MessageGroup.currInstance.buildMessage();				
				GiftGroup.currInstance.buildGift();

			}
			// refresh the views after the received requests arrived
			else if(tipType.equalsIgnoreCase("REQUEST_RECV")) {

				// FriendsGroup screen deal with builds
				if (DataCenter.currentGroup == DataCenter.FRIENDS_GROUP) {
					if(DataCenter.m_globalSocialScreen != null)
						DataCenter.m_globalSocialScreen.buildFriendsTabClick();
				}
			}

			// set touch
			if(DataCenter.m_globalFriendsGroup!=null)
				DataCenter.m_globalFriendsGroup.isTouchDownQequestRecv = false;
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Response response) {
		// Only logs. The touch flag is not cleared on this path.
		Gdx.app.error(tag, "server error");
	}
}
