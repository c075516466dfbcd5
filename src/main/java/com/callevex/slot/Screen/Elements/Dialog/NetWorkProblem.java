/*
 * Shows a shaded lost-connection dialog with two buttons. The positive button hands control to the
 * game's back-key handler. The negative button closes the dialog and then, through
 * Gdx.app.postRunnable, sends message 19 to the Android activity's handler. The title and text
 * images are centred on x=400.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.SlotGame;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class NetWorkProblem extends xDialog{

	public NetWorkProblem(xScreen screen) {
		super(screen);
		style = new xDialogStyle();
		style.hasNegtive = true;
		style.isShadow = true;
		background = new Image(TextureUI.times5_bg);		
		// The negative slot holds the reconnect image and the positive slot the skip image, so the
		// negative listener is the reconnect path.
		negtive = new xButton(TextureUI.button_reconnect);
		positive = new xButton(TextureUI.button_skip);
		iniUI();
		AddPositiveClickListener(new ClickListener(){
			

			@Override
			public void click(Actor actor, float x, float y) {
				((SlotGame)screen.game).onBackKeyDown();
			}
		});
		AddNegtiveClickListener(new ClickListener(){

			@Override
			public void click(Actor actor, float x, float y) {
				// The dialog closes first; the handler message is queued with postRunnable, so it
				// is sent from the application loop on a later pass.
				DismissAtOnce();
				   Gdx.app.postRunnable(new Runnable() {

				      @Override
				      public void run() {
				         ((SlotActivity) Gdx.app).mHandler
				               .sendEmptyMessage(19);

				      }

				   });
			}
			
		});
		
		Image title = new Image(TextureUI.title_lost);
		title.x = 400-title.width/2;
		title.y = 300;
		addActor(title);
		Image text = new Image(TextureUI.text_lost);
		text.x = 400-text.width/2;
		text.y = 200;
		addActor(text);
	}

	@Override
	public void OnBackClick() {
		
	}

}
