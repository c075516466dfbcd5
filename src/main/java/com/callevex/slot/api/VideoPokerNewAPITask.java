/*
 * Runs a VideoPokerNewAPI request built from the JSON in a Handler Message's obj off the UI
 * thread, blocking card turns while it runs. Card values, money and the deal button are updated in
 * that API's processResponse, so this task only handles turn locking and failure dialogs.
 */
package com.callevex.slot.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Screen.Elements.Dialog.NetWorkProblem;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.VideoPoker.PokerCardActor;
import com.callevex.slot.api.net.APICode;
import com.callevex.slot.api.net.Client;

import org.json.simple.JSONObject;

public class VideoPokerNewAPITask extends AsyncTask<Void, String, Integer> {

	VideoPokerNewAPI videoAPI;

	/**
	 * The message's obj is cast to JSONObject, so any other type throws here, and the request body
	 * is fixed at construction.
	 */
	public VideoPokerNewAPITask(Message msg) {
		videoAPI = new VideoPokerNewAPI((Activity) Gdx.app);
		videoAPI.object = (JSONObject) msg.obj;
	}

	@Override
	protected void onPreExecute() {
		// Disable the card clicks;
		PokerCardActor.canTurn = false;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int connectResult = Client.connect((Activity) Gdx.app, videoAPI);
		if (connectResult != APICode.SUCCESS) {
			if (APICode.NETWORK_UNREACHABLE == connectResult) {
				return APICode.NETWORK_UNREACHABLE;
			} else {
				return APICode.ERROR;
			}
		}
		return APICode.SUCCESS;

	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result == APICode.SUCCESS) {
			// Turns are re-enabled only on success. Both failure paths show a NetWorkProblem
			// dialog and leave canTurn false.
			PokerCardActor.canTurn = true;
		} else if (result == APICode.NETWORK_UNREACHABLE) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					((SlotActivity) Gdx.app).slotgame.getScreen().AddDialog(
							new NetWorkProblem(((SlotActivity) Gdx.app).slotgame
									.getScreen()));
				}
			});
		} else {
			Gdx.app.postRunnable( new Runnable() {

				@Override
				public void run() {
					((SlotActivity) Gdx.app).slotgame.getScreen().AddDialog(
							new NetWorkProblem(((SlotActivity) Gdx.app).slotgame
									.getScreen()));
				}
				
			});
		}
	}
}
