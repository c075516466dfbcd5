// Stand-in for libGDX's Sound.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.utils.Disposable;

public interface Sound extends Disposable {
	public void play();

	public void dispose();
}
