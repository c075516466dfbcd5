// Stand-in for libGDX's Animation: picks the key frame for a state time.
package com.badlogic.gdx.graphics.g2d;

import java.util.List;

public class Animation {
	public final float frameDuration;
	final TextureRegion[] keyFrames;

	public Animation(float frameDuration, List<? extends TextureRegion> keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames.toArray(new TextureRegion[keyFrames.size()]);
	}

	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		int frame = (int) (stateTime / frameDuration);
		frame = looping ? frame % keyFrames.length : Math.min(keyFrames.length - 1, frame);
		return keyFrames[frame];
	}
}
