/*
 * Out-of-coins dialog for the slot screen. The buy button closes it at once and opens BuyDialog.
 * The play button dismisses it and calls PlayScreen.SuitBet(). Showing the dialog plays the
 * out-of-coins sound.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class NotEnoughCoinsDialog extends xDialog
{
	public NotEnoughCoinsDialog(xScreen screen)
	{
		super(screen);
		style=new xDialogStyle();
		style.hasNegtive=true;
		style.isShadow=true;
		background=new Image(TextureUI.dialog_bg2);
		positive=new xButton(TextureUI.button_buy_coins2);
		negtive=new xButton(TextureUI.button_play);
		iniUI();
		Image text_outofcoins=new Image(TextureUI.text_outofcoins);
		// Each image is centred on a fixed point by subtracting half its region size; this heading
		// centres on (400, 350).
		text_outofcoins.x=400-text_outofcoins.getRegion().getRegionWidth()/2;
		text_outofcoins.y=350-text_outofcoins.getRegion().getRegionHeight()/2;
		addActor(text_outofcoins);
		
	    Image titel_xiaozhu=new Image(TextureUI.titel_xiaozhu);
	    titel_xiaozhu.x=160-titel_xiaozhu.getRegion().getRegionWidth()/2;
	    titel_xiaozhu.y=340-titel_xiaozhu.getRegion().getRegionHeight()/2;
	    addActor(titel_xiaozhu);
	    
	    Image text_outofcoins2=new Image(TextureUI.text_outofcoins2);
	    text_outofcoins2.x=400-text_outofcoins2.getRegion().getRegionWidth()/2;
	    text_outofcoins2.y=225-text_outofcoins2.getRegion().getRegionHeight()/2;
	    addActor(text_outofcoins2);

		AddPositiveClickListener(new ClickListener()
		{
			@Override
			public void click(Actor actor, float x, float y)
			{
				DismissAtOnce();
				NotEnoughCoinsDialog.this.screen.AddDialog(new BuyDialog(NotEnoughCoinsDialog.this.screen));
			}
		});
		AddNegtiveClickListener(new ClickListener()
		{
			@Override
			public void click(Actor actor, float x, float y)
			{
				// The cast assumes the dialog was opened on a PlayScreen.
				dismiss();
				((PlayScreen)screen).SuitBet();
			}
		});
	}

	@Override
	public void show()
	{
		super.show();
		SlotSound.Play_main_outofcoins_Sound();
	}

}
