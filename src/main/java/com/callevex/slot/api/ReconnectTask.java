/*
 * Attempts a fresh login on a background thread and reacts to the outcome on the libGDX render
 * thread. onPreExecute sends handler message 21, and onPostExecute always sends message 20 at the
 * end, so the two bracket every attempt whatever its outcome. On success, LoginAPITask.onSuccess
 * runs and the main-screen buttons are invalidated. Then the current screen is asked to fetch
 * again: askSpinResualtFromNet on a PlayScreen's machine, or askResualtFromNet on a PokerScreen's
 * game actors. Any failure shows a NetWorkProblem dialog on the current screen.
 */
package com.callevex.slot.api;

import android.app.Activity;
import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Screen.Elements.Dialog.NetWorkProblem;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.Screen.PokerScreen;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.api.net.APICode;
import com.callevex.slot.api.net.Client;
import com.callevex.slot.api.net.ConnectAPI;

public class ReconnectTask extends AsyncTask<Void, String, Integer> {
	/**
	 * Declared as ConnectAPI, but holds a new LoginAPI created on each doInBackground run.
	 */
	ConnectAPI loginAPI;
	@Override
	protected Integer doInBackground(Void... params) {
		loginAPI = new LoginAPI((Activity) Gdx.app);
		int connectResult = Client.connect((Activity) Gdx.app, loginAPI);
		// Non-success codes other than NETWORK_UNREACHABLE collapse to ERROR, so onPostExecute
		// only ever sees three values.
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
	protected void onPreExecute() {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(21); 
			}
			
		});
	}
	@Override
	protected void onPostExecute(Integer result) {
		if (result == APICode.SUCCESS) {
			// resume the playing state;
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					// update the connect state.
					// resumePlayState.
					LoginAPITask.onSuccess();
					MainScreen.InvalidateButtons();
					// The nested post queues the fetch behind runnables already queued, including
					// the one below that sends message 20. Screens of any other type get no fetch,
					// only the button refresh.
					if (((SlotActivity) Gdx.app).slotgame.getScreen() instanceof PlayScreen) {
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								((PlayScreen) ((SlotActivity) Gdx.app).slotgame.getScreen())
										.getMachine().askSpinResualtFromNet();
							}

						});
					} else if (((SlotActivity) Gdx.app).slotgame.getScreen() instanceof PokerScreen) {
                        Gdx.app.postRunnable(new Runnable() {

                            @Override
                            public void run() {
                                ((PokerScreen) ((SlotActivity) Gdx.app).slotgame.getScreen())
                                        .getGameActors().askResualtFromNet();
                            }

                        });
					}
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
		// Sent for every result code, and posted after the branch runnable queued above.
		Gdx.app.postRunnable( new Runnable() {

			@Override
			public void run() {
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(20);
			}
		});
	}
}
