// Stand-in for libGDX's Music.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.utils.Disposable;

/**
 * Unlike libGDX's Music, this stub has no pause, setVolume or getPosition.
 */
public interface Music extends Disposable {
	public void play();

	public void stop();

	public boolean isPlaying();

	public void setLooping(boolean isLooping);

	public boolean isLooping();

	public void dispose();
}
