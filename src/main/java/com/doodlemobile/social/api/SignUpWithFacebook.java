/*
 * Registers the player with a Facebook id and display name and, on success, loads the returned
 * player and social data into DataCenter. prepareRequest sends the session key, userName and
 * facebookId as Base64 JSON under api "SignUpWithFacebook". onSuccess decodes the reply and, when
 * it holds a user object, stores self, rank, score, leader set, history lists and friend maps,
 * then tells the calling screen that sign-up succeeded and clears the need-sign-up flag. Unlike
 * the session-start handler, it does not clear DataCenter, read acFriendList or server time, or
 * change the screen.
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

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class SignUpWithFacebook extends ConnectAPI {
	static final String tag = "SignUpWithFacebook";
	private String facebookId;
	private String userName;
	/**
	 * Screen that started the sign-up; it receives onSignUpSuccess but is not replaced.
	 */
	private SocialScreen currScreen;
	private SignUpWithFacebook(String facebookId, String userName, SocialScreen currScreen) {
		super(tag);
		this.facebookId = facebookId;
		this.userName = userName;
		this.currScreen = currScreen;
	}
	/**
	 * Only way to create the request; progress display is turned off.
	 */
	public static SignUpWithFacebook getDefaultRequest(String facebookId, String userName, SocialScreen currScreen){
		SignUpWithFacebook request = new SignUpWithFacebook(facebookId, userName, currScreen);
		request.setShowingProgress(false);
		return request;
	}
	@Override
	public HttpPost prepareRequest() {
		try{
			JSONObject obj = new JSONObject();
			obj.put("doodleId", DataCenter.getSessionKey());
			obj.put("userName", userName);
			obj.put("facebookId", facebookId);
			
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("api", "SignUpWithFacebook"));
			paramsList.add(new BasicNameValuePair("param", Utils.encodeBase64String(obj)));
	        paramsList.add(new BasicNameValuePair("clientversion",String.valueOf(2)));
			Gdx.app.log(tag, "obj: "+obj.toString());
			httppost.setEntity(new UrlEncodedFormEntity(paramsList));
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return httppost;
	}
	@Override
	public void onSuccess(Response response) {
		try{
			JSONObject obj = (JSONObject) JSONValue.parse(Utils.decodeBase64String(response.getData()));
			Gdx.app.log(tag, "onSuccess obj: "+obj.toJSONString());
			JSONObject objUser = (JSONObject) obj.get("user");
			// Any non-null user object counts as success here, with no userName check.
			if(objUser != null){
				DataCenter.setSelf(Utils.convertJSONObjectToUser(objUser));				
				// Fields absent from the reply keep whatever DataCenter already held, since
				// nothing is cleared first.
				Long rank = (Long) obj.get("rank");
				if(rank != null){
					DataCenter.setRank(rank);
				}
				Long score = (Long) obj.get("score");
				if(score != null){
					DataCenter.setSelfScore(score);
				}
				JSONArray leaderArr = (JSONArray) obj.get("leaderList");
				if(leaderArr != null){
					Gdx.app.log(tag, "leaderArr: "+leaderArr);
					// Duplicate ids collapse to one entry.
					HashSet<String> leaderSet = new HashSet<String>();
					for(Object objFriId : leaderArr){
						if(objFriId != null && objFriId instanceof String){
							leaderSet.add((String) objFriId);
						}
					}
					DataCenter.setLeaderUser(leaderSet);
				}
				JSONArray arrFriUserId = (JSONArray) obj.get("historyIdList");
				if(arrFriUserId != null){
					Gdx.app.log(tag, "historyIdList: "+arrFriUserId);
					ArrayList<String> arrFriUserIds = new ArrayList<String>();
					for(Object obj0 : arrFriUserId){
						if(obj0 != null && obj0 instanceof String){
							arrFriUserIds.add((String) obj0);
						}
					}
					DataCenter.setHistoryIdArr(arrFriUserIds);
				}
				JSONArray arrObjFriUserScore = (JSONArray) obj.get("historyScoreList");
				if(arrObjFriUserScore != null){
					Gdx.app.log(tag, "historyScoreList: "+arrObjFriUserScore);
					ArrayList<Double> arrObjFriUserScores = new ArrayList<Double>();
					// Integer and decimal scores are both stored as double; nulls and non-numbers
					// are dropped.
					for(Object obj0 : arrObjFriUserScore){
						if(obj0 != null && obj0 instanceof Number){
							arrObjFriUserScores.add(((Number) obj0).doubleValue());
						}
					}
					DataCenter.setHistoryScoreArr(arrObjFriUserScores);
				}
				JSONArray friendUserArr = (JSONArray) obj.get("friendUserList");
				if(friendUserArr != null){
					Gdx.app.log(tag, "friendUserArr: "+friendUserArr);
					// A later entry with the same doodleId overwrites an earlier one; ids that
					// Utils.isNull flags are skipped.
					HashMap<String, User> newfriendUserMap = new HashMap<String, User>();
					for(Object objUser0 : friendUserArr){
						if(objUser0 != null && objUser0 instanceof JSONObject){
							User user = Utils.convertJSONObjectToUser((JSONObject) objUser0);
							if(!Utils.isNull(user.getDoodleId())){
								newfriendUserMap.put(user.getDoodleId(), user);
							}
						}
					}
					// Only sets the map; no addNewFriUserArr call follows here.
					DataCenter.setFriendUserArr(newfriendUserMap);
				}
				JSONArray friendUserInfoArr = (JSONArray) obj.get("friendUserInfoList");
				if(friendUserInfoArr != null){
					Gdx.app.log(tag, "friendUserInfoList: "+friendUserInfoArr);
					HashMap<String, UserInfo> newfriendUserInfoMap = new HashMap<String, UserInfo>();
					for(Object objUserInfo : friendUserInfoArr){
						if(objUserInfo != null && objUserInfo instanceof JSONObject){
							UserInfo userInfo = Utils.convertJSONObjectToUserInfo((JSONObject) objUserInfo);
							if(!Utils.isNull(userInfo.getDoodleId())){
								newfriendUserInfoMap.put(userInfo.getDoodleId(), userInfo);
							}
						}
					}
					DataCenter.setFriendUserInfoMap(newfriendUserInfoMap);
				}
				// Reached only when every field above was read without an exception; a value of
				// the wrong type skips this callback and leaves the flag unchanged.
				currScreen.onSignUpSuccess();
				SessionManager.setNeedSignUp(false);
			}
			else{
				// The screen gets no callback in this case, and the need-sign-up flag stays as it
				// was.
				Gdx.app.error(tag, "sign up with facebook error");
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onError(Response response) {
		Gdx.app.error(tag, "server error");
	}
	
}
