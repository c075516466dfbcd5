/*
 * Runs a TimeBonusAPI request with the given o value off the UI thread. On success, it copies the
 * returned balance into both Setting.money and SlotMachine.pendingBalance on the render thread.
 * Failure results post empty runnables, so nothing changes and no dialog is shown.
 */
package com.callevex.slot.api;

import android.app.Activity;
import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Setting;
import com.callevex.slot.api.net.APICode;
import com.callevex.slot.api.net.Client;
import com.callevex.slot.util.Log;

public class TimeBonusAPITask extends AsyncTask<Void, String, Integer>{
	TimeBonusAPI timeBonusAPI;

	public TimeBonusAPITask(int o) {
		timeBonusAPI = new TimeBonusAPI((Activity) Gdx.app, "TimeBonusAPI");
		timeBonusAPI.o = o;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int connectResult = Client.connect((Activity) Gdx.app, timeBonusAPI);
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
		// Logs the raw result code for every outcome, including failures.
		Log.w("slotdev", " result =" + result);
		if (result == APICode.SUCCESS) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					Log.w("slotdev", " balance =" + timeBonusAPI.balance);
					// Both values are set in the same runnable, so the stored money and the
					// machine's pending balance match.
					Setting.money = timeBonusAPI.balance;
					SlotMachine.pendingBalance = timeBonusAPI.balance;
				}

			});

		} else if (result == APICode.NETWORK_UNREACHABLE) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
				}

			});
		} else {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
				}

			});
		}

	}

}
