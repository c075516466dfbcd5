/*
 * Disposes the global libGDX AndroidAudio and replaces it with a new one built on the running
 * Activity.
 */
package com.callevex.slot.bugfix;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidAudio;

public class SoundPool256limit {
	
	public static void fix(){
		((AndroidAudio)Gdx.audio).dispose();
		Gdx.audio = new AndroidAudio((Activity)Gdx.app);
	}

}
