/*
 * Builds and handles one server call that links a Facebook friend to the signed-in player. The
 * factory turns off the progress message. ConnectAPI.execute then calls prepareRequest on a
 * background thread and posts onSuccess or onError to the render thread. The request packs the
 * DataCenter session key and both ids into a JSON object, base64-encodes it as the form field
 * param, and adds the api name and client version 2.
 */
package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;

public class AddFacebookFriendAPI extends ConnectAPI{
	static final String tag = AddFacebookFriendAPI.class.getSimpleName();
	
	private String facebookId;
	private String friendFacebookId;

	private AddFacebookFriendAPI(String facebookId, String friendFacebookId) {
		super(tag);
		this.facebookId = facebookId;
		this.friendFacebookId = friendFacebookId;
	}
	
	/**
	 * Progress is off and error messages keep the base default of off, so a failure here is only
	 * logged.
	 */
	public static AddFacebookFriendAPI getDefaultRequest(String facebookId, String friendFacebookId) {
		AddFacebookFriendAPI c = new AddFacebookFriendAPI(facebookId, friendFacebookId);
		c.setShowingProgress(false);
		return c;
	}

	@Override
	public HttpPost prepareRequest() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("doodleId", DataCenter.getSessionKey());
			obj.put("facebookId", facebookId);
			// The single friend id goes under friendIdList as a plain string, not a list.
			obj.put("friendIdList", friendFacebookId);
			
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			NameValuePair value1 = new BasicNameValuePair("api", "addFacebookFriend");
			NameValuePair value2 = new BasicNameValuePair("param", Utils.encodeBase64String(obj));
			NameValuePair value3 = new BasicNameValuePair("clientversion", String.valueOf(2));
			values.add(value1);
			values.add(value2);
			values.add(value3);
			
			Gdx.app.log(tag, "obj: " + obj.toString());
			httppost.setEntity(new UrlEncodedFormEntity(values));
		} catch(Exception e) {
			e.printStackTrace();
		}
		return httppost;
	}

	@Override
	public void onSuccess(Response response) {
		try {
			Gdx.app.log(tag, "addFacebookFriend success");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Response response) {
		Gdx.app.error(tag, "server error");
	}
}
