// Stand-in for libGDX 0.9.x scene2d.ui FlickScrollPane: a Group showing one widget; dragging pans it, a release flings it on.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class FlickScrollPane extends Group {
	/** Movement (stage units) after which a touch becomes a pan instead of a tap on the widget. */
	private static final float panThreshold = 10;
	private static final float flingTime = 1;

	private Actor widget;
	private float amountX, amountY, maxX, maxY;
	private boolean disableX, disableY, clamp = true;
	private boolean touching, panning;
	private float touchX, touchY, lastX, lastY;
	private long lastTime;
	private float velocityX, velocityY, flingTimer;

	public FlickScrollPane() {
	}

	public void setWidget(Actor widget) {
		if (this.widget != null) removeActor(this.widget);
		this.widget = widget;
		if (widget != null) addActor(widget);
	}

	/** Works out the scroll range from the widget's size and places the widget; scroll 0 shows its left and top edges. */
	public void layout() {
		if (widget == null) return;
		maxX = Math.max(0, widget.width - width);
		maxY = Math.max(0, widget.height - height);
		if (clamp) {
			amountX = Math.max(0, Math.min(maxX, amountX));
			amountY = Math.max(0, Math.min(maxY, amountY));
		}
		widget.x = -amountX;
		widget.y = height - widget.height + amountY;
	}

	public void act(float delta) {
		super.act(delta);
		if (flingTimer > 0) {
			float alpha = flingTimer / flingTime;
			if (!disableX) amountX -= velocityX * alpha * delta;
			if (!disableY) amountY += velocityY * alpha * delta;
			flingTimer -= delta;
		}
		layout();
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		layout();
		super.draw(batch, parentAlpha);
	}

	/** The whole pane takes touches, so it can be dragged anywhere inside it. */
	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public boolean touchDown(float x, float y, int pointer) {
		if (pointer != 0) return false;
		super.touchDown(x, y, pointer);
		touching = true;
		panning = false;
		flingTimer = 0;
		velocityX = velocityY = 0;
		touchX = lastX = x;
		touchY = lastY = y;
		lastTime = System.nanoTime();
		return true;
	}

	public void touchDragged(float x, float y, int pointer) {
		if (pointer != 0 || !touching) return;
		if (!panning) {
			boolean movedX = !disableX && Math.abs(x - touchX) > panThreshold;
			boolean movedY = !disableY && Math.abs(y - touchY) > panThreshold;
			if (!movedX && !movedY) {
				super.touchDragged(x, y, pointer);
				return;
			}
			// A pan starts: the child that took the touch gets it back far outside itself, which cancels its press.
			panning = true;
			super.touchDragged(-100000, -100000, pointer);
			super.touchUp(-100000, -100000, pointer);
		}
		long now = System.nanoTime();
		float seconds = Math.max((now - lastTime) / 1e9f, 1 / 60f);
		float dx = x - lastX, dy = y - lastY;
		velocityX = dx / seconds;
		velocityY = dy / seconds;
		if (!disableX) amountX -= dx;
		if (!disableY) amountY += dy;
		lastX = x;
		lastY = y;
		lastTime = now;
		layout();
	}

	public void touchUp(float x, float y, int pointer) {
		if (pointer != 0) return;
		if (panning) {
			if (System.nanoTime() - lastTime < 150000000L) flingTimer = flingTime;
		} else {
			super.touchUp(x, y, pointer);
		}
		touching = false;
		panning = false;
	}

	public float getScrollX() {
		return amountX;
	}

	public void setScrollX(float amountX) {
		this.amountX = amountX;
	}

	public float getScrollY() {
		return amountY;
	}

	public void setScrollY(float amountY) {
		this.amountY = amountY;
	}

	public float getMaxY() {
		return maxY;
	}

	public void setScrollingDisabled(boolean x, boolean y) {
		disableX = x;
		disableY = y;
	}

	/** With clamp on, the scroll never leaves 0..max. */
	public void setClamp(boolean clamp) {
		this.clamp = clamp;
	}

	public boolean isPanning() {
		return panning;
	}

	public boolean isFlinging() {
		return flingTimer > 0;
	}
}
