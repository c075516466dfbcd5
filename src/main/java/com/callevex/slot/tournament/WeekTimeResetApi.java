/*
 * Asks the server's getWeekResetTime API for the weekly reset time and passes the decoded JSON to
 * the caller's CallBack.
 */
package com.callevex.slot.tournament;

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
import org.json.simple.JSONValue;

public class WeekTimeResetApi extends ConnectAPI {
	private CallBack cb;

	public WeekTimeResetApi(CallBack cb) {
		super("getWeekResetTime");
		// Progress and error display are turned off, so the request runs without visible UI.
		setShowingProgress(false);
		setShowingError(false);
		this.cb = cb;
	}

	public interface CallBack {
		void doCallBack(JSONObject jobj);
	}

	@Override
	public HttpPost prepareRequest() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("doodleId", DataCenter.getSessionKey());

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("api", "getWeekResetTime"));
			// The session key goes under doodleId in a JSON object, which is sent Base64-encoded
			// as the param field.
			params.add(new BasicNameValuePair("param", Utils.encodeBase64String(obj)));
			params.add(new BasicNameValuePair("clientversion", String.valueOf(1)));

			Gdx.app.log("ConnectAPI", "obj: " + obj.toString());
			// If encoding throws, the error is only printed and httppost is still returned,
			// possibly without a body.
			httppost.setEntity(new UrlEncodedFormEntity(params));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return httppost;
	}

	@Override
	public void onSuccess(Response response) {
		try {
			// Data is Base64-decoded and then parsed. An unparsable reply reaches the callback as
			// null, while a non-object reply throws and the callback is skipped.
			cb.doCallBack((JSONObject) JSONValue.parse(Utils.decodeBase64String(response.getData())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Response response) {

	}

}
