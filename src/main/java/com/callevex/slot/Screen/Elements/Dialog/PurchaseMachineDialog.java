/*
 * Shows the offer to buy an unlock for the machine at a given position. The constructor reads how
 * many machines have already been bought and looks up the level that normally unlocks this stage.
 * A custom actor draws a lock icon, that level and one of three prices. The unlock button closes
 * the dialog and, on the next frame, sends a purchase message to the activity handler. Its product
 * code (7, 8 or 9) is picked from the same purchase count as the price, and the cancel button only
 * closes the dialog.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.TextureUI;
import com.callevex.slot.data.LevelUnlockData;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class PurchaseMachineDialog extends xDialog {
	/**
	 * Purchase count from Setting: 0 and 1 pick the first two prices and codes, and any other
	 * value picks the third.
	 */
	public long time;
	public int unlocklevel;
	/**
	 * Static, so every instance shares it and it holds the position of the dialog built last.
	 */
	public static int level;
	public PurchaseMachineDialog(xScreen screen,int position) {
		super(screen);	
		style = new xDialogStyle();
		style.hasNegtive = true;
		style.isShadow = true;
		
		this.background = new Image(TextureUI.times5_bg);
		this.negtive = new xButton(TextureUI.button_unlock);
		this.positive = new xButton(TextureUI.button_cancel);
		time = Setting.get_machine_purchased_time();
		this.level = position;
		// Shifts the zero-based position by one, converts it to a stage index and reads that
		// stage's unlock level, which the actor below draws.
		unlocklevel = LevelUnlockData.data[Setting.Position2Stage(position+1)];
		
		// Style, background and both buttons are set before iniUI runs, and the title, text and
		// price actors are added after it.
		iniUI();
		
		AddPositiveClickListener(new ClickListener(){

			@Override
			public void click(Actor actor, float x, float y) {
				DismissAtOnce();
			}});
		
		AddNegtiveClickListener(new ClickListener(){

			@Override
			public void click(Actor actor, float x, float y) {
				DismissAtOnce();
				// Defers the purchase to the render thread's next frame, so the dialog is already
				// dismissed when the message goes out.
				Gdx.app.postRunnable(new Runnable(){

					@Override
					public void run() {
						// Keep this branch in step with the price drawn in the actor: count 0
						// sends 7 with the 4.99 image, 1 sends 8 with 9.99, anything else sends 9
						// with 19.99.
						if(time==0)
							buy(7);
						else if(time==1)
							buy(8);
						else 
							buy(9);
					}});				
			}});
		
		Image title = new Image(TextureUI.title_unlock);
		title.x = 400 - title.width/2;
		title.y = 300;
		this.addActor(title);
		

		Image text = new Image(TextureUI.text_unlock);
		text.x = 400 -  text.width/2;
		text.y = 186;
		this.addActor(text);
		
		Group gp = new Group();
		Actor actor = new Actor(){

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				batch.draw(TextureUI.locked,140,285,100,120);				
				DrawScoreAt.blueDraw(batch, unlocklevel, 550,247);
				batch.draw(TextureUI.dollar,525,187);
				
				if(time==0){
					batch.draw(TextureUI.dollar499,537,189);					
				}else if(time==1){
					batch.draw(TextureUI.dollar999,537,189);
				}else{
					batch.draw(TextureUI.dollar1999,537,189);
				}
			}

			@Override
			public Actor hit(float x, float y) {
				// Returns null so this drawing-only actor never takes a touch.
				return null;
			}
			
		};
		
		gp.addActor(actor);
		
		
		this.addActor(gp);
	}
	
	/**
	 * Wraps the product code in an Android Message with what = 51 and arg1 = code, then posts it
	 * to the activity's handler; the cast needs Gdx.app to be a SlotActivity.
	 */
	private void buy(int where) {
		Message msg = new Message();
		msg.arg1 = where;
		msg.what = 51;
		((SlotActivity) Gdx.app).mHandler.sendMessage(msg);
	}

}
