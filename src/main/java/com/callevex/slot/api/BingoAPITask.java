/*
 * Runs a BingoAPI call off the UI thread with the JSON payload taken from an Android Message, and
 * on failure queues a NetWorkProblem dialog on the libGDX render thread. A success needs no UI
 * work here because BingoAPI itself writes the new balance.
 */
package com.callevex.slot.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Screen.Elements.Dialog.NetWorkProblem;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.api.net.APICode;
import com.callevex.slot.api.net.Client;

import org.json.simple.JSONObject;

public class BingoAPITask extends AsyncTask<Void, String, Integer> {

	BingoAPI bingoAPI;

	/**
	 * msg.obj must hold a JSONObject, and Gdx.app must be the hosting Activity for the casts to
	 * hold.
	 */
	public BingoAPITask(Message msg) {
		bingoAPI = new BingoAPI((Activity) Gdx.app);
		bingoAPI.object = (JSONObject) msg.obj;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Integer doInBackground(Void... parms) {
		// Client.connect's result is folded into three codes: SUCCESS, NETWORK_UNREACHABLE, or
		// ERROR for anything else.
		int ret = Client.connect((Activity) Gdx.app, bingoAPI);
		if (ret != APICode.SUCCESS) {
			if (APICode.NETWORK_UNREACHABLE == ret) {
				return APICode.NETWORK_UNREACHABLE;
			} else {
				return APICode.ERROR;
			}
		}
		return APICode.SUCCESS;
	};

	@Override
	protected void onPostExecute(Integer ret) {
		if (ret != APICode.SUCCESS) {
			if (ret == APICode.NETWORK_UNREACHABLE) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						((SlotActivity) Gdx.app).slotgame.getScreen().AddDialog(new NetWorkProblem(((SlotActivity) Gdx.app).slotgame.getScreen()));
					}
				});

			} else {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						((SlotActivity) Gdx.app).slotgame
								.getScreen()
								.AddDialog(
										new NetWorkProblem(((SlotActivity) Gdx.app).slotgame.getScreen()));
					}
				});
			}

		}
	}

}
