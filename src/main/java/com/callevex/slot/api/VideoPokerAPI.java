/*
 * Sends a video-poker request whose JSON body, set by the caller in the object field before
 * prepareRequest, is passed through Des.getEncString before posting. A successful reply updates
 * Setting.money directly from its balance key, so VideoPokerAPITask has nothing to apply
 * afterward.
 */
package com.callevex.slot.api;

import android.app.Activity;

import com.callevex.slot.Setting;
import com.callevex.slot.api.net.APICode;
import com.callevex.slot.api.net.ConnectAPI;
import com.callevex.slot.api.net.Response;
import com.callevex.slot.util.Des;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class VideoPokerAPI extends ConnectAPI{
	public JSONObject object = null;

	public VideoPokerAPI(Activity activity) {
		super(activity, "VideoPoker_API");
	}

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
		pairs.add(new BasicNameValuePair("api", getAPIName()));

		pairs.add(new BasicNameValuePair("param", Des.getEncString(object.toString())));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
	}

	@Override
	public boolean processResponse(Response response) {
		try {
			if (response.getCode() == APICode.SUCCESS) {
				JSONObject object = (JSONObject) JSONValue.parse(response.getData());
				// If balance is absent, the cast yields null and unboxing throws. The catch then
				// returns false, and Setting.money keeps its old value.
				Setting.money = (Long) object.get("balance");
			} else {
				// Non-success codes are recorded as the generic ERROR.
				errorCode = APICode.ERROR;
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
