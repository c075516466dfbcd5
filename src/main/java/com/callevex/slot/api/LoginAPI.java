/*
 * Logs the user in and parses the reply into public static fields that LoginAPITask.onSuccess
 * later copies into Setting. The request sends the user id, two new-user flags, a fixed
 * istolimitbonus flag and client_version 3 as plain JSON. processResponse reads balance,
 * experience, session, timer, URL prefix, six p values and three flags, plus an optional spin
 * bonus level, and marks purchased stages from pml.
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
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class LoginAPI extends ConnectAPI {
	/**
	 * These statics hold the values from the last parsed login and are read by
	 * LoginAPITask.onSuccess.
	 */
	public static long balace;
	public static long exp;
	public static long exp_last_version;
	public static String SessionID;
	public static long p0;
	public static long p1;
	public static long p2;
	public static long p3;
	public static long p4;
	public static long p5;
	public static long time_left;
	public static String url_pre;
	public static boolean has_purchased;
	public static boolean isNewUserForTimeBonusChange;
	public static boolean isNewUserForTimeBonusTimeChange;
	public static long spinBonusLevel;

	public LoginAPI(Activity activity) {
		super(activity, "LoginAPI");
	}

	@Override
	public HttpPost prepareRequest() {
		JSONObject loginPara = new JSONObject();
		loginPara.put("userid", Setting.USERID);
		// istimenewuser carries isNewUserForTimeBonusTimeChange and istimenewuser1 carries
		// isNewUserForTimeBonusChange; the response fills them back from new2 and new1
		// respectively.
		loginPara.put("istimenewuser", Setting.isNewUserForTimeBonusTimeChange);
		loginPara.put("istimenewuser1", Setting.isNewUserForTimeBonusChange);
		loginPara.put("istolimitbonus", true);
		loginPara.put("client_version", 3);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("api", getAPIName()));
		params.add(new BasicNameValuePair("param", loginPara.toString()));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
	}

	@Override
	public boolean processResponse(Response response) {
		try {
			if (response.getCode() == APICode.SUCCESS) {
				JSONObject jObject = (JSONObject) JSONValue.parse(response.getData());
				try {
					// Fields are assigned in order, so if a later key is missing or of another
					// type, the fields before it already hold new values while the call returns
					// false.
					balace = (Long) jObject.get("balance");
					exp = (Long) jObject.get("exp");
					exp_last_version = (Long) jObject.get("exp_last_version");
					SessionID = (String) jObject.get("session");
					time_left = (Long) jObject.get("time_left");
					url_pre = (String) jObject.get("url_pre");
					p0 = (Long) jObject.get("p0");
					p1 = (Long) jObject.get("p1");
					p2 = (Long) jObject.get("p2");
					p3 = (Long) jObject.get("p3");
					p4 = (Long) jObject.get("p4");
					p5 = (Long) jObject.get("p5");
					isNewUserForTimeBonusChange = (Boolean) jObject.get("new1");
					isNewUserForTimeBonusTimeChange = (Boolean) jObject.get("new2");
					has_purchased = (Boolean) jObject.get("hasP");
					// spinbonuslevel is optional; without it spinBonusLevel keeps its previous
					// value, which is 0 on first login.
					if (jObject.containsKey("spinbonuslevel")) {
						spinBonusLevel = (Long) jObject.get("spinbonuslevel");
					}
					JSONArray list = (JSONArray) jObject.get("pml");
					// Purchased stages 1 to 29 are flagged in Setting directly instead of being
					// held in a static like the other values.
					while (list != null && !list.isEmpty()) {
						long stage = (Long) list.remove(0);
						if (stage > 0 && stage < 30) {
							Setting.unlock_level_by_purchase[(int) stage] = true;
						}
					}
					return true;

				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}

			} else {
				this.errorCode = APICode.ERROR;
				return false;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}

	}
}
