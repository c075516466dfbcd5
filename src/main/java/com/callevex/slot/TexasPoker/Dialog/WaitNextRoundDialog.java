/*
 * Shows a small dialog asking the player to wait for the next hand, with a close button in its
 * corner. Closing refreshes the current stage's starting-hand group, board and title from
 * TexasPokerStage.lastRoomModel on the render thread, then dismisses the dialog and clears
 * TexasPokerStage.isShowWaitNextRoundDialog.
 */
package com.callevex.slot.TexasPoker.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.xButton;
import com.callevex.slot.TexasPoker.game.stage.TexasPokerStage;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class WaitNextRoundDialog extends xDialog {

	private final String tag = "WaitNextRoundDialog------------";

	public WaitNextRoundDialog(xScreen screen) {
		super(screen);
		background = new Image(TextureTexasPoker.txtAtlas1.findRegion("dialogbg"));
		background.width = 390;
		background.height = 240;
		iniUI();

		
		Panel panel = new Panel();
		Label l = new Label("Please wait for next hand.", TextureTexasPoker.labelstylewhite24);
		
		// Centres the label on x=400; a 200-wide label gets x=300.
		l.x = 400f - l.width/2;
		l.y = 230;
		panel.addActor(l);
		
		xButton closeBT = new xButton(TextureTexasPoker.txtAtlas1.findRegion("x"), TextureTexasPoker.txtAtlas1.findRegion("x1"));
		closeBT.x = 560;
		closeBT.y = 315;
		closeBT.setClickListener(new ClickListener(){

			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.postRunnable(new Runnable(){

					@Override
					public void run() {
						Gdx.app.log(tag, "dismiss");
						// Requires currInstance, its staringHandGroup and its board to be set when
						// the button is pressed.
						TexasPokerStage.currInstance.staringHandGroup.setHaveDealPosAndIHaveSitDown(TexasPokerStage.lastRoomModel);
						TexasPokerStage.currInstance.board.setHaveDealPosAndIHaveSitDown(TexasPokerStage.lastRoomModel);
						TexasPokerStage.currInstance.setTittleStateName(TexasPokerStage.lastRoomModel);
						WaitNextRoundDialog.this.dismiss();
						// Cleared after dismissing, so the stage can show this dialog again later.
						TexasPokerStage.isShowWaitNextRoundDialog = false;
					}
					
				});
				
			}
			
		});
		panel.addActor(closeBT);
		addActor(panel);
	}
	
	
}
