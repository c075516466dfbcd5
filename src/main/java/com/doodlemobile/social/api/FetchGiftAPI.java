/*
 * Sends a FetchGift request carrying only the session key. On a reply it adds the sent gifts,
 * passes the received gifts to setRecvGiftArr, and merges friend users and user infos keyed by
 * doodle id into DataCenter. It then rebuilds either the friends tab or the gift tab on the global
 * social screen, chosen by DataCenter.currentGroup. Any exception is printed, and the steps after
 * it are skipped.
 */
package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.module.Gift;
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

public class FetchGiftAPI extends ConnectAPI{

	static final String tag = "FetchGiftAPI----------";
	
	/**
	 * The constructor is public, unlike the other request classes. getFetchGiftRequest also turns
	 * on progress and error display, while direct construction does not set them.
	 */
	public FetchGiftAPI() {
		super("FetchMessageAPI");
	}

	@Override
	public HttpPost prepareRequest() {
		try {
			JSONObject obj = new JSONObject();
			// The session key is the only parameter, so the reply is not paged here.
			obj.put("doodleId", DataCenter.getSessionKey());
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("api", "FetchGift"));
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

	public static FetchGiftAPI getFetchGiftRequest() {
		FetchGiftAPI request = new FetchGiftAPI();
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

			JSONArray sendGiftListArr = (JSONArray) obj.get("giftSendList");
			if(sendGiftListArr != null) {

				Gdx.app.log(tag, "SENDLIST--------------giftSendList: " + sendGiftListArr);

				// The list is typed here, unlike the raw list in FetchFriendAPI's REQUEST_RECV
				// branch.
				ArrayList<Gift> _sendGiftList = new ArrayList<Gift>();
				for (Object i : sendGiftListArr) {
					if (i != null && i instanceof JSONObject)
						_sendGiftList.add(Utils.convertJSONObjectToGift((JSONObject) i));
				}
				Gdx.app.log(tag, "SENDLIST--------------sendGiftList: " + _sendGiftList.toString());
				DataCenter.addSendGiftArr(_sendGiftList);
			}

			// Received gifts go through setRecvGiftArr, while sent gifts go through
			// addSendGiftArr.
			JSONArray recvGiftArr = (JSONArray) obj.get("giftRecvList");
			if(recvGiftArr != null) {
				Gdx.app.log(tag, "giftRecvList: " + recvGiftArr);
				ArrayList<Gift> _recvGiftArr = new ArrayList<Gift>();
				for(Object i : recvGiftArr) {
					if(i != null && i instanceof JSONObject)
						_recvGiftArr.add(Utils.convertJSONObjectToGift((JSONObject) i));
				}
				DataCenter.setRecvGiftArr(_recvGiftArr);
			}

			JSONArray friendUserArr = (JSONArray) obj.get("friendUserList");
			if(friendUserArr != null) {

				Gdx.app.log(tag, "friendUserArr size: "+friendUserArr.size()+"   friendUserArr: " + friendUserArr);
				// Users are keyed by doodle id. A later duplicate id overwrites the earlier one,
				// and ids that Utils.isNull flags are skipped.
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
				Gdx.app.log(tag, "friendUserInfoList  size: "+friendUserInfoArr.size()+" friendUserInfoList:"+ friendUserInfoArr);
				HashMap<String, UserInfo> friendMap = new HashMap<String, UserInfo>();
				for(Object i : friendUserInfoArr) {
					if(i != null && i instanceof JSONObject) {
						UserInfo tmpUserInfo = Utils.convertJSONObjectToUserInfo((JSONObject) i);
						if(!Utils.isNull(tmpUserInfo.getDoodleId()))
							friendMap.put(tmpUserInfo.getDoodleId(), tmpUserInfo);
					}
				}
				DataCenter.addNewFriUserInfoMap(friendMap);
			}
			//FriendsGroup screen deal with builds
			if(DataCenter.currentGroup == DataCenter.FRIENDS_GROUP) {
				if(DataCenter.m_globalSocialScreen != null)
					DataCenter.m_globalSocialScreen.buildFriendsTabClick();
			} else {
				DataCenter.m_globalSocialScreen.buildClickGiftTab();
			}

		} catch (Exception e) {
			// An exception here stops the remaining steps. For example, sent gifts may be stored
			// while no tab is rebuilt.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Response response) {
		// Only logs. No gift or user data is changed.
		Gdx.app.error(tag, "server error");
	}
	
}
