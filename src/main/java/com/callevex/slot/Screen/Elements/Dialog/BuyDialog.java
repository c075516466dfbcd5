/*
 * Shows a coin-shop dialog with six purchase rows and a close button. Each green button passes its
 * row number, 1 to 6, to buycoin, which forwards it to the activity's handler. A non-touchable
 * overlay actor redraws each row's bonus percentage and coin total from Setting on every frame.
 * Closing the dialog runs AfterDismiss, which queues a FirstBuyDialog on the same screen while
 * Setting.has_purchased is still false.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.TextureUI;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class BuyDialog extends xDialog {
	public BuyDialog(xScreen screen) {
		super(screen);
		SlotSound.Pause(MainScreen.Stage);
		style   = new xDialogStyle();
		style.hasNegtive = false;
		style.isShadow   = true;
		
		background = new Image(TextureUI.text_coin_bonus);
		iniUI();
		
		// The buttons and the overlay all go into this one group, which is added to the dialog in
		// a single addActor call at the end of the constructor.
		Group asd = new Group();
		
		// Buttons are centred on x = 700 and stacked 60 px apart, from y = 330 for pack 1 down to
		// y = 30 for pack 6. Subtracting half the region size turns each centre into the
		// lower-left corner that x and y hold.
		xButton bt1 = new xButton(TextureUI.button_buy_coins_green);
		bt1.x = 700 - TextureUI.button_buy_coins_green.getRegionWidth()/2;
		bt1.y = 330 - TextureUI.button_buy_coins_green.getRegionHeight()/2;
		bt1.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(1);
			}
		});
		asd.addActor(bt1);
		
		xButton bt2 = new xButton(TextureUI.button_buy_coins_green);
		bt2.x = 700 - TextureUI.button_buy_coins_green.getRegionWidth()/2;
		bt2.y = 270 - TextureUI.button_buy_coins_green.getRegionHeight()/2;
		bt2.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(2);
				
			}
		});
		asd.addActor(bt2);
		
		xButton bt3 = new xButton(TextureUI.button_buy_coins_green);
		bt3.x = 700 - TextureUI.button_buy_coins_green.getRegionWidth()/2;
		bt3.y = 210 - TextureUI.button_buy_coins_green.getRegionHeight()/2;
		bt3.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(3);
			}
		});
		asd.addActor(bt3);
		
		xButton bt4 = new xButton(TextureUI.button_buy_coins_green);
		bt4.x = 700 - TextureUI.button_buy_coins_green.getRegionWidth()/2;
		bt4.y = 150 - TextureUI.button_buy_coins_green.getRegionHeight()/2;
		bt4.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(4);
				
			}
		});
		asd.addActor(bt4);
		
		xButton bt5 = new xButton(TextureUI.button_buy_coins_green);
		bt5.x = 700 - TextureUI.button_buy_coins_green.getRegionWidth()/2;
		bt5.y = 90 - TextureUI.button_buy_coins_green.getRegionHeight()/2;
		bt5.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(5);
			}
		});
		asd.addActor(bt5);
		
		xButton bt6 = new xButton(TextureUI.button_buy_coins_green);
		bt6.x = 700 - TextureUI.button_buy_coins_green.getRegionWidth()/2;
		bt6.y = 30 - TextureUI.button_buy_coins_green.getRegionHeight()/2;
		bt6.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				buycoin(6);
				
			}
		});
		asd.addActor(bt6);
		
		xButton close = new xButton(TextureUI.button_close2);
		close.x = 725 - TextureUI.button_close2.getRegionWidth()/2;
		close.y = 430 - TextureUI.button_close2.getRegionWidth()/2;
		close.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				dismiss();
			}
		});
		asd.addActor(close);
		
		// The overlay returns null from hit, so it never takes a touch and taps still reach the
		// buttons added before it.
		asd.addActor(new Actor() {
			
			@Override
			public Actor hit(float x, float y) {
				return null;
			}
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
					// Each text row sits 10 px below its button's centre (320 against 330, down to
					// 20 against 30). Percentages are drawn at x = 200 and totals at x = 365.
					DrawScoreAt.draw_buy_percentage(batch, Setting.p0, 200, 320);
					DrawScoreAt.draw_buy_percentage(batch, Setting.p1, 200, 260);
					DrawScoreAt.draw_buy_percentage(batch, Setting.p2, 200, 200);
					DrawScoreAt.draw_buy_percentage(batch, Setting.p3, 200, 140);
					DrawScoreAt.draw_buy_percentage(batch, Setting.p4, 200, 80);
					DrawScoreAt.draw_buy_percentage(batch, Setting.p5, 200, 20);
					
					// A total is (percentage + 100) × base, which is a pack of 300000, 120000,
					// 30000, 12000, 5000 or 1500 coins scaled up by the bonus percentage. For p0 =
					// 20 it gives 120 × 3000 = 360000. The 100L literal makes the product a long.
					DrawScoreAt.draw_buy_sum(batch, (Setting.p0+100L)*3000L, 365, 320);
					DrawScoreAt.draw_buy_sum(batch, (Setting.p1+100L)*1200L, 365, 260);
					DrawScoreAt.draw_buy_sum(batch, (Setting.p2+100L)*300L, 365, 200);
					DrawScoreAt.draw_buy_sum(batch, (Setting.p3+100L)*120L, 365, 140);
					DrawScoreAt.draw_buy_sum(batch, (Setting.p4+100L)*50L, 365, 80);
					DrawScoreAt.draw_buy_sum(batch, (Setting.p5+100L)*15L, 365, 20);
			}
		});
		addActor(asd);
		
	}
	
	/**
	 * Builds a fresh Message and posts it to the SlotActivity handler, so a click only queues the
	 * request and returns at once. The cast requires Gdx.app to be that activity.
	 */
	protected void buycoin(int i) {
		// message 51 asks the activity to start the purchase of pack i
		Message msg = new Message();
		msg.arg1 = i;
		msg.what = 51;
		((SlotActivity)Gdx.app).mHandler.sendMessage(msg);	
	}

	@Override
	public void AfterDismiss() {
		// Every dismissal without a recorded purchase opens FirstBuyDialog, so that offer keeps
		// appearing until has_purchased becomes true.
		if(!Setting.has_purchased){
			screen.AddDialog(new FirstBuyDialog(screen));
		}
	}
	
	/**
	 * An Image whose touch area is a fixed strip 600 px wide and 34 px tall, from x 0 to 600 and y
	 * -17 to 17 in its own coordinates, whatever the texture's size.
	 */
	class xImage extends Image{

		public xImage(TextureRegion region) {
			super(region);
		}
		
		@Override
		public Actor hit(float x, float y) {
			if(x>0 && x<600 && y>-17 && y<17) return this;
			return null;
		}
		
	}
}
