/*
 * Sends a BingoAPI request whose payload is the caller-supplied JSON object and, on a success
 * code, stores the returned balance in Setting.money. The caller must set object before the
 * request is built; prepareRequest fills the inherited httppost and processResponse reads the
 * reply.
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

public class BingoAPI extends ConnectAPI {
	/**
	 * Must be non-null before prepareRequest runs, since its toString() is called there.
	 */
	public JSONObject object = null;

	public BingoAPI(Activity activity) {
		super(activity, "BingoAPI");
	}

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("api", getAPIName()));
		// The JSON text is passed through Des.getEncString before it is form-encoded.
		params.add(new BasicNameValuePair("param", Des.getEncString(object.toString())));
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
				// A missing or non-integer balance throws and lands in the outer catch, which
				// returns false.
				Setting.money = (Long) jObject.get("balance");
				return true;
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
