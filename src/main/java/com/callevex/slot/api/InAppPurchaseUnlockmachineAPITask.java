/*
 * Runs InAppPurchaseUnlockmachineAPI for one stage in the background, then on the libGDX render
 * thread closes any open dialog. On success it refreshes the lock state of every main-screen
 * button, plays the unlock sound and sends message 20; on failure it sends message 62 with the
 * stage. The purchase flags the buttons read were written by the API's processResponse before this
 * runs.
 */
package com.callevex.slot.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.api.net.APICode;
import com.callevex.slot.api.net.Client;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.data.LevelUnlockData;
import com.callevex.slot.supplement.xScreen;

public class InAppPurchaseUnlockmachineAPITask extends AsyncTask<Void, String, Integer> {

	InAppPurchaseUnlockmachineAPI inAppPurchaseAPI;
	int stage;

	public InAppPurchaseUnlockmachineAPITask(int stage) {
		this.stage = stage;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Integer doInBackground(Void... parms) {
		// The int stage widens to long for the API; the object is built on the background thread.
		inAppPurchaseAPI = new InAppPurchaseUnlockmachineAPI(((Activity) Gdx.app), stage);
		int ret = Client.connect((Activity) Gdx.app, inAppPurchaseAPI);
		if (ret != APICode.SUCCESS) {
			if (APICode.NETWORK_UNREACHABLE == ret) {
				return APICode.NETWORK_UNREACHABLE;
			} else {
				return APICode.ERROR;
			}
		}
		return APICode.SUCCESS;
	}

	@Override
	protected void onPostExecute(Integer ret) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					xScreen current_screen = ((SlotActivity) Gdx.app).slotgame.getCurrentScreen();
					if (current_screen.GetIsDialogStatus()) {
						current_screen.PopStage();
					}
				} catch (Exception e) {

				}
			}
		});

		if (ret == APICode.SUCCESS) {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < MainScreen.buttons.length; i++) {
						// A button stays locked only when its index i has no purchase flag and
						// LevelUnlockData reports stage Position2Stage(i + 1) locked for the
						// current level; for example, button 0 checks flag 0 and position 1.
						MainScreen.buttons[i].setLock(!Setting.unlock_level_by_purchase[i] && !LevelUnlockData.isUnlocked(Setting.level, Setting.Position2Stage(i + 1)));
					}
					try {
						SlotSound.Play_main_unlock_Sound();
					} catch (Exception e) {
						
					}
				}
			});
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(20);
				}
			});

		} else if (ret == APICode.NETWORK_UNREACHABLE) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					// Both failure codes send the same message, with the stage boxed as Integer in
					// obj.
					msg.what = 62;
					msg.obj = stage;
					((SlotActivity) Gdx.app).mHandler.sendMessage(msg);
				}
			});

		} else {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 62;
					msg.obj = stage;
					((SlotActivity) Gdx.app).mHandler.sendMessage(msg);
				}
			});

		}

	}
}
