/*
 * Asks the player to rate the app. The rate button closes the dialog and, on the next render
 * frame, marks the player as having rated and opens the app's store page through a market URI. The
 * later button only closes the dialog. If starting the store activity throws, a short toast is
 * shown on the Android UI thread and the stack trace is printed.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.StatisticsSetting;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;
import com.callevex.slot.util.Log;

public class RateItDialog extends xDialog {

	public RateItDialog(xScreen screen) {
		super(screen);
		style = new xDialogStyle();
		style.hasNegtive = true;
		style.isShadow = true;
		
		this.background = new Image(TextureUI.times5_bg);
		this.negtive = new xButton(TextureUI.button_rate);
		this.positive = new xButton(TextureUI.button_later);
		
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
				Gdx.app.postRunnable(new Runnable(){

					@Override
					public void run() {
						// Set before rate() runs, so the flag stays true even when the store page
						// fails to open.
						StatisticsSetting.rated  = true;
						rate();						
					}});				
			}});
		
		Image title = new Image(TextureUI.title_rate);
		title.x = 400 - title.width/2;
		title.y = 300;
		this.addActor(title);
		

		Image text = new Image(TextureUI.text_rate);
		text.x = 400 -  text.width/2;
		text.y = 145;
		this.addActor(text);
	}
	
	private void rate() {
		try {
			String str="market://details?id=";
			// The store URI is the market details prefix plus this activity's own package name.
			Uri uri = Uri.parse(str + ((Activity)Gdx.app).getPackageName());
			Log.w("slotapp", "Uri = " +uri.toString());
			// An ACTION_VIEW intent on a market URI is resolved by whatever store app handles that
			// scheme; with none installed, startActivity throws and the catch below runs.
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			((Activity)Gdx.app).startActivity(intent);
		} catch (Exception e) {
			((Activity)Gdx.app).runOnUiThread(new Runnable(){

				@Override
				public void run() {
					Toast.makeText((Activity)Gdx.app, "Open Android Market Failed ... ", Toast.LENGTH_SHORT).show();
				}});
			e.printStackTrace();
		}
	}
}
