/*
 * Builds and handles the gift requests a player sends about a friend: delete, send, accept and
 * send-back. Each static factory fixes requestType and fills only the fields that action uses,
 * leaving the others null. prepareRequest packs the session key and these fields into a JSON
 * object and Base64-encodes it as the "param" form field of the inherited httppost. onSuccess
 * decodes the reply and, when "result" is true, signals the activity's handler; an accepted gift
 * also starts a LoginAPITask and rebuilds the profile group on the render thread.
 */
package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.ProfileGroup;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.api.LoginAPITask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class GiftAPI extends ConnectAPI{
	static final String tag = "GiftAPI";
	private String friendId;
	private String requestType;
	private String giftType;
	/**
	 * Null for send_gift requests, which never set it, so their JSON carries a null timestamp.
	 */
	private Long timestamp;
	private ProfileGroup profileGroup;
	/**
	 * Accepts any requestType string, but onSuccess only follows up on "send_gift" and
	 * "accept_gift"; other values are just logged after success.
	 */
	public GiftAPI(String friendId, String requestType) {
		super(tag);
		this.friendId = friendId;
		this.requestType = requestType;
	}
	private void setGiftType(String giftType){
		this.giftType = giftType;
	}
	private void setTimestamp(Long timestamp){
		this.timestamp = timestamp;
	}
	private void setProfileGroup(ProfileGroup profileGroup){
		this.profileGroup = profileGroup;
	}
	public static GiftAPI deleteGiftRequest(String friendId, Long timestamp){
		GiftAPI request = new GiftAPI(friendId, "delete_gift");
		request.setTimestamp(timestamp);
		request.setShowingProgress(false);
		return request;
	}
	public static GiftAPI sendGiftRequest(String friendId, String giftType){
		GiftAPI request = new GiftAPI(friendId, "send_gift");
		request.setGiftType(giftType);
		request.setShowingProgress(false);
		return request;
	}
	/**
	 * The only factory that turns progress display on and keeps a ProfileGroup, which onSuccess
	 * rebuilds after the accept succeeds.
	 */
	public static GiftAPI acceptGiftRequest(String friendId, Long timestamp, ProfileGroup profileGroup){
		GiftAPI request = new GiftAPI(friendId, "accept_gift");
		request.setTimestamp(timestamp);
		request.setShowingProgress(true);
		request.setProfileGroup(profileGroup);
		return request;
	}
	public static GiftAPI sendBackGiftRequest(String friendId, String giftType, Long timestamp){
		GiftAPI request = new GiftAPI(friendId, "sendBack_gift");
		request.setGiftType(giftType);
		request.setTimestamp(timestamp);
		request.setShowingProgress(false);
		return request;
	}
	@Override
	public HttpPost prepareRequest() {
		try{
			JSONObject obj = new JSONObject();
			obj.put("doodleId", DataCenter.getSessionKey());
			obj.put("friendId", friendId);
			obj.put("requestType", requestType);
			
			// Both keys are written for every request type, so delete_gift sends a null giftType
			// and send_gift sends a null timestamp.
			obj.put("giftType", giftType);
			obj.put("timestamp", timestamp);
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("api", "Gift"));
			paramsList.add(new BasicNameValuePair("param", Utils.encodeBase64String(obj)));
	        paramsList.add(new BasicNameValuePair("clientversion",String.valueOf(2)));
			Gdx.app.log(tag, "obj: "+obj.toString());
			// An exception above is only printed, and the httppost is still returned, possibly
			// without this entity.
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
			// The Boolean cast throws when "result" is missing or not a boolean; the catch below
			// swallows it, so such a reply gets no follow-up.
			if((Boolean) obj.get("result")){
				Gdx.app.log(tag, "send request successful");
				if(requestType.equalsIgnoreCase("send_gift")){
					((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10011);
				}
				else if(requestType.equalsIgnoreCase("accept_gift")){
					((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10013);
					Gdx.app.log(tag, "accept_gift");
					// Reloads login data after the accept; postRunnable then runs the profile
					// rebuild on the libGDX render thread, and a null group is skipped.
					new LoginAPITask().execute();
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							if(profileGroup != null)
								profileGroup.buildProfile();
						}
					});
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onError(Response response) {
		// Only logs: no handler message is sent and the profile is not rebuilt.
		Gdx.app.error(tag, "server error");
	}
	
}
