/*
 * Yes/no exit prompt for the poker screen. Yes closes the dialog and then calls
 * PokerScreen.onBack(), and no dismisses it. Both actions are deferred through
 * Gdx.app.postRunnable, so they run on the render thread after the click is handled. The
 * one-argument constructor passes plays = false, and true plays the button sound when the dialog
 * is built.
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

public class PokerExitDialog extends xDialog
{
	
	public PokerExitDialog(xScreen screen)
	{
		this(screen,false);
	}
	
	public PokerExitDialog(xScreen screen,boolean plays)
	{
		super(screen);
		style=new xDialogStyle();
		style.hasNegtive=true;
		style.isShadow=true;
		background=new Image(TextureUI.times5_bg);
		negtive=new xButton(TextureUI.button_no);
		positive=new xButton(TextureUI.button_yes);
		iniUI();
		AddPositiveClickListener(new ClickListener()
		{
			@Override
			public void click(final Actor actor, float x, float y)
			{
				
				// The dialog is closed before onBack runs, and the cast assumes the screen is a
				// PokerScreen.
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						DismissAtOnce();
						((PokerScreen)screen).onBack();
					}
				});
				
				
				
			}
		});
		AddNegtiveClickListener(new ClickListener()
		{
			@Override
			public void click(Actor actor, float x, float y)
			{
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						dismiss();
					}
				});
			}
		});
	    Image ts=new Image(TextureUI.title_exit);
	    // The title is centred at x 345 and the body text at x 400, using each image's width.
	    ts.x=345-ts.width/2;
	    ts.y=300;
	    addActor(ts);
	    
	    Image texts=new Image(TexturePoker.textexit);
	    texts.x=400-texts.width/2;
	    texts.y=220;
	    addActor(texts);
	    if(plays){
	    SlotSound.PlayButtonSound();
	    }
	}
}
