/*
 * Image centred on a given point and rotated about its centre, which slides horizontally on a
 * repeating three-second cycle from the x0 anchor.
 */
package com.callevex.slot.Screen.Elements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Arrow extends Image {

		int direcX = 0, direcY = 0;
		float angle = 0;
		float time ;
		
		public Arrow(TextureRegion region, int x0, int y0, int x, int y, int angle) {
			super(region);
			direcX = x0;
			direcY = y0;
			this.x = x - getRegion().getRegionWidth()/2;
			this.y = y - getRegion().getRegionHeight()/2;
			originY = getRegion().getRegionHeight()/2;
			originX = getRegion().getRegionWidth()/2;
			rotation = angle;
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			time+= delta;
			// Keeps time in [0,3), e.g. 3.04 wraps to 0.04; the first 1.5 s move right at 30 px/s
			// up to 45 px, and the rest move back.
			if (time > 3) {
				time = time - (int)time;
			}
			if (time < 1.5) {
				x = direcX - getRegion().getRegionWidth()/2 + time * 30;
			}else {
				x = direcX - getRegion().getRegionWidth()/2 + 45 - (time-1.5f)*30;
			}
		}
	}
