// Stand-in for libGDX's SpriteBatch: draws nothing, but records every draw of the current frame.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Draw list: AndroidApplication calls {@link #frameStart()} before and {@link #frameEnd()} after
 * each frame it renders; {@link #lastFrame()} gives the lines of the last finished frame, one per
 * draw of any batch, font or nine-patch, in draw order:
 * {@code region NAME x y w h}, {@code texture NAME x y w h}, {@code patch NAME x y w h},
 * {@code text "TEXT" x y w h}. NAME is the atlas region name or the texture's file; x, y are the
 * bottom-left corner (for text: the top-left as passed to the font) in world units (the stage's
 * 800x480, y up), after the batch's transform matrix; w, h the drawn size (scale applied, rotation
 * not shown).
 */
public class SpriteBatch {
	private static final ArrayList<String> current = new ArrayList<String>();
	private static List<String> last = Collections.emptyList();

	private final Matrix4 transformMatrix = new Matrix4();

	public static synchronized void frameStart() {
		current.clear();
	}

	public static synchronized void frameEnd() {
		last = Collections.unmodifiableList(new ArrayList<String>(current));
		current.clear();
	}

	public static synchronized List<String> lastFrame() {
		return last;
	}

	static void record(SpriteBatch batch, String kind, Object what, float x, float y, float width, float height) {
		float[] m = batch.transformMatrix.val;
		String line = String.format(Locale.ROOT, "%s %s %.0f %.0f %.0f %.0f", kind, what, m[0] * x + m[4] * y + m[12],
				m[1] * x + m[5] * y + m[13], width * (float) Math.hypot(m[0], m[1]), height * (float) Math.hypot(m[4], m[5]));
		synchronized (SpriteBatch.class) {
			current.add(line);
		}
	}

	public SpriteBatch() {
	}

	public void begin() {
	}

	public void end() {
	}

	public void flush() {
	}

	public void setColor(Color tint) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public Matrix4 getTransformMatrix() {
		return transformMatrix;
	}

	public void setTransformMatrix(Matrix4 transform) {
		transformMatrix.set(transform);
	}

	public void setProjectionMatrix(Matrix4 projection) {
	}

	public void draw(Texture texture, float x, float y) {
		record(this, "texture", texture, x, y, texture.getWidth(), texture.getHeight());
	}

	public void draw(Texture texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight) {
		record(this, "texture", texture, x, y, srcWidth, srcHeight);
	}

	public void draw(TextureRegion region, float x, float y) {
		record(this, "region", region, x, y, region.getRegionWidth(), region.getRegionHeight());
	}

	public void draw(TextureRegion region, float x, float y, float width, float height) {
		record(this, "region", region, x, y, width, height);
	}

	/** Scaled about the origin; the rotation is not recorded. */
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		record(this, "region", region, x + originX * (1 - scaleX), y + originY * (1 - scaleY), width * scaleX, height * scaleY);
	}
}
