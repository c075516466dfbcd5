/*
 * Out-of-coins dialog for the poker screen, laid out like the slot version but with poker text in
 * the lower line. Buy closes it at once and opens BuyDialog. Play closes it and defers suitdeal()
 * on the poker screen's game actors through postRunnable. Showing it plays the out-of-coins sound.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.PokerScreen;
import com.callevex.slot.TexturePoker;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class PokerNotEnaoughCoinsDialog extends xDialog
{
	/**
	 * The parameter is final so that the deferred runnable can capture it; the runnable casts it
	 * to PokerScreen.
	 */
	public PokerNotEnaoughCoinsDialog(final xScreen screen)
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
		text_outofcoins.x=400-text_outofcoins.getRegion().getRegionWidth()/2;
		text_outofcoins.y=350-text_outofcoins.getRegion().getRegionHeight()/2;
		addActor(text_outofcoins);
		
	    Image titel_xiaozhu=new Image(TextureUI.titel_xiaozhu);
	    titel_xiaozhu.x=160-titel_xiaozhu.getRegion().getRegionWidth()/2;
	    titel_xiaozhu.y=340-titel_xiaozhu.getRegion().getRegionHeight()/2;
	    addActor(titel_xiaozhu);
	    
	    // The lower text uses the poker texture, centred on (400, 225) like the other images.
	    Image text_outofcoins2=new Image(TexturePoker.textenoughmoney);
	    text_outofcoins2.x=400-text_outofcoins2.getRegion().getRegionWidth()/2;
	    text_outofcoins2.y=225-text_outofcoins2.getRegion().getRegionHeight()/2;
	    addActor(text_outofcoins2);

		AddPositiveClickListener(new ClickListener()
		{
			@Override
			public void click(Actor actor, float x, float y)
			{
				DismissAtOnce();
				PokerNotEnaoughCoinsDialog.this.screen.AddDialog(new BuyDialog(PokerNotEnaoughCoinsDialog.this.screen));
			}
		});
		AddNegtiveClickListener(new ClickListener()
		{
			@Override
			public void click(Actor actor, float x, float y)
			{
				// The dialog is removed at once, and suitdeal runs later on the render thread.
				DismissAtOnce();
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						((PokerScreen)screen).getGameActors().suitdeal();
					}
				});
				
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
