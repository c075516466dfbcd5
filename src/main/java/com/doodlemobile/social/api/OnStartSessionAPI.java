/*
 * Starts a session with the server and rebuilds local social state from its reply. The request
 * sends only the session key under api "NewOnStartSession". onSuccess first resets textures,
 * DataCenter and the download queue, then decodes the Base64 JSON reply, stores the three
 * recommended users and creates a SocialScreen. If the reply holds a user with a userName, it
 * fills DataCenter with the player, friends, rank, score, leaderboard and history data and reports
 * login or sign-up success; otherwise it asks for sign-up. The new screen is installed last.
 */
package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.SessionManager;
import com.doodlemobile.social.SocialScreen;
import com.doodlemobile.social.module.Friend;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.callevex.slot.SlotGame;
import com.callevex.slot.tournament.TextureTournament;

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

public class OnStartSessionAPI extends ConnectAPI{
	static final String tag = "OnStartSessionAPI";
	/**
	 * Game that receives the SocialScreen built in onSuccess through setScreen.
	 */
	private SlotGame context;
	private OnStartSessionAPI(SlotGame context) {
		super(tag);
		this.context = context;
	}
	/**
	 * Construction goes only through this factory, which turns on error display for the request.
	 */
	public static OnStartSessionAPI getDefaultRequest(SlotGame context){
		OnStartSessionAPI request = new OnStartSessionAPI(context);
		request.setShowingError(true);
		return request;
	}
	@Override
	public HttpPost prepareRequest() {
		try{
			JSONObject obj = new JSONObject();
			obj.put("doodleId", DataCenter.getSessionKey());
			
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("api", "NewOnStartSession"));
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
			// The reset runs before the reply is parsed, so even a reply that fails to parse
			// leaves DataCenter cleared and textures reloaded.
			TextureTournament.disposeui();
			TextureUtils.loadTexture();
			DataCenter.clearDataCenter();
			Utils.initDownloadQueue();
			JSONObject obj = (JSONObject) JSONValue.parse(Utils.decodeBase64String(response.getData()));
			Gdx.app.log(tag, "onSuccess obj: "+obj.toJSONString());
			JSONObject objUser = (JSONObject) obj.get("user");
			JSONObject objRecomuser0 = (JSONObject) obj.get("recomuser0");
			JSONObject objRecomuser1 = (JSONObject) obj.get("recomuser1");
			JSONObject objRecomuser2 = (JSONObject) obj.get("recomuser2");
			// Keys recomuser0, 1 and 2 go to setRecomU1, 2 and 3; an absent key passes null to the
			// converter.
			DataCenter.setRecomU1(Utils.convertJSONObjectToUser(objRecomuser0));
			DataCenter.setRecomU2(Utils.convertJSONObjectToUser(objRecomuser1));
			DataCenter.setRecomU3(Utils.convertJSONObjectToUser(objRecomuser2));
			// Created before the branch so the logged-in and sign-up paths both call into the same
			// screen before it is shown.
			SocialScreen screen = new SocialScreen(context);
			// A user object without a userName counts as no user and takes the sign-up branch.
			if(objUser != null && objUser.get("userName") != null){
				Gdx.app.log(tag, "user is not null");
				DataCenter.setSelf(Utils.convertJSONObjectToUser(objUser));
				Gdx.app.log(tag, "------------------DataCenter.getSelf():"+DataCenter.getSelf().toJSONString());
				Gdx.app.log(tag, "------------------gender:"+DataCenter.getSelf().getGender());
				DataCenter.gender = DataCenter.getSelf().getGender();
				
				String requestAcLastKey = (String) obj.get("requestaclastkey");
				String requestAcLastRangeKey = (String) obj.get("requestaclastrangekey");
				DataCenter.setrequestAcLastKeyStr(requestAcLastKey);
				DataCenter.setrequestAcLastRangeKeyStr(requestAcLastRangeKey);
				JSONArray friendArr = (JSONArray) obj.get("acFriendList");
				if(friendArr != null){
					Gdx.app.log(tag, "friendArr size: "+friendArr.size()+"   friendArr: "+friendArr);
					ArrayList<Friend> newFriendArr = new ArrayList<Friend>();
					// Null and non-object entries are skipped without notice.
					for(Object objFri : friendArr){
						if(objFri != null && objFri instanceof JSONObject){
							newFriendArr.add(Utils.convertJSONObjectToFriend((JSONObject) objFri));
						}
					}
					DataCenter.addFriendArr(newFriendArr);
				}
				// Each value below is cast directly, so a value of another JSON type throws into
				// the catch and skips every later step, setScreen included.
				Long serverCurrentTime = (Long) obj.get("servercurrenttime");
				if(serverCurrentTime != null){
					DataCenter.setServerCurrentTime(serverCurrentTime);
				}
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
					// The set drops repeated ids, so a leader listed twice is stored once.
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
					for(Object obj0 : arrObjFriUserScore){
						// Integer and decimal JSON numbers are both widened to double; other
						// entries are dropped, so this list can end up shorter than historyIdList
						// when entry types differ.
						if(obj0 != null && obj0 instanceof Number){
							arrObjFriUserScores.add(((Number) obj0).doubleValue());
						}
					}
					DataCenter.setHistoryScoreArr(arrObjFriUserScores);
				}
				JSONArray friendUserArr = (JSONArray) obj.get("friendUserList");
				if(friendUserArr != null){
					Gdx.app.log(tag, "friendUserArr: "+friendUserArr);
					// Keyed by doodleId: a later entry with the same id replaces an earlier one,
					// and entries whose id Utils.isNull flags are left out.
					HashMap<String, User> newfriendUserMap = new HashMap<String, User>();
					for(Object objUser0 : friendUserArr){
						if(objUser0 != null && objUser0 instanceof JSONObject){
							User user = Utils.convertJSONObjectToUser((JSONObject) objUser0);
							if(!Utils.isNull(user.getDoodleId())){
								newfriendUserMap.put(user.getDoodleId(), user);
							}
						}
					}
					// The same map is handed to both setFriendUserArr and addNewFriUserArr.
					DataCenter.setFriendUserArr(newfriendUserMap);
					DataCenter.addNewFriUserArr(newfriendUserMap);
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
					DataCenter.addNewFriUserInfoMap(newfriendUserInfoMap);
				}
				// Picks which success callback the screen gets; both paths then clear the
				// need-sign-up flag.
				if(DataCenter.isFirstLogin()){
					Gdx.app.log(tag, "---------------isFirstLogin:  true");
					screen.onSignUpSuccess();
				}else {
					Gdx.app.log(tag, "---------------isFirstLogin:  false");
					screen.onLoginSuccess();
				}
				SessionManager.setNeedSignUp(false);
			} else {
				Gdx.app.log(tag, "user is null");
				screen.onNeedSignUp();
				SessionManager.setNeedSignUp(true);
			}
			// Reached from both branches, but skipped if any step above threw.
			context.setScreen(screen);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Response response) {
		// Only logs; the screen is not changed here.
		Gdx.app.error(tag, "server error");
	}
	
}
