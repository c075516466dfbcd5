/*
 * Tells the player they have run out of coins and offers one buy button, which closes this dialog
 * and opens a BuyDialog on the same screen; showing the dialog also plays the out-of-coins sound.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class RanOutOfCoinsDialog extends xDialog {

	public RanOutOfCoinsDialog(xScreen screen) {
		super(screen);
		style = new xDialogStyle();
		style.hasNegtive = false;
		style.isShadow = true;
		
		
		this.positive = new xButton(TextureUI.button_buy_coins2);
		this.background = new Image(TextureUI.dialog_bg2);
		
		iniUI();
		
		Image camera = new Image(TextureUI.text_no_coins);
		// Each text image is centred on a fixed point, here (395, 320), by subtracting half its
		// region width and height.
		camera.x = 395 - camera.getRegion().getRegionWidth()/2;
		camera.y = 320 - camera.getRegion().getRegionHeight()/2;
		this.addActor(camera);
		
		camera  = new Image(TextureUI.text_no_coins2);
		camera.x = 410 - camera.getRegion().getRegionWidth()/2;
		camera.y = 205 - camera.getRegion().getRegionHeight()/2;
		this.addActor(camera);
		
		
		AddPositiveClickListener(new ClickListener(){

			@Override
			public void click(Actor actor, float x, float y) {
					DismissAtOnce();
					// The BuyDialog is added to the same screen only after this dialog has been
					// dismissed.
					RanOutOfCoinsDialog.this.screen.AddDialog(new BuyDialog(RanOutOfCoinsDialog.this.screen));	
			}});
	}
	
	@Override
	public void show()
	{
		super.show();
		// Plays after the base show, so the sound starts each time the dialog is shown rather than
		// when it is built.
		SlotSound.Play_main_outofcoins_Sound();
	}

}
