/*
 * A Group that first draws a background stretched over its bounds, a nine-patch if set and
 * otherwise a texture region, and then its children. With transform on it applies its own
 * transform around the children and, when clip is set, limits them to its bounds through a scissor
 * rectangle computed from the stage camera and batch matrix. setClip switches clipping and
 * transform together, since clipping happens only on the transform path. Without transform,
 * drawing is left to Group after the background.
 */
package com.doodlemobile.supplement;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.utils.ScissorStack;

public class Panel extends Group {
	
	private static final String tag = "Panel";
	private NinePatch backgroundPatch;
	private TextureRegion region;
	public boolean clip;
	protected int layout_align;
	protected float rx;
	protected float ry;
	
	public Panel() {
		
	}
	
	public Panel(NinePatch patch, int w, int h) {
		this.backgroundPatch = patch;
		width = w;
		height = h;
	}
	
	public Panel(NinePatch patch, String name, int w, int h) {
		super(name);
		this.backgroundPatch = patch;
		width = w;
		height = h;
	}
	
	/**
	 * The panel takes the region's pixel size.
	 */
	public Panel(TextureRegion texRegion) {
		this.region = texRegion;
		this.width = texRegion.getRegionWidth();
		this.height = texRegion.getRegionHeight();
	}
	
	public Panel(TextureRegion texRegion, String name) {
		super(name);
		this.region = texRegion;
		this.width = texRegion.getRegionWidth();
		this.height = texRegion.getRegionHeight();
	}
	
	/**
	 * Turning transform off sends draw to Group.draw after the background.
	 */
	public Panel(String name) {
		super(name);
		this.transform = false;
	}
	
	/**
	 * Swaps y positions from both ends inward, flipping vertical order without reordering the
	 * list, e.g. y values 0,10,20,30 become 30,20,10,0; an odd middle child stays put and an empty
	 * list does nothing.
	 */
	public void reverseChildren() {
		int i = 0;
		int j = children.size() - 1;
		while(i < children.size() && i < j) {
			float tempy = ((Actor) children.get(i)).y;
			((Actor) children.get(i)).y = ((Actor) children.get(j)).y;
			((Actor) children.get(j)).y = tempy;
			i++;
			j--;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!visible) return;
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		// Drawn before applyTransform, at x and y in parent coordinates.
		drawBackground(batch, parentAlpha);
		
		if (transform) {
			applyTransform(batch);
			if(clip) {
				calculateScissors(batch.getTransformMatrix());
				// pushScissors returns false for an empty clip area, and then no children are
				// drawn.
				if (ScissorStack.pushScissors(scissors)) {
					drawChildren(batch, parentAlpha);
					// Flushing before the pop makes pending sprites render under this scissor.
					batch.flush();
					ScissorStack.popScissors();
				}
			} else {
				drawChildren(batch, parentAlpha);
			}
			resetTransform(batch);
		} else {
			super.draw(batch, parentAlpha);
		}
	}
	
	protected void drawBackground (SpriteBatch batch, float parentAlpha) {
		if(backgroundPatch != null) {
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			backgroundPatch.draw(batch, x, y, width, height);
		} else if(region != null) {
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(region, x, y, width, height);
		}
	}
	
	/**
	 * Changes only the background; width and height stay as they are.
	 */
	public void setBackground(NinePatch patch) {
		if (backgroundPatch == patch) return;
		backgroundPatch = patch;
	}
	
	
	/**
	 * Reused on every draw to avoid allocating a rectangle each frame.
	 */
	private final Rectangle tableBounds = new Rectangle();
	public void setClip(boolean clip) {
		this.clip = clip;
		this.transform = clip;
	}
	
	private final Rectangle scissors = new Rectangle();
	/**
	 * Bounds are local, starting at 0,0, because the transform matrix already places them; stage
	 * must be set, so the panel has to be on a stage to clip.
	 */
	private void calculateScissors (Matrix4 transformMatrix) {
		tableBounds.x = 0;
		tableBounds.y = 0;
		tableBounds.width = width;
		tableBounds.height = height;
		ScissorStack.calculateScissors(stage.getCamera(), transformMatrix, tableBounds, scissors);
	}
}
