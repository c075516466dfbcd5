/*
 * A modal 800x480 stage that centres a background and one or two buttons around (400,240), scales
 * and fades them in and out, and dims the scene behind them with a black rectangle whose alpha
 * ramps frame by frame. Subclasses assign background, positive and negtive, then iniUI() positions
 * them and adds the background, and show() adds the buttons, starts the actions and registers the
 * stage with the screen. After dismiss() sets dismissing, draw() counts time_line and panel_alpha
 * down until it asks the screen to remove the dialog.
 */
package com.callevex.slot.supplement;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.Elements.ColorStar;
import com.callevex.slot.audio.SlotSound;

public class xDialog extends xStage {
	public interface CelebrationSoundListener {
		void sound();
	}

	/**
	 * Layout and drawing flags: hasNegtive selects the two-button layout, isShadow enables the
	 * dimming rectangle, and not_prevent_bg_logic inverts is_prevent_logic().
	 */
	public class xDialogStyle {
		public boolean hasNegtive;
		public boolean isShadow;
		public boolean not_prevent_bg_logic;
		public boolean isNaughty;
	}

	/**
	 * Grows by .12 per frame while showing and is set to 2 once past 1; during dismissal it drops
	 * by .28 per frame, and a negative value stops drawing.
	 */
	public float panel_alpha;
	/**
	 * Starts at .05 in show() and grows by .026 per frame; dismiss() resets it to .5, and draw()
	 * lowers it by .03 per frame, so the panel starts fading on the 10th frame, when it falls
	 * below .225.
	 */
	public float time_line;
	public float background_alpha;
	public float max_background_alpha = .5f;
	public float scale;
	public xButton positive, negtive;
	protected Image background;
	public boolean dismissing;
	protected xDialogStyle style;
	protected boolean isCelerateNeeded;
	CelebrationSoundListener celebrationSoundListener;

	public xDialog(xScreen screen) {
		super(800, 480, true, screen);
		this.screen = screen;
		style = null;
	}

	public xDialog(xScreen screen, xDialogStyle style) {
		super(800, 480, true, screen);
		this.screen = screen;
		this.style = style;
	}

	/**
	 * Image backgrounds are centred by region size and nine-patch ones by actor size. With integer
	 * halving, a 300-wide region lands at x 250. Only the background is added here; the buttons
	 * are added in show().
	 */
	public xDialog iniUI() {
		if (background != null && background.getRegion() != null) {
			background.x = 400 - background.getRegion().getRegionWidth() / 2;
			background.y = 240 - background.getRegion().getRegionHeight() / 2;
		} else if (background != null && background.getPatch() != null) {
			background.x = 400f - background.width / 2f;
			background.y = 240f - background.height / 2f;
		}
		if (style == null || style.hasNegtive == false) {
			if (positive != null) {
				positive.x = 400 - positive.region.getRegionWidth() / 2;
				positive.y = 100 - positive.region.getRegionHeight() / 2;
			}
		}
		if (background != null)
			addActor(background);
		if (style != null && style.hasNegtive) {
			if (positive != null) {
				positive.x = 265 - positive.region.getRegionWidth() / 2;
				positive.y = 100 - positive.region.getRegionHeight() / 2;
			}
			if (negtive != null) {
				negtive.x = 535 - negtive.region.getRegionWidth() / 2;
				negtive.y = 100 - negtive.region.getRegionHeight() / 2;
			}
		}
		return this;
	}

	/**
	 * positive must already be assigned, or this throws NullPointerException.
	 */
	public void AddPositiveClickListener(ClickListener listener) {
		positive.setClickListener(listener);
	}

	public void AddNegtiveClickListener(ClickListener listener) {
		negtive.setClickListener(listener);
	}

	public void show() {
		dismissing = false;
		background_alpha = 0;
		panel_alpha = 0;
		time_line = .05f;
		// The buttons go in a group added after the background, so they draw above it.
		Group group = new Group();
		{
			if (positive != null)
				group.addActor(positive);
		}
		{
			if (style != null && style.hasNegtive && negtive != null)
				group.addActor(negtive);
		}
		addActor(group);
		// Each actor gets its own copy of this template: scale .9 to 1 over .22 s while fading
		// from 0 to 1 over .15 s.
		Action action = Parallel.$(Sequence.$(ScaleTo.$(.9f, .9f, 0), ScaleTo.$(1, 1, .22f)),
				Sequence.$(FadeTo.$(0, 0), FadeTo.$(1, .15f)));
		for (Actor actor : getActors()) {
			// Each origin is the dialog centre relative to the actor, so every actor scales around
			// (400,240) and the dialog grows as one piece.
			actor.originX = 400 - actor.x;
			actor.originY = 240 - actor.y;
			actor.clearActions();
			actor.action(action.copy());
		}
		screen.AddStage(this);

		// A registered listener replaces the default congratulations sound. The purple stars play
		// in either case.
		if (isCelerateNeeded) {
			ColorStar.colorStarManager.StartPurple(1, 400, 400);
			if (celebrationSoundListener != null) {
				celebrationSoundListener.sound();
			} else {
				SlotSound.Play_main_congratulations_Sound();
			}
		}
	}

	public void SetOnCelebrationSoundListener(CelebrationSoundListener listener) {
		this.celebrationSoundListener = listener;
	}

	public void setCelebration(boolean yes) {
		isCelerateNeeded = yes;
	}

	public void setCelebration() {
		isCelerateNeeded = true;
	}

	public void draw() {
		if (dismissing) {
			background_alpha -= .04f;
			time_line -= .03f;
			// Removal is requested before the alpha checks. On the frame where panel_alpha goes
			// negative, nothing is drawn.
			if (time_line < 0 || panel_alpha < 0) {
				screen.setRemoveDialog();
			}
			if (time_line < .225f) {
				panel_alpha -= .28f;
			}
			if (panel_alpha < 0)
				return;
			if (time_line < 0)
				time_line = 0;
		} else {
			// At .02 per frame, the default cap of .5 is reached after 25 frames.
			background_alpha += .02f;
			if (background_alpha > max_background_alpha)
				background_alpha = max_background_alpha;
			panel_alpha += .12f;
			if (panel_alpha > 1) {
				panel_alpha = 2;
			}
			time_line += .026f;
		}

		// A dialog without a style still draws the shadow.
		if (style == null || style.isShadow)
			drawShadow();
		super.draw();
	}

	private void drawShadow() {
		Gdx.gl.glEnable(GL10.GL_BLEND);
		// Alpha blending lets background_alpha dim the scene rather than cover it.
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		screen.getShapeRenderer().begin(xShapeRenderer.ShapeType.FilledRectangle);
		screen.getShapeRenderer().setColor(0, 0, 0, background_alpha);
		screen.getShapeRenderer().filledRect(0, 0, width, height);
		screen.getShapeRenderer().end();
		Gdx.gl.glDisable(GL10.GL_BLEND);
	}

	public void dismiss() {
		// Repeat calls are ignored, so the reverse animation and the time_line reset happen once.
		if (dismissing) {
			return;
		}
		dismissing = true;
		time_line = .5f;

		Action action = Parallel.$(Sequence.$(ScaleTo.$(1, 1, 0), ScaleTo.$(.9f, .9f, .22f)),
				Sequence.$(FadeTo.$(1, 0), FadeTo.$(0, .15f)));
		for (Actor actor : getActors()) {
			actor.clearActions();
			actor.action(action.copy());
		}
	}

	/**
	 * Skips the fade and pops the stage immediately.
	 */
	public void DismissAtOnce() {
		screen.PopStage();
	}

	public void OnBackClick() {
		if (!dismissing)
			dismiss();
	}

	public boolean is_prevent_logic() {
		if (style != null)
			return !style.not_prevent_bg_logic;
		// Without a style, background logic is always blocked.
		return true;
	}

	public void AfterDismiss() {

	}
}
