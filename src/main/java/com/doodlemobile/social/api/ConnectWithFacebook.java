/*
 * Binds the signed-in player to a Facebook account and applies the server's reply locally.
 * prepareRequest sends the session key, Facebook name and id. onSuccess stores the returned user
 * as self, tells the optional screen, clears the sign-up flag and calls the optional listener.
 * When the server reports extra coins, it then credits them. These steps run in that order inside
 * one try, so an exception in any step skips the ones after it.
 */
package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.ProfileGroup;
import com.doodlemobile.social.SessionManager;
import com.doodlemobile.social.SocialScreen;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;
import com.callevex.slot.Setting;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class ConnectWithFacebook extends ConnectAPI{
	private String userName, facebookId;
	private SocialScreen currScreen;
	
	/**
	 * Optional; set through setOnsuccessListener after the factory and called from onSuccess on
	 * the render thread.
	 */
	OnsuccessListener successListener;
	
	static final String tag = ConnectWithFacebook.class.getSimpleName();
	
	private ConnectWithFacebook(String facebookId, String userName, SocialScreen currScreen) {
		super(tag);
		this.facebookId = facebookId;
		this.userName = userName;
		this.currScreen = currScreen;
	}
	/**
	 * Without a screen, currScreen stays null and onSuccess skips the screen callback.
	 */
	private ConnectWithFacebook(String facebookId, String userName) {
		super(tag);
		this.facebookId = facebookId;
		this.userName = userName;
	}
	/**
	 * Both factories turn the progress message off; error messages stay off.
	 */
	public static ConnectWithFacebook getDefaultRequest(String facebookId, String userName, SocialScreen currScreen) {
		ConnectWithFacebook c = new ConnectWithFacebook(facebookId, userName, currScreen);
		c.setShowingProgress(false);
		return c;
	}
	public static ConnectWithFacebook getDefaultRequest(String facebookId, String userName) {
		ConnectWithFacebook c = new ConnectWithFacebook(facebookId, userName);
		c.setShowingProgress(false);
		return c;
	}
	@Override
	public HttpPost prepareRequest() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("doodleId", DataCenter.getSessionKey());
			obj.put("facebookName", userName);
			obj.put("facebookId", facebookId);
			
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			NameValuePair value1 = new BasicNameValuePair("api", "BindWithFacebook");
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
			String data = response.getData();
			String decodedData = Utils.decodeBase64String(data);
			JSONObject res = (JSONObject)JSONValue.parse(decodedData);
			Gdx.app.log(tag, "onSuccess obj: " + res.toJSONString());
			String extracoinsSucceed = (String)res.get("extracoinssucceed");
			JSONObject object = (JSONObject)res.get("user");
			// A reply without a user object leaves self and the sign-up flag unchanged.
			if (object != null) {
				User user = Utils.convertJSONObjectToUser(object);
				DataCenter.setSelf(user);
				if (currScreen != null) {
					currScreen.onSignUpSuccess();
				}
				SessionManager.setNeedSignUp(false);
			} else {
				Gdx.app.error(tag, "sign up with facebook error");
			}
			// The listener is called whether or not the reply held a user.
			if (successListener!=null)
			{
				successListener.DoOnsuccess();
			}
			// Only the exact string "true" credits coins: a balance of 1000 becomes 1400, then the
			// current profile is rebuilt to show it.
			if (extracoinsSucceed.equals("true"))
			{
				Setting.money+=400;
				ProfileGroup.currInstance.buildProfile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns this, so it can be chained onto getDefaultRequest before execute.
	 */
	public ConnectWithFacebook setOnsuccessListener(OnsuccessListener successListener) {
		this.successListener=successListener;
		return this;
	}
	public interface OnsuccessListener {
		void DoOnsuccess();
	}
	@Override
	public void onError(Response response) {
		Gdx.app.error(tag, "server error");
	}

}
