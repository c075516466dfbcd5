/*
 * Sends a spin request whose JSON body comes from the public object field, which must be set
 * before prepareRequest runs. The reply is parsed into static arrays and totals that SpinAPITask
 * reads afterward. Because those fields are static, every instance shares them, and the latest
 * parsed reply overwrites the previous one.
 */
package com.callevex.slot.api;

import android.app.Activity;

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

public class SpinAPI extends ConnectAPI {

	/**
	 * cards[i][j] is read from the key formed by the two digits; for example, i=3, j=1 reads "31".
	 */
	public static long[][] cards = new long[5][3];
	public static long[] bonus = new long[4];

	public static long balance;
	public static long exp;
	public JSONObject object = null;

	public SpinAPI(Activity activity) {
		super(activity, "SpinAPI");
	}

	@Override
	public HttpPost prepareRequest() {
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
					// A missing or non-numeric key throws and the method returns false, but values
					// already assigned (balance, exp, earlier cards) stay overwritten.
					balance = (Long) object.get("balance");
					exp = (Long) object.get("exp");
					for (int i = 0; i < 5; i++) {
						for (int j = 0; j < 3; j++) {
							cards[i][j] = ((Long) object.get("" + i + j))
									.longValue();
						}
					}
					for (int i = 0; i < 4; i++) {
						bonus[i] = 0;
						// Absent bonus keys b0 to b3 count as 0 rather than failing.
						if (object.containsKey("b" + i)) {
							bonus[i] = ((Long) object.get("b" + i)).longValue();
						} else {
							bonus[i] = 0;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}

			} else {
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
