/*
 * Asks the server to rename the signed-in player and set the gender, then updates the local copy
 * and the screen once the server confirms. The factory turns server error messages on.
 * ConnectAPI.execute calls prepareRequest on a worker thread and posts onSuccess back to the
 * render thread. There the cached user is updated before the dialog closes and the profile
 * rebuilds, so DataCenter already holds the new name during the rebuild.
 */
package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.ProfileGroup;
import com.doodlemobile.social.dialog.ChangeNameDialog;
import com.doodlemobile.social.module.User;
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

public class ChangeUserNameAPI extends ConnectAPI{
	private String gender;
	private String newName;
	private ProfileGroup group;
	private ChangeNameDialog dialog;
	
	/**
	 * The tag, also used as the API name in logs, differs from the class name.
	 */
	static final String tag = "ChangeNameDialogAPI";
	
	private ChangeUserNameAPI(String gender, String newName, ProfileGroup group, ChangeNameDialog dialog) {
		super(tag);
		this.gender = gender;
		this.newName = newName;
		this.group = group;
		this.dialog = dialog;
	}
	
	public static ChangeUserNameAPI getDefaultRequest(String gender, String newName, ProfileGroup parent, ChangeNameDialog dialog) {
		ChangeUserNameAPI api = new ChangeUserNameAPI(gender, newName, parent, dialog);
		api.setShowingError(true);
		return api;
	}
	
	@Override
	public HttpPost prepareRequest() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("doodleId", DataCenter.getSessionKey());
			obj.put("userName", newName);
			obj.put("gender", gender);
			
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			// The server operation for a rename is named ChangeId.
			NameValuePair value1 = new BasicNameValuePair("api", "ChangeId");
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
			Boolean isChangeSucceed = (Boolean)res.get("success");
			
			// Only an explicit true counts; a missing key or false leaves the local name unchanged
			// and logs an error.
			if (isChangeSucceed != null && isChangeSucceed) {
				Gdx.app.log(tag, "changeUserName success");
				// The self user is read, changed and written back so DataCenter holds the new
				// name.
				User me = DataCenter.getSelf();
				me.setUserName(newName);
				DataCenter.setSelf(me);
				// Either may be null; each UI step runs only when its object was passed in.
				if (dialog != null) {
					dialog.dismiss();
				}
				if (group != null) {
					group.buildProfile();
				}
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10010);
			} else {
				Gdx.app.error(tag, "change username error");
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
