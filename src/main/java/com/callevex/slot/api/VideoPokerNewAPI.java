/*
 * Sends an encrypted deal request built from the caller-set object field. The reply is parsed into
 * the static pokers array and Setting.money, and a call that makes the deal button clickable is
 * posted if the poker screen is showing. The three steps sit in separate try blocks with empty
 * catches, so a failure in one does not stop the others, and any success code still returns true.
 */
package com.callevex.slot.api;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Screen.PokerScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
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

public class VideoPokerNewAPI extends ConnectAPI {

	/**
	 * Holds five pairs: pokers[2i] comes from "pt"+i and pokers[2i+1] from "pf"+i. For example,
	 * i=2 fills pokers[4] and pokers[5].
	 */
	public static long[] pokers = new long[10];
	/**
	 * Reset to 0 on each successful reply, before the cards are read.
	 */
	public static int pokers_order;
	public JSONObject object = null;

	public VideoPokerNewAPI(Activity activity) {
		super(activity, "VideoPokerNewAPI");
	}

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
		pairs.add(new BasicNameValuePair("api", getAPIName()));

		pairs.add(new BasicNameValuePair("param", Des.getEncString(object
				.toString())));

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
					pokers_order = 0;
					for (int i = 0; i < 5; i++) {
						// If a key is missing, the loop stops there. Earlier slots keep the new
						// values and later slots keep values from the previous reply.
						pokers[i * 2] = ((Long) object.get("pt" + i))
								.longValue();
						pokers[i * 2 + 1] = ((Long) object.get("pf" + i))
								.longValue();
					}
				} catch (Exception e) {
				}
				try {
					Setting.money = (Long) object.get("balance");
				} catch (Exception e) {
				}
				try {
					if (((SlotActivity) Gdx.app).slotgame.getScreen() instanceof PokerScreen) {
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								((PokerScreen) ((SlotActivity) Gdx.app).slotgame
										.getScreen()).getGameActors()
										.setDealClickable(true);
							}
						});
					}
				} catch (Exception e) {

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
