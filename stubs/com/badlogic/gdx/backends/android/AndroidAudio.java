// Stand-in for libGDX's AndroidAudio: sounds and music keep their state; nothing is played out loud.
package com.badlogic.gdx.backends.android;

import android.app.Activity;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class AndroidAudio implements Audio {

	public AndroidAudio(Activity activity) {
	}

	/** Throws when the file does not exist. */
	public Sound newSound(FileHandle file) {
		checkExists(file);
		return new Sound() {
			public void play() {
			}

			public void dispose() {
			}
		};
	}

	/** Throws when the file does not exist. */
	public Music newMusic(FileHandle file) {
		checkExists(file);
		return new Music() {
			private boolean playing, looping;

			public void play() {
				playing = true;
			}

			public void stop() {
				playing = false;
			}

			public boolean isPlaying() {
				return playing;
			}

			public void setLooping(boolean isLooping) {
				looping = isLooping;
			}

			public boolean isLooping() {
				return looping;
			}

			public void dispose() {
				playing = false;
			}
		};
	}

	private static void checkExists(FileHandle file) {
		if (!file.exists()) throw new RuntimeException("Error loading audio file: " + file + " (" + file.type() + ")");
	}

	public void dispose() {
	}
}
