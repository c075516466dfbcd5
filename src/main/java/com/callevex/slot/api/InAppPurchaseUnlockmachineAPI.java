/*
 * Asks the server to unlock a machine stage for the current user and marks every stage listed in
 * the reply's pml array as unlocked by purchase. The request sends userid and stage as plain JSON
 * under the API name UnlockNewMachineAPI; processResponse writes straight into
 * Setting.unlock_level_by_purchase.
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

public class InAppPurchaseUnlockmachineAPI extends ConnectAPI {

	long stage;

	public InAppPurchaseUnlockmachineAPI(Activity activity, long stage) {
		super(activity, "UnlockNewMachineAPI");
		this.stage = stage;
	}

	@Override
	public HttpPost prepareRequest() {
		JSONObject inAppPurchasePara = new JSONObject();
		try {
			// Falls back to the stored user id when none is loaded; errors there are ignored.
			if (Setting.USERID == null || Setting.USERID.isEmpty()) {
				Setting.ReadUSERID();
			}
		} catch (Exception e) {

		}
		inAppPurchasePara.put("userid", Setting.USERID);
		inAppPurchasePara.put("stage", stage);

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
					JSONArray list = (JSONArray) jObject.get("pml");
					// Drains the list from the front; a missing pml leaves all flags untouched and
					// still returns true.
					while (list != null && !list.isEmpty()) {
						long stage = (Long) list.remove(0);
						// Only stages 1 through 29 are written: 5 sets index 5, while 0 and 30 are
						// skipped.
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
