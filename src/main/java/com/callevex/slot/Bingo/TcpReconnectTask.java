/*
 * Reconnects to the bingo server on a background thread. Before it starts, it posts a "Connecting
 * ..." message with what = 201 to the activity's handler. After the attempt it either logs in with
 * the stored user id or hands the current screen to LostConnectionDialog.reconnect.
 */
package com.callevex.slot.Bingo;

import android.os.AsyncTask;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.api.net.APICode;
import com.callevex.slot.api.net.ConnectAPI;

public class TcpReconnectTask extends AsyncTask<Void, String, Integer>{

	ConnectAPI loginAPI;
	
	@Override
	protected Integer doInBackground(Void... params) {
		if (TcpConnection.connect()) {
			return APICode.SUCCESS;
		}else
		return APICode.ERROR;
	}

	@Override
	protected void onPreExecute() {
		Gdx.app.postRunnable(new Runnable(){
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 201;
				msg.obj = "Connecting ...";
				((SlotActivity)Gdx.app).mHandler.sendMessage(msg);
			}
		});
	}

	@Override
	protected void onPostExecute(Integer result) {

		if (result == APICode.SUCCESS) {
			// A successful reconnect resets the retry count of the lost-connection dialog.
			LostConnectionDialog.retry=0;
			Gdx.app.postRunnable(new Runnable(){
				@Override
				public void run() {
					// Login is the first message sent on the new socket.
					TcpConnection.send_message(BingoProtocol.Login(Setting.USERID));
				}
			});
		} else if(result == APICode.NETWORK_UNREACHABLE){
			Gdx.app.postRunnable(new Runnable(){
				@Override
				public void run() {
					// On failure the current screen is passed to LostConnectionDialog.reconnect,
					// which decides how to retry.
					LostConnectionDialog.reconnect(((SlotActivity)Gdx.app).slotgame.getScreen());
				}
			});
		}else{
			Gdx.app.postRunnable(new Runnable(){
				@Override
				public void run() {
					LostConnectionDialog.reconnect(((SlotActivity)Gdx.app).slotgame.getScreen());
				}
			});
		}
	}
}
