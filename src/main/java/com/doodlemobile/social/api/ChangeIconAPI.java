/*
 * Sends the player's chosen icon index to the server and, on a confirmed change, sends an empty
 * message to the activity's handler. prepareRequest wraps the session key and index in
 * base64-encoded JSON inside a form post. ConnectAPI.execute runs it off the render thread and
 * posts the response back to onSuccess or onError.
 */
package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;
import com.callevex.slot.SlotActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class ChangeIconAPI extends ConnectAPI{

	static final String tag = ChangeIconAPI.class.getSimpleName();
	
	private int iconIndex;
	
	private ChangeIconAPI(int iconIndex) {
		super(tag);
		this.iconIndex = iconIndex;
	}
	
	/**
	 * Keeps the base defaults: the progress message shows and server error messages do not.
	 */
	public static ChangeIconAPI getDefaultRequest(int iconIndex) {
		ChangeIconAPI c = new ChangeIconAPI(iconIndex);
		return c;
	}
	
	
	
	@Override
	public HttpPost prepareRequest() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("doodleId", DataCenter.getSessionKey());
			// The index is sent as its decimal string, so 3 becomes "3".
			obj.put("iconIndex", String.valueOf(iconIndex));
			
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			NameValuePair value1 = new BasicNameValuePair("api", "ChangeIcon");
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
			// A missing success key gives null, and a non-Boolean value makes the cast throw into
			// the catch below; in both cases no message is sent.
			Boolean isChangeSucceed = (Boolean)res.get("success");
			
			if (isChangeSucceed != null && isChangeSucceed) {
				Gdx.app.log(tag, "changeIcon success");
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10014);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Response response) {
		Gdx.app.error(tag, "server error");
	}

}
