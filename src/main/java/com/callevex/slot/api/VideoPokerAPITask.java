/*
 * Sends the JSON carried in a Handler Message's obj through VideoPokerAPI off the UI thread.
 * PokerCardActor.canTurn blocks card turns while the request is in flight. VideoPokerAPI's
 * processResponse stores the balance itself, so the success path only re-enables turning.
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

public class VideoPokerAPITask extends AsyncTask<Void, String, Integer> {

	VideoPokerAPI videoAPI;

	public VideoPokerAPITask(Message msg) {
		videoAPI = new VideoPokerAPI((Activity) Gdx.app);
		videoAPI.object = (JSONObject) msg.obj;
	}

	@Override
	protected void onPreExecute() {
		// onPreExecute runs before doInBackground, so turns are blocked before the request starts.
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
		// Re-enabled for every result, including failures, so a failed request does not leave
		// cards locked.
		PokerCardActor.canTurn = true;
		if (result != APICode.SUCCESS) {
			// Both failure codes show the same NetWorkProblem dialog on the current screen.
			if (result == APICode.NETWORK_UNREACHABLE) {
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
}
