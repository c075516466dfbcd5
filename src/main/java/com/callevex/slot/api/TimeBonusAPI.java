/*
 * Builds a time-bonus request from the user id, current money and new-user flags in Setting, plus
 * the caller-set field o. A successful reply's balance is stored in the balance field for
 * TimeBonusAPITask to apply. Setting is read when prepareRequest runs, not when the object is
 * created.
 */
package com.callevex.slot.api;

import android.app.Activity;

import com.callevex.slot.Setting;
import com.callevex.slot.api.net.APICode;
import com.callevex.slot.api.net.ConnectAPI;
import com.callevex.slot.api.net.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class TimeBonusAPI extends ConnectAPI {

	public long balance;
	/**
	 * Sent unchanged as the "o" parameter; TimeBonusAPITask assigns it right after construction.
	 */
	public int o;
	
	public TimeBonusAPI(Activity activity, String name) {
		super(activity, name);
	}

	@Override
	public HttpPost prepareRequest() {
		// create the parameter params
		JSONObject object = new JSONObject();
		object.put("userid", Setting.USERID);
		object.put("balance", Setting.money);
		object.put("isnewuser", Setting.isNewUserForTimeBonusChange);
		object.put("istimenewuser", Setting.isNewUserForTimeBonusTimeChange);
		// Always sent as true, regardless of any setting.
		object.put("istolimitbonus", true);
		object.put("o", o);
		
		List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
		pairs.add(new BasicNameValuePair("api", getAPIName()));
		pairs.add(new BasicNameValuePair("param", object.toString()));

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
				JSONObject object = (JSONObject) JSONValue.parse(response
						.getData());
				 try {
                     // A missing balance key yields null, which throws on unboxing. The call then
                     // returns false with balance unchanged.
                     balance = (Long) object.get("balance");
                     return true;
                 } catch (Exception e) {
                     e.printStackTrace();
                     return false;
                 }
			} else {
				// Any non-success response code is recorded as the generic ERROR.
				errorCode = APICode.ERROR;
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
