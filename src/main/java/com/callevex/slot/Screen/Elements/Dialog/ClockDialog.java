/*
 * Builds a dialog whose only setup is using the bingo clock texture as its background, leaving
 * everything else to xDialog.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Bingo.BingoTexture;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class ClockDialog extends xDialog {

	public ClockDialog(xScreen screen) {
		super(screen);
		background = new Image(BingoTexture.clock);
	}

	
}
