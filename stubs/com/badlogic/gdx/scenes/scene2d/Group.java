// Stand-in for libGDX 0.9.x scene2d Group: ordered children, act/draw over them, touch routing with per-pointer focus.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

public class Group extends Actor {
	protected final List<Actor> children = new ArrayList<Actor>();
	public boolean transform = true;
	/** The child that took touchDown, per pointer; it gets touchDragged/touchUp until the touch ends. */
	private final Actor[] focus = new Actor[20];
	private final Matrix4 oldTransform = new Matrix4(), transformed = new Matrix4();

	public Group() {
	}

	public Group(String name) {
		super(name);
	}

	public void act(float delta) {
		super.act(delta);
		for (Actor child : children.toArray(new Actor[children.size()]))
			if (child.parent == this) child.act(delta);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!visible) return;
		if (transform) applyTransform(batch);
		drawChildren(batch, parentAlpha * color.a);
		if (transform) resetTransform(batch);
	}

	/**
	 * Draws the visible children in insertion order. With transform on, the batch matrix already
	 * holds this group's placement; otherwise each child is shifted by the group's position.
	 */
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		float offsetX = transform ? 0 : x, offsetY = transform ? 0 : y;
		for (int i = 0; i < children.size(); i++) {
			Actor child = children.get(i);
			if (!child.visible) continue;
			child.x += offsetX;
			child.y += offsetY;
			child.draw(batch, parentAlpha);
			child.x -= offsetX;
			child.y -= offsetY;
		}
	}

	/** Multiplies the batch's transform by this group's position, rotation and scale about its origin (2D part only). */
	protected void applyTransform(SpriteBatch batch) {
		oldTransform.set(batch.getTransformMatrix());
		double angle = Math.toRadians(rotation);
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		float a = cos * scaleX, b = sin * scaleX, c = -sin * scaleY, d = cos * scaleY;
		float tx = x + originX - (a * originX + c * originY), ty = y + originY - (b * originX + d * originY);
		float[] o = oldTransform.val, n = transformed.set(oldTransform).val;
		n[0] = o[0] * a + o[4] * b;
		n[1] = o[1] * a + o[5] * b;
		n[4] = o[0] * c + o[4] * d;
		n[5] = o[1] * c + o[5] * d;
		n[12] = o[0] * tx + o[4] * ty + o[12];
		n[13] = o[1] * tx + o[5] * ty + o[13];
		batch.setTransformMatrix(transformed);
	}

	protected void resetTransform(SpriteBatch batch) {
		batch.setTransformMatrix(oldTransform);
	}

	public Actor hit(float x, float y) {
		float[] local = new float[2];
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.visible || !child.touchable) continue;
			toChildCoordinates(child, x, y, local);
			Actor hit = child.hit(local[0], local[1]);
			if (hit != null) return hit;
		}
		return null;
	}

	/** Offers the touch to the topmost visible, touchable child that is hit; the one that accepts it gets the focus. */
	public boolean touchDown(float x, float y, int pointer) {
		if (pointer < 0 || pointer >= focus.length) return false;
		float[] local = new float[2];
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.visible || !child.touchable) continue;
			toChildCoordinates(child, x, y, local);
			if (child.hit(local[0], local[1]) == null) continue;
			if (child.touchDown(local[0], local[1], pointer)) {
				focus[pointer] = child;
				return true;
			}
		}
		return false;
	}

	public void touchDragged(float x, float y, int pointer) {
		Actor child = focused(pointer);
		if (child == null) return;
		float[] local = new float[2];
		toChildCoordinates(child, x, y, local);
		child.touchDragged(local[0], local[1], pointer);
	}

	public void touchUp(float x, float y, int pointer) {
		Actor child = focused(pointer);
		if (child == null) return;
		focus[pointer] = null;
		float[] local = new float[2];
		toChildCoordinates(child, x, y, local);
		child.touchUp(local[0], local[1], pointer);
	}

	private Actor focused(int pointer) {
		if (pointer < 0 || pointer >= focus.length) return null;
		Actor child = focus[pointer];
		if (child != null && child.parent != this) child = focus[pointer] = null;
		return child;
	}

	/** Converts (x, y) from this group's space into the child's, undoing its position, rotation and scale about its origin. */
	static void toChildCoordinates(Actor child, float x, float y, float[] out) {
		float localX = x - child.x, localY = y - child.y;
		if (child.rotation != 0 || child.scaleX != 1 || child.scaleY != 1) {
			float dx = localX - child.originX, dy = localY - child.originY;
			double angle = Math.toRadians(-child.rotation);
			float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
			localX = (dx * cos - dy * sin) / child.scaleX + child.originX;
			localY = (dx * sin + dy * cos) / child.scaleY + child.originY;
		}
		out[0] = localX;
		out[1] = localY;
	}

	/** Appends the actor (taking it from any previous parent); draw order is insertion order. */
	public void addActor(Actor actor) {
		if (actor.parent != null) actor.parent.removeActor(actor);
		children.add(actor);
		actor.parent = this;
		actor.setStage(stage);
	}

	public void removeActor(Actor actor) {
		if (!children.remove(actor)) return;
		for (int i = 0; i < focus.length; i++)
			if (focus[i] == actor) focus[i] = null;
		actor.parent = null;
		actor.setStage(null);
	}

	public void clear() {
		for (Actor child : children) {
			child.parent = null;
			child.setStage(null);
		}
		children.clear();
		for (int i = 0; i < focus.length; i++)
			focus[i] = null;
	}

	/** The live, ordered child list. */
	public List<Actor> getActors() {
		return children;
	}

	/** Searches the whole subtree by name: direct children first, then their descendants. */
	public Actor findActor(String name) {
		for (Actor child : children)
			if (name.equals(child.name)) return child;
		for (Actor child : children) {
			if (!(child instanceof Group)) continue;
			Actor found = ((Group) child).findActor(name);
			if (found != null) return found;
		}
		return null;
	}

	void setStage(Stage stage) {
		super.setStage(stage);
		for (Actor child : children)
			child.setStage(stage);
	}
}
