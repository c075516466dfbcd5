/*
 * Runs a spin request for one SlotMachine off the UI thread and, on success, applies the parsed
 * reply on the render thread. The constructor copies the machine and the request JSON from the
 * SpinMessage, so the request is fixed when the task is created. Both failure codes show the same
 * NetWorkProblem dialog and never call Stop on the machine.
 */
package com.callevex.slot.api;

import android.app.Activity;
import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Screen.Elements.Dialog.NetWorkProblem;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.api.net.APICode;
import com.callevex.slot.api.net.Client;

public class SpinAPITask extends AsyncTask<Void, String, Integer> {
	SlotMachine slotmachine;
	SpinAPI spinAPI;

	public SpinAPITask(SlotMachine.SpinMessage spinmessage) {
		slotmachine = spinmessage.slotmachine;
		spinAPI = new SpinAPI((Activity) Gdx.app);
		spinAPI.object = spinmessage.object;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int connectResult = Client.connect((Activity) Gdx.app, spinAPI);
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
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					// Reads SpinAPI's static fields, filled while the request ran. The reel
					// result, pending balance and bonus are all set before Stop is called.
					Setting.exp = SpinAPI.exp;
					Setting.UpdateExp();
					// update slot result
					slotmachine.makeTheResult(SpinAPI.cards);
					// update balance
					SlotMachine.pendingBalance = SpinAPI.balance;
					// update bonus
					slotmachine.makeTheBonusResult(SpinAPI.bonus);
					slotmachine.Stop();
				}
			});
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
