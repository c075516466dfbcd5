/*
 * Wraps a string in a Message with what 99 and sends it to SlotActivity's handler.
 */
package com.callevex.slot;

import android.os.Message;

import com.badlogic.gdx.Gdx;

public class ToastMaker {

	public ToastMaker() {
	}
	
	static public void text(String text) {

		Message msg = new Message();
		msg.what = 99;
		msg.obj = text;
		((SlotActivity) Gdx.app).mHandler.sendMessage(msg);
	}

}
