/*
 * Shows a settings dialog where sound, music and notifications are switched by tapping, plus a
 * player-id label. The constructor first loads the font and label through init. It then lays out
 * fixed images, three toggle actors that flip static Setting flags directly, and a close button.
 * The id label stays hidden until act sees the background fade past 0.1 alpha. dismiss hides the
 * label again and persists the flags with Setting.saveSetting, and dispose frees the font that
 * init created.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.callevex.slot.Setting;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class ConfigureDialog extends xDialog {
	BitmapFont font;
	Label label;
	/**
	 * Set by dismiss so that act stops showing the id label again while the dialog closes.
	 */
	boolean dismissed ;
	Actor id;
	/**
	 * False only on small screens when Setting.isMadeInChina is set, which keeps the label from
	 * ever being drawn.
	 */
	private boolean isShown = true;
	public ConfigureDialog(xScreen screen) {
		super(screen);
		// init runs first so that font and label exist before the id actor that draws them is
		// created.
		init();
		background = new Image(TextureUI.dialog_bg2);
		// Subtracting half the region size centres the background on (400, 240). The text images
		// below are centred the same way: the labels in a column at x 330, and three copies of
		// text_setting5 at x 480 on rows 245, 199 and 153.
		background.x = 400 - background.getRegion().getRegionWidth()/2;
		background.y = 240 - background.getRegion().getRegionHeight()/2;
		addActor(background);
		
		Image text_setting1 = new Image(TextureUI.text_setting1);
		text_setting1.x = 200 - text_setting1.getRegion().getRegionWidth()/2;
		text_setting1.y = 335 - text_setting1.getRegion().getRegionHeight()/2;
		addActor(text_setting1);
		
		Image text_setting11 = new Image(TextureUI.text_setting11);
		text_setting11.x = 400 - text_setting11.getRegion().getRegionWidth()/2;
		text_setting11.y = 335 - text_setting11.getRegion().getRegionHeight()/2;
		addActor(text_setting11);
		
		Image text_setting2 = new Image(TextureUI.text_setting2);
		text_setting2.x = 330 - text_setting2.getRegion().getRegionWidth()/2;
		text_setting2.y = 245 - text_setting2.getRegion().getRegionHeight()/2;
		addActor(text_setting2);
		
		Image text_setting3 = new Image(TextureUI.text_setting3);
		text_setting3.x = 330 - text_setting3.getRegion().getRegionWidth()/2;
		text_setting3.y = 199 - text_setting3.getRegion().getRegionHeight()/2;
		addActor(text_setting3);
		
		Image text_setting4 = new Image(TextureUI.text_setting4);
		text_setting4.x = 330 - text_setting4.getRegion().getRegionWidth()/2;
		text_setting4.y = 153 - text_setting4.getRegion().getRegionHeight()/2;
		addActor(text_setting4);
		
		Image text_setting5 = new Image(TextureUI.text_setting5);
		text_setting5.x = 480 - text_setting5.getRegion().getRegionWidth()/2;
		text_setting5.y = 245 - text_setting5.getRegion().getRegionHeight()/2;
		addActor(text_setting5);
		
		Image text_setting52 = new Image(TextureUI.text_setting5);
		text_setting52.x = 480 - text_setting52.getRegion().getRegionWidth()/2;
		text_setting52.y = 199 - text_setting52.getRegion().getRegionHeight()/2;
		addActor(text_setting52);
		
		Image text_setting53 = new Image(TextureUI.text_setting5);
		text_setting53.x = 480 - text_setting53.getRegion().getRegionWidth()/2;
		text_setting53.y = 153 - text_setting53.getRegion().getRegionHeight()/2;
		addActor(text_setting53);
		
		// The toggles keep the default position of 0, so the fixed coordinates in draw and hit are
		// in the dialog's own space. hit limits each touch to x 417 to 543 and a 28 px band around
		// its row.
		Actor soundToggle = new Actor(){
			
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				SlotSound.Play_menu_setting_onoffSound();
				Setting.isSoundOn =  !Setting.isSoundOn;
				return true;
			}
			
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				// The knob is drawn at x 437 when the flag is off and at x 480 when it is on, on
				// the same row as its label.
				if(!Setting.isSoundOn){
					batch.draw(TextureUI.button_on_off, 437, 245 - TextureUI.button_on_off.getRegionHeight()/2);
				}else{
					batch.draw(TextureUI.button_on_off, 480, 245 - TextureUI.button_on_off.getRegionHeight()/2);
				}
			}

			@Override
			public Actor hit(float x, float y) {
				if(x>417&&x<543&&y>233&&y<261) return this;
				return null;
			}
		};
		
		Actor musicToggle = new Actor(){
			
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				SlotSound.Play_menu_setting_onoffSound();
				Setting.isMusicOn =  !Setting.isMusicOn;
				return true;
			}
			
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				if(!Setting.isMusicOn){
					batch.draw(TextureUI.button_on_off, 437, 199 - TextureUI.button_on_off.getRegionHeight()/2);
				}else{
					batch.draw(TextureUI.button_on_off, 480, 199 - TextureUI.button_on_off.getRegionHeight()/2);
				}
			}

			@Override
			public Actor hit(float x, float y) {
				if(x>417&&x<543&&y>187&&y<215) return this;
				return null;
			}
		};
		
		Actor notificationToggle = new Actor(){
			
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				SlotSound.Play_menu_setting_onoffSound();
				Setting.isNotificationOn =  !Setting.isNotificationOn;
				return true;
			}
			
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				if(!Setting.isNotificationOn){
					batch.draw(TextureUI.button_on_off, 437, 153 - TextureUI.button_on_off.getRegionHeight()/2);
				}else{
					batch.draw(TextureUI.button_on_off, 480, 153 - TextureUI.button_on_off.getRegionHeight()/2);
				}
			}

			@Override
			public Actor hit(float x, float y) {
				if(x>417&&x<543&&y>143&&y<171) return this;
				return null;
			}
		};
		xButton close = new xButton(TextureUI.button_close2);
		close.x = 700 - TextureUI.button_close.getRegionWidth()/2;
		close.y = 395 - TextureUI.button_close.getRegionWidth()/2;
		close.setBigBigHitArea();
		close.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				dismiss();
			}
		});
		
		Group configs = new Group();
		configs.addActor(soundToggle);
		configs.addActor(musicToggle);
		configs.addActor(notificationToggle);
		configs.addActor(close);
		
		addActor(configs);
		// shows the player id label once the dialog has faded in
		id = new Actor() {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				// Any exception is swallowed, so a label left null by a failed init simply draws
				// nothing.
				try {

					if(isShown)label.draw(batch, parentAlpha);
					
				} catch (Exception e) {
				}
			}
			
			@Override
			public Actor hit(float x, float y) {
				return null;
			}
		};
		// Hidden at first; act turns it on once the fade-in is under way.
		id.visible = false;
		addActor(id);
	}

	private void init() {
		try {
			if (Setting.isSmallScreen()) {
				// The font is chosen by screen size. Any failure while loading leaves font and
				// label null, which both dispose and the id actor's draw tolerate.
				font = new BitmapFont(Gdx.files.internal("data/font1.fnt"), false);
				if(Setting.isMadeInChina){
					isShown=false;
				}
			} else {
				font = new BitmapFont(Gdx.files.internal("data/arial-15.fnt"), false);
			}
			
			label = new Label("Player ID: " + Setting.USERID, 
					new Label.LabelStyle(font, Color.WHITE), "fps");
			// Right-aligns the label so that its right edge sits at x 610, with its bottom at y
			// 60.
			label.x = 610 - label.width;
			label.y = 60;
			label.scaleX = 1;
			label.scaleY = 1;
			
		} catch (Exception e) {
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(id == null)return;
		// Once background_alpha passes 0.1 the label is shown, but never after dismiss. Without
		// the dismissed check, act would make it visible again on the next frame while alpha is
		// still above 0.1.
		if(background_alpha >0.1f && !dismissed) id.visible = true;
	}
	
	
	 
	@Override
	public void dismiss() {
		super.dismiss();
		// Saving here writes all three toggled flags at once, after super.dismiss() has started
		// closing the dialog.
		Setting.saveSetting();
		dismissed = true;
		if(id == null)return;
		id.visible = false;
	}
	
	
	@Override
	public void dispose() {
		// The font is created by this dialog, so it is freed here. The null check covers an init
		// that failed.
		if(font != null)font.dispose();
		super.dispose();
	}
}
