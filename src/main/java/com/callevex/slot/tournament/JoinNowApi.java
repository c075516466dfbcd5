/*
 * Sends the joinNow request for the signed-in session and, on a successful reply, replaces the
 * stored self user. The constructor fixes the API name and turns on both the progress and the
 * error display. prepareRequest builds the form body that the ConnectAPI base posts, and onSuccess
 * decodes the reply. onError is left empty, so failures get no handling of their own here.
 */
package com.callevex.slot.tournament;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;
import com.callevex.slot.ToastMaker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class JoinNowApi extends ConnectAPI {
	
	String facebookid;

	public JoinNowApi(String fb) {
		super("joinNow");
		this.facebookid = fb;
		setShowingProgress(true);
		setShowingError(true);
	}
	
	@Override
	public HttpPost prepareRequest() {
		try 
		{
			JSONObject obj = new JSONObject();
			// The session key travels under doodleId, and the encoded object goes in the single
			// param field below.
			obj.put("doodleId", DataCenter.getSessionKey());
			obj.put("facebookid", facebookid);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("api", "joinNow"));
			nameValuePairs.add(new BasicNameValuePair("param", 
					Utils.encodeBase64String(obj)));
			nameValuePairs.add(
					new BasicNameValuePair("clientversion", String.valueOf(1)));
	
			Gdx.app.log("ConnectAPI", "obj: "+obj.toString());
			// Any exception while building the body is only printed, and the shared httppost is
			// still returned.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return httppost;
	}

	@Override
	public void onSuccess(Response response) {
		try {
			// The reply data is Base64 text holding a JSON object. A null or non-Boolean success
			// leaves the stored user unchanged and shows no toast.
			JSONObject obj = (JSONObject) JSONValue.parse(Utils
					.decodeBase64String(response.getData()));
			Gdx.app.log("ConnectAPI", "onSuccess obj: " + obj.toJSONString());
			
			Boolean success = (Boolean)obj.get("success");
			if(success != null && success){
				
				Gdx.app.log("ConnectAPI", "join_tournament success");
				User user = Utils.convertJSONObjectToUser((JSONObject)obj.get("user"));
				user.setUserName(user.getUserName());
				DataCenter.setSelf(user);

				ToastMaker.text("Join Slot Tournament success!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Response response) {
		
	}

}
