/*
 * Reports an in-app purchase to the server as userid, purchase type and pay time, then reads back
 * the new balance and, when present, a time_left value. The task that runs it reads balance after
 * Client.connect returns, while processResponse also updates Setting's timer and purchase flag
 * directly.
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

public class InAppPurchaseAPI extends ConnectAPI {
	/**
	 * Set only by a successful processResponse; it stays 0 otherwise.
	 */
	public long balance;
	int type;
	long pay_time;

	public InAppPurchaseAPI(Activity activity, int type, long pay_time) {
		super(activity, "InAppPurchaseAPI");
		this.type = type;
		this.pay_time = pay_time;
	}

	@Override
	public HttpPost prepareRequest() {
		JSONObject inAppPurchasePara = new JSONObject();
		try {
			// Loads the stored user id when none is in memory; any failure is ignored and whatever
			// USERID then holds is sent.
			if (Setting.USERID == null || Setting.USERID.isEmpty()) {
				Setting.ReadUSERID();
			}
		} catch (Exception e) {

		}
		inAppPurchasePara.put("userid", Setting.USERID);
		inAppPurchasePara.put("inapppurchasetype", type);
		inAppPurchasePara.put("inapppurchasepaytime", pay_time);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("api", getAPIName()));
		params.add(new BasicNameValuePair("param", inAppPurchasePara.toString()));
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
					// A missing balance unboxes null into the long field, throwing into the inner
					// catch so the call returns false.
					balance = (Long) jObject.get("balance");
					// time_left is optional: only when the server includes it is the timer reset
					// and the user marked as having purchased.
					if (jObject.containsKey("time_left")) {
						long time_left = (Long) jObject.get("time_left");
						Setting.reset_Time(time_left);
						Setting.has_purchased = true;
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
