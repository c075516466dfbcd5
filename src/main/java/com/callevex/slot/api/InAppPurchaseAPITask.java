/*
 * Runs InAppPurchaseAPI in the background and then, on the libGDX render thread, first closes any
 * open dialog on the current screen. On success it applies the new balance and sends message 20 to
 * the activity handler; otherwise it sends message 61 carrying the purchase type and pay time.
 */
package com.callevex.slot.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.api.net.APICode;
import com.callevex.slot.api.net.Client;
import com.callevex.slot.supplement.xScreen;

public class InAppPurchaseAPITask extends AsyncTask<Void, String, Integer> {

	InAppPurchaseAPI inAppPurchaseAPI;
	long pay_time;
	int type;

	public InAppPurchaseAPITask(int type, long pay_time) {
		this.type = type;
		this.pay_time = pay_time;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Integer doInBackground(Void... parms) {
		// The API object is built here, on the background thread, and kept in the field so the
		// success runnables can read its balance.
		inAppPurchaseAPI = new InAppPurchaseAPI(((Activity) Gdx.app), type, pay_time);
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
		// Posted before the result-specific runnables, so the dialog is popped ahead of any
		// balance update; exceptions such as a null screen are swallowed.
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
					Setting.money = inAppPurchaseAPI.balance;
					// Setting.money and SlotMachine.pendingBalance both take the server balance.
					SlotMachine.pendingBalance = inAppPurchaseAPI.balance;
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
					// Either failure code builds the same message: type in arg1 and pay_time,
					// autoboxed to Long, in obj.
					Message msg = new Message();
					msg.what = 61;
					msg.arg1 = type;
					msg.obj = pay_time;
					((SlotActivity) Gdx.app).mHandler.sendMessage(msg);
				}
			});

		} else {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 61;
					msg.arg1 = type;
					msg.obj = pay_time;
					((SlotActivity) Gdx.app).mHandler.sendMessage(msg);
				}
			});

		}

	}
}
