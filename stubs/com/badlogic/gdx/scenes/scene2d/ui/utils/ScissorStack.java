// Stand-in for libGDX 0.9.x ScissorStack: bookkeeping of clip rectangles only (nothing is rendered, no GL scissor).
package com.badlogic.gdx.scenes.scene2d.ui.utils;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

public class ScissorStack {
	private static final ArrayList<Rectangle> scissors = new ArrayList<Rectangle>();

	/** Without a renderer the area is taken as it is. */
	public static void calculateScissors(Camera camera, Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
		scissor.x = area.x;
		scissor.y = area.y;
		scissor.width = area.width;
		scissor.height = area.height;
	}

	/** Pushes the rectangle; false (and nothing pushed) when it is empty. */
	public static boolean pushScissors(Rectangle scissor) {
		if (scissor.width <= 0 || scissor.height <= 0) return false;
		scissors.add(scissor);
		return true;
	}

	public static Rectangle popScissors() {
		return scissors.remove(scissors.size() - 1);
	}
}
