/*
 * Builds a CreateId POST request carrying the session key and a user name, and on a reply stores
 * the returned account data in DataCenter's static state. Instances come only from
 * getDefaultRequest, since the constructor is private. prepareRequest fills the inherited
 * httppost, and onSuccess runs on the decoded reply. Only a reply holding a "user" object updates
 * DataCenter, calls the screen's onSignUpSuccess and clears SessionManager's need-sign-up flag.
 * onError only logs.
 */
package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.SessionManager;
import com.doodlemobile.social.SocialScreen;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class CreateIdAPI extends ConnectAPI {

	static final String tag = "CreateIdAPI";

	private String userName;
	private SocialScreen currScreen;
	private CreateIdAPI(String userName, SocialScreen gameScreen) {
		super(tag);
		this.userName = userName;
		this.currScreen = gameScreen;
	}

	@Override
	public HttpPost prepareRequest() {
		try {
			JSONObject obj = new JSONObject();
			// "doodleId" carries DataCenter's session key, so that key must be set before
			// prepareRequest runs.
			obj.put("doodleId", DataCenter.getSessionKey());
			obj.put("userName", userName);
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("api", "CreateId"));
			// The JSON object goes through Utils.encodeBase64String. onSuccess reverses this with
			// Utils.decodeBase64String on the reply data.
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

	/**
	 * The parameter named news becomes the userName sent in the request.
	 */
	public static CreateIdAPI getDefaultRequest(String news,
			SocialScreen gameScreen) {
		CreateIdAPI request = new CreateIdAPI(news, gameScreen);
		request.setShowingError(true);
		return request;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Response response) {
		JSONObject obj;
		try {
			
			// If parsing yields null, obj.toJSONString throws on the next line and the catch at
			// 151 swallows it, so nothing is stored and the screen is never told.
			obj = (JSONObject) JSONValue.parse(Utils.decodeBase64String(response.getData()));
			Gdx.app.log(tag, "onSuccess obj: " + obj.toJSONString());
			
			JSONObject userObj = (JSONObject) obj.get("user");
			// The "user" object gates every update below. Without it only an error is logged, and
			// the other lists in the reply are ignored.
			if(userObj != null) {
				
				DataCenter.setSelf(Utils.convertJSONObjectToUser(userObj)); 
				
				// json-simple reads whole numbers as Long. A fractional rank would fail this cast
				// and abort every step after it.
				Long rank = (Long) obj.get("rank");
				if(rank != null) DataCenter.setRank(rank);
				
				Long score = (Long) obj.get("score");
				if(score != null) DataCenter.setSelfScore(score);
				
				JSONArray leaderArr = (JSONArray) obj.get("leaderList");
				if(leaderArr != null) {
					Gdx.app.log(tag, "leaderArr: " + leaderArr);
					// The HashSet drops duplicate leader ids. Non-string entries are skipped.
					HashSet<String> leaderIds = new HashSet<String>();
					for(Object i : leaderArr) {
						if(i != null && i instanceof String)
							leaderIds.add((String)i);
					}
					DataCenter.setLeaderUser(leaderIds);
				}
				
				JSONArray friendIdArr = (JSONArray) obj.get("historyIdList");
				if(friendIdArr != null) {
					Gdx.app.log(tag, "historyIdList: " + friendIdArr);
					// Unlike leaderIds, this ArrayList keeps the server's order and any
					// duplicates. Non-string entries are skipped.
					ArrayList<String> _friendIdArr = new ArrayList<String>();
					for(Object i : friendIdArr) {
						if(i != null && i instanceof String)
							_friendIdArr.add((String)i);
					}
					DataCenter.setHistoryIdArr(_friendIdArr);
				}

				JSONArray historyArr = (JSONArray) obj.get("historyScoreList");
				if(historyArr != null) {
					Gdx.app.log(tag, "historyScoreList: " + historyArr);
					// Numeric entries are kept as Double. For example, [12.5, 7] keeps both,
					// though json-simple reads 7 as a Long.
					ArrayList<Double> historyScoreArr = new ArrayList<Double>();
					for(Object i : historyArr) {
						if(i != null && i instanceof Number)
							historyScoreArr.add(((Number)i).doubleValue());
					}
					DataCenter.setHistoryScoreArr(historyScoreArr);
				}
				
				JSONArray friendArr = (JSONArray) obj.get("friendUserList");
				if(friendArr != null) {
					Gdx.app.log(tag, "friendUserArr: " + friendArr);
					// Users are keyed by doodle id. If two entries share an id, the later one
					// replaces the earlier. Entries whose id Utils.isNull reports are dropped.
					HashMap<String, User> hashMap = new HashMap<String, User>();
					for(Object i : friendArr) {
						if(i != null && i instanceof JSONObject) {
							User tmpFriend = Utils.convertJSONObjectToUser((JSONObject) i);
							if(!Utils.isNull(tmpFriend.getDoodleId())) hashMap.put(tmpFriend.getDoodleId(), tmpFriend);
						}
					}
					DataCenter.setFriendUserArr(hashMap);
				}
				
				// friend user infos, keyed by doodle id
				JSONArray friendUserInfoArr = (JSONArray) obj.get("friendUserInfoList");
				if(friendUserInfoArr != null) {
					Gdx.app.log(tag, "friendUserInfoList: " + friendUserInfoArr);
					HashMap<String, UserInfo> friendMap = new HashMap<String, UserInfo>();
					for(Object i : friendUserInfoArr) {
						if(i != null && i instanceof JSONObject) {
							UserInfo tmpUserInfo = Utils.convertJSONObjectToUserInfo((JSONObject) i);
							if(!Utils.isNull(tmpUserInfo.getDoodleId()))
								friendMap.put(tmpUserInfo.getDoodleId(), tmpUserInfo);
						}
					}
					DataCenter.setFriendUserInfoMap(friendMap);
				}
				
				// Reached only if every store above succeeded. An exception earlier skips both
				// this call and the reset of the sign-up flag.
				currScreen.onSignUpSuccess();
				SessionManager.setNeedSignUp(false);
			} else {
				Gdx.app.error(tag, "create id error");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Response response) {
		// Only logs. DataCenter and the screen are left unchanged.
		Gdx.app.error(tag, "server error");
	}
}
