/*
 * Runs LoginAPI and, on success, applies the parsed login on the libGDX render thread through
 * onSuccess, then shows a pending sales promotion dialog; on either failure code it shows a
 * NetWorkProblem dialog. onSuccess is public and static, so other code can also copy LoginAPI's
 * statics into Setting.
 */
package com.callevex.slot.api;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Screen.Elements.Dialog.NetWorkProblem;
import com.callevex.slot.Screen.Elements.Dialog.SalesPromotionDialog;
import com.callevex.slot.Screen.Elements.DownloadSalePromationTask;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.TextureContent;
import com.callevex.slot.api.net.APICode;
import com.callevex.slot.api.net.Client;
import com.callevex.slot.api.net.ConnectAPI;

public class LoginAPITask extends SyncTask<Void, String, Integer> {

	ConnectAPI loginAPI;

	@Override
	protected Integer doInBackground(Void... parms) {
		// The API is created fresh for each run; its parsed values live in LoginAPI's static
		// fields, not in this instance.
		loginAPI = new LoginAPI((Activity) Gdx.app);
		int ret = Client.connect((Activity) Gdx.app, loginAPI);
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
		if (ret == APICode.SUCCESS) {

			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					onSuccess();
					// The promotion is shown at most once per ready2show flag, and only when the
					// user's experience is non-zero after onSuccess has updated it.
					if (DownloadSalePromationTask.ready2show&&Setting.exp != 0) {
						((SlotActivity) Gdx.app).slotgame.getScreen().AddDialog(new SalesPromotionDialog(((SlotActivity) Gdx.app).slotgame.getScreen()));
						DownloadSalePromationTask.ready2show = false;
					}
				}
			});

		} else if (ret == APICode.NETWORK_UNREACHABLE) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					((SlotActivity) Gdx.app).slotgame
							.getScreen()
							.AddDialog(
									new NetWorkProblem(((SlotActivity) Gdx.app).slotgame.getScreen()));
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

	public static void onSuccess() {
		Setting.p0 = LoginAPI.p0;
		Setting.p1 = LoginAPI.p1;
		Setting.p2 = LoginAPI.p2;
		Setting.p3 = LoginAPI.p3;
		Setting.p4 = LoginAPI.p4;
		Setting.p5 = LoginAPI.p5;
		Setting.money = LoginAPI.balace;
		SlotMachine.pendingBalance = LoginAPI.balace;
		Setting.exp = LoginAPI.exp;
		Setting.exp_last_version = LoginAPI.exp_last_version;
		Setting.isNewUserForTimeBonusChange = LoginAPI.isNewUserForTimeBonusChange;
		// Each new-user flag is saved right after it is copied, so the persisted value matches the
		// server's reply.
		Setting.SaveNewOrOldStatueForTimeBonusChange();
		Setting.isNewUserForTimeBonusTimeChange = LoginAPI.isNewUserForTimeBonusTimeChange;
		Setting.SaveNewOrOldStatueForTimeBonusTimeChange();
		Setting.SessionID = LoginAPI.SessionID;
		// PreUpdateExp and UpdateExp run only after exp and exp_last_version have been copied
		// above.
		Setting.PreUpdateExp();
		Setting.UpdateExp();
		Setting.reset_Time(LoginAPI.time_left);
		// A null url_pre keeps the existing TextureContent.URL_PRE.
		if (LoginAPI.url_pre != null) {
			TextureContent.URL_PRE = LoginAPI.url_pre;
		}
		Setting.has_purchased = LoginAPI.has_purchased;
		// The long spin bonus level is narrowed to int.
		Setting.bonusSpinLevel = (int) LoginAPI.spinBonusLevel;
	}

}
