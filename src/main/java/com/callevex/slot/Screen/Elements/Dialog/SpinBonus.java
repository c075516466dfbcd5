/*
 * Daily coin-bonus dialog built around a SpinPan wheel, which is given this dialog, and a pointer
 * arrow that moves back and forth. Its share and back-to-game buttons are created and positioned
 * but left hidden, and back presses are ignored. end replaces the dialog with EndSpinBonusDialog
 * for a given amount. The overridden dismiss also shuts down the ColorStar effects.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.Elements.ColorStar;
import com.callevex.slot.Screen.Elements.SpinPan;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class SpinBonus extends xDialog {
	/**
	 * Pointer arrow: an xImage that slides back and forth while its rotation pivot stays at
	 * absolute x 440.
	 */
	public Image arrow;

	public SpinBonus(xScreen screen) {
		super(screen);
		this.style = new xDialog.xDialogStyle();
		this.style.isShadow = true;
		this.style.hasNegtive = true;
		this.background = new Image(TextureUI.dialog_bg2);
		this.positive = new xButton(TextureUI.button_share);
		this.negtive = new xButton(TextureUI.button_backtogame);
		this.iniUI();
		// Region sizes are ints, so /2 truncates; the background is centred on 400,270.
		this.background.x = 400 - this.background.getRegion().getRegionWidth() / 2;
		this.background.y = 270 - this.background.getRegion().getRegionHeight() / 2;

		((xButton) this.negtive).y = 38;
		((xButton) this.positive).y = 38;

		// Both buttons are hidden, so their listeners below cannot be triggered by touch unless
		// visible is set to true again.
		this.positive.visible = false;
		this.negtive.visible = false;
		Image win = new Image(TextureUI.bonusdaily_beauty);
		win.x = 620 - win.getRegion().getRegionWidth() / 2;
		win.y = 240 - win.getRegion().getRegionHeight() / 2;
		addActor(win);
		win = new Image(TextureUI.bonusdaily_title_coinbonus);
		win.x = 280 - win.getRegion().getRegionWidth() / 2;
		win.y = 400 - win.getRegion().getRegionHeight() / 2;
		addActor(win);
		win = new Image(TextureUI.bonusdaily_totalbonus);
		win.x = 190 - win.getRegion().getRegionWidth() / 2;
		win.y = 138 - win.getRegion().getRegionHeight() / 2;
		addActor(win);
		addActor(new SpinPan(this));
		AddPositiveClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				DismissAtOnce();
			}
		});
		AddNegtiveClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				dismiss();
			}
		});
		arrow = new xImage(TextureUI.arrow);
		arrow.x = 200 - arrow.getRegion().getRegionWidth() / 2;
		arrow.y = 240 - arrow.getRegion().getRegionHeight() / 2;
		// Origin is measured from the actor's x, so originX = 440 - x puts the pivot at absolute x
		// 440, and the -10 degree rotation tilts the arrow about that point.
		arrow.originY = arrow.getRegion().getRegionHeight() / 2;
		arrow.originX = 440 - arrow.x;
		arrow.rotation = -10;
		addActor(arrow);


	}

	/**
	 * Empty override: the back key does nothing while the wheel is shown.
	 */
	@Override
	public void OnBackClick() {

	}

	@Override
	public void dismiss() {
		// Unlike the DismissAtOnce calls elsewhere in this class, this path also shuts
		// ColorStar.colorStarManager.
		super.dismiss();
		ColorStar.colorStarManager.Shut();
	}

	/**
	 * Closes at once and opens EndSpinBonusDialog with the amount passed in as won.
	 */
	public void end(int won) {
		DismissAtOnce();
		screen.AddDialog(new EndSpinBonusDialog(screen, won));
	}

	public static class xImage extends Image {
		float time = 0;

		public xImage(TextureRegion region) {
			super(region);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Keeps a 4-second cycle by dropping the whole-number part: at 4.03, (int) 4.03 is 4,
			// which leaves 0.03.
			time += delta;
			if (time > 4) {
				time -= (int) time;
			}
			// For the first 2 seconds the arrow slides right at 30 px/s, up to 60 px; for the next
			// 2 it slides back, so time 3 gives an offset of 60 - 30 = 30. originX is recomputed
			// each frame so the pivot stays at x 440.
			if (time < 2) {
				x = 200 - this.getRegion().getRegionWidth() / 2 + time * 30;
				originX = 440 - x;
			} else {
				x = 200 - this.getRegion().getRegionWidth() / 2 + 2 * 30 - (time - 2) * 30;
				originX = 440 - x;
			}

		}
	}
}
