/*
 * Shows a congratulation panel after a new stage unlocks, with a lock icon, title, message and the
 * button image of the highest unlocked stage. The negative button closes the panel, and the
 * positive button closes it at once, points the lobby scroll at that stage's page and calls the
 * screen's back-key handler.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.data.LevelUnlockData;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class UnlockANewLevelDialog extends xDialog{

	public UnlockANewLevelDialog(xScreen screen) {
		super(screen);
		style = new xDialogStyle();
		style.hasNegtive = true;
		style.isShadow = true;
		setCelebration();
		// The celebration sound hook is a no-op; the unlock sound is played in show instead.
		SetOnCelebrationSoundListener(new CelebrationSoundListener() {
			@Override
			public void sound() {
			}
		});
		background = new Image(TextureUI.times5_bg);

		positive = new xButton(TextureUI.button_back_to_lobby);
		negtive = new xButton(TextureUI.button_backtogame);

		iniUI();
		
		Image lockImage = new Image(TextureUI.lock);
		lockImage.x = 100;
		lockImage.y = 305;
		addActor(lockImage);
		
		Image conImage = new Image(TextureUI.title_con);
		// Centres the image on x 400, half of the 800-pixel width.
		conImage.x = 400 - TextureUI.title_con.getRegionWidth() / 2;
		conImage.y = 300;
		addActor(conImage);
		
		Image textLockImage = new Image(TextureUI.text_lock);
		textLockImage.x = 400 - TextureUI.text_lock.getRegionWidth() / 2;
		textLockImage.y = 250;
		addActor(textLockImage);

		// The image is picked from the highest unlocked stage at the time the dialog is built.
		final Image buttontext = new Image(TextureUI.getButtonTexture(LevelUnlockData.GetCurrentTopStage()));
		buttontext.x = 400 - buttontext.getRegion().getRegionWidth() / 2;
		buttontext.y = 155;
		addActor(buttontext);
	
		
		AddNegtiveClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				dismiss();
			}
		});
		
		AddPositiveClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				DismissAtOnce();
				// scroll the lobby to the page holding the newly unlocked stage (8 buttons per 800px page)
				MainScreen.scroll_x = (Setting.Stage2Position(LevelUnlockData.GetCurrentTopStage()) - 1)/8 * 800;
				// scroll_x is set before the back-key handler is invoked.
				screen.onBackKeyClickListener.OnBackKeyClicked();
				
			}
		});
	}
	
	@Override
	public void show() {
		super.show();
		SlotSound.Play_main_unlock_Sound();
	}

}
