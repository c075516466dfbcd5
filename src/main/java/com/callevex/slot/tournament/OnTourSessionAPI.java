/*
 * Fetches the player's tournament session, loads it into DataCenter and then switches screens.
 * getDefaultRequest is the only way to build one, since the constructor is private; it turns on
 * the error display but not the progress display. prepareRequest posts the session key as an
 * encoded param. onSuccess wipes DataCenter, then refills it from the reply with the self user,
 * rank, score, leader ids and two friend maps. It goes on to screen 7 only when the reply carries
 * a user with a userName; otherwise it shows a sign-up toast.
 */
package com.callevex.slot.tournament;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;
import com.callevex.slot.SlotGame;
import com.callevex.slot.ToastMaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class OnTourSessionAPI extends ConnectAPI {

	static final String tag = "OnTourSessionAPI";
	private SlotGame context;

	private OnTourSessionAPI(SlotGame context) {
		super(tag);
		this.context = context;
	}

	@Override
	public HttpPost prepareRequest() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("doodleId", DataCenter.getSessionKey());
			
			// nameValuePairs
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("api", "OnTourSession"));
			nameValuePairs.add(new BasicNameValuePair("param", 
					Utils.encodeBase64String(obj)));
			nameValuePairs.add(
					new BasicNameValuePair("clientversion", String.valueOf(1)));
	
			Gdx.app.log(tag, "obj: "+obj.toString());
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return httppost;
	}

	
	public static OnTourSessionAPI getDefaultRequest(SlotGame context){
		OnTourSessionAPI api = new OnTourSessionAPI(context);
		api.setShowingError(true);
		return api;
	}
	
	
	@Override
	public void onSuccess(Response response) {
		try {
			// DataCenter is cleared before parsing. A reply without a valid user, or one that
			// fails to parse, therefore leaves DataCenter empty instead of holding the previous
			// session.
			DataCenter.clearDataCenter();
			
			JSONObject obj = (JSONObject) JSONValue.parse(Utils.decodeBase64String(response.getData()));

			Gdx.app.log(tag, "onSuccess obj: " + obj.toJSONString());

			JSONObject userObj = (JSONObject)obj.get("user");
			
			Gdx.app.log(tag, String.valueOf(userObj));
			
			// Both a user object and its userName must be present; a user object without a name
			// takes the sign-up branch.
			if(userObj != null && userObj.get("userName") != null){
				
				Gdx.app.log(tag, "user is not null");
				User user = Utils.convertJSONObjectToUser(userObj);
				DataCenter.setSelf(user);

				// 排名
				Long rank = (Long)obj.get("rank");
				// json-simple yields whole numbers as Long. A rank or score of another type throws
				// ClassCastException, which skips everything after it, the screen switch included.
				if(rank != null)		DataCenter.setRank(rank);

				Long score = (Long)obj.get("score");
				if(score != null)		DataCenter.setSelfScore(score);
				
				JSONArray leaderArr = (JSONArray)obj.get("leaderList");
				if(leaderArr != null){
					Gdx.app.log(tag, "leaderArr: "+leaderArr);

					// A set, so duplicate leader ids collapse to one; non-string entries are
					// dropped.
					HashSet<String> leaderUser = new HashSet<String>();
					Iterator<?> it = leaderArr.iterator();
					while(it.hasNext()){
						Object o = it.next();
						if(o != null && o instanceof String){
							leaderUser.add((String)o);
						}
					}
					DataCenter.setLeaderUser(leaderUser);
				}
				
				JSONArray friendUserArr = (JSONArray)obj.get("friendUserList");
				if(friendUserArr != null){
					Gdx.app.log(tag, "friendUserArr: "+friendUserArr);

					// Keyed by doodleId: when two entries share an id, the later one replaces the
					// earlier.
					HashMap<String, User> friendUserMap = new HashMap<String, User>();
					Iterator<?> it = friendUserArr.iterator();
					while(it.hasNext()){
						Object o = it.next();
						if(o != null && o instanceof JSONObject){
							User friendUser = Utils.convertJSONObjectToUser((JSONObject)o);
							// 内存中仅保留有效的好友数据
							if(!Utils.isNull(friendUser.getDoodleId())){
								friendUserMap.put(friendUser.getDoodleId(), friendUser);
							}
						}
					}
					DataCenter.setFriendUserArr(friendUserMap);
				}
				
				JSONArray friendUserInfoArr = (JSONArray)obj.get("friendUserInfoList");
				if(friendUserInfoArr != null){
					Gdx.app.log(tag, "friendUserInfoList: "+friendUserInfoArr);

					// Built the same way as the friend user map, but holding UserInfo objects
					// under the same kind of key.
					HashMap<String, UserInfo> friendUserInfoMap = new HashMap<String, UserInfo>();
					Iterator<?> it = friendUserInfoArr.iterator();
					while(it.hasNext()){
						Object o = it.next();
						if(o != null && o instanceof JSONObject){
							UserInfo userInfo = Utils.convertJSONObjectToUserInfo((JSONObject)o);
							// 内存中仅保留有效的好友数据
							if(!Utils.isNull(userInfo.getDoodleId())){
								friendUserInfoMap.put(userInfo.getDoodleId(), userInfo);
							}
						}
					}
					DataCenter.setFriendUserInfoMap(friendUserInfoMap);
				}
				
				// Reached only after every optional list has been stored, so the next screen sees
				// the full session data.
				context.switchScreen(7);

			}else{
				Gdx.app.log(tag, "user is null");
				ToastMaker.text("Please Sign Up in Slot Club !");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Response response) {
		// Only logs. Unlike the success path, DataCenter is not cleared here.
		Gdx.app.error(tag, "server error");
	}
}
