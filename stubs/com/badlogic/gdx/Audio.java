// Stand-in for libGDX's Audio.
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

/**
 * libGDX's Audio also declares newAudioDevice and newAudioRecorder, which this stub leaves out.
 */
public interface Audio {
	public Sound newSound(FileHandle fileHandle);

	public Music newMusic(FileHandle file);
}
