/*
 * Shows a downloaded sale-promotion image as a modal dialog. The constructor first calls
 * loadTexture, which reads the image's file name from a text file on external storage and loads
 * that image into the shared static texture t. The whole picture then acts as one button that
 * closes the dialog and opens BuyDialog. A small button near its top-right corner only closes it.
 * dismiss disposes t, so each new dialog has to reload it, and the constructor does this.
 */
package com.callevex.slot.Screen.Elements.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.Screen.Elements.DownloadSalePromationTask;
import com.callevex.slot.supplement.EmptyButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;
import com.callevex.slot.util.FileGetString;
import com.callevex.slot.util.SDCardUtils;

public class SalesPromotionDialog extends xDialog {
	/**
	 * Replaced on every loadTexture call and disposed by dismiss, so it must be reloaded before
	 * the next dialog draws it.
	 */
	public static Texture t;


	public SalesPromotionDialog(xScreen screen) {
		super(screen);
		loadTexture();
		// The region takes the top-left 512x324 pixels of the texture; the blank fallback texture
		// is 512x512, so the region fits in either case.
		background = new Image(new TextureRegion(t, 512, 324));
		style = new xDialog.xDialogStyle();
		this.style.hasNegtive = false;
		this.style.isShadow = true;
		this.iniUI();
		// Centres the background on 400,240: with the 512x324 region, x = 400 - 256 = 144 and y =
		// 240 - 162 = 78.
		this.background.x = 400.0f - this.background.width / 2.0f;
		this.background.y = 240.0f - this.background.height / 2.0f;
		EmptyButton b1 = new EmptyButton();
		b1.width = 512.0f;
		b1.height = 324.0f;
		b1.x = 400.0f;
		b1.y = 240.0f;
		// Dismisses first, then creates BuyDialog inside a posted runnable, so it is built and
		// added on the render thread after this touch handler returns.
		b1.SetEClickListener(new EmptyButton.EClickListener() {
			@Override
			public void click(float x, float y, int pointer) {
				SalesPromotionDialog.this.dismiss();
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						BuyDialog buyDialog = new BuyDialog(SalesPromotionDialog.this.screen);
						SalesPromotionDialog.this.screen.AddDialog(buyDialog);
					}
				});
			}
		});
		this.addActor(b1);
		// Added after b1, which it overlaps, so it receives touches in its 60x60 area first and
		// closes the dialog without opening BuyDialog.
		EmptyButton b2 = new EmptyButton();
		b2.width = 60.0f;
		b2.height = 60.0f;
		b2.x = 626.0f;
		b2.y = 370.0f;
		b2.SetEClickListener(new EmptyButton.EClickListener() {
			@Override
			public void click(float x, float y, int pointer) {
				SalesPromotionDialog.this.dismiss();
			}
		});
		this.addActor(b2);
	}

	public static Texture loadTexture() {
		String png = null;
		try {
			// Makes FileTextureData copy the image to power-of-two dimensions when it is uploaded.
			FileTextureData.copyToPOT = true;//pot
			// The file name is the text after "salepromotion/", cut at the first ".jpg", with
			// ".jpg" added back; for example, "a/salepromotion/sale1.jpg" gives "sale1.jpg".
			String name = FileGetString.getString(SDCardUtils.SDCARD_DIR + "promotionsign");
			String[] temp1st = name.split("salepromotion/");
			// If the string has no "salepromotion/", split returns a one-element array, so this
			// index throws and the catch path runs.
			String temp2nd = temp1st[1];
			png = temp2nd.split(".jpg")[0] + ".jpg";
			Pixmap pixmap = new Pixmap(Gdx.files.absolute(SDCardUtils.SDCARD_DIR + png));
			t = new Texture(new FileTextureData(Gdx.files.absolute(SDCardUtils.SDCARD_DIR + png), pixmap, Pixmap.Format.RGB888, false));
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		} catch (Exception e) {
			// Any failure deletes the image file, clears ready2show and leaves a blank texture.
			Gdx.files.absolute(SDCardUtils.SDCARD_DIR + png).delete();
			DownloadSalePromationTask.ready2show=false;
			Pixmap blank = new Pixmap(512, 512, Pixmap.Format.RGB888);
			t = new Texture(blank);
			blank.dispose();
		}
		return t;
	}

	@Override
	public void dismiss() {
		// Removes the dialog without the gradual dismiss and frees the promotion texture.
		super.DismissAtOnce();
		if (t != null) {
			t.dispose();
		}
	}

}
