/*
 * Builds a player seat from a TPUser: background, avatar icon, bankroll label, name label and a
 * hidden shadow overlay. Each child sits at an absolute offset from the constructor's (px, py);
 * the group's own position is not moved. The icon starts on a built-in avatar region and can take
 * a downloaded image through setDownloadImage, while setAvatorType picks the default avatar and
 * drops the downloaded one when the id differs. setName and setBankroll lay out their labels again
 * from the text length, and xrun runs an optional callback.
 */
package com.callevex.slot.TexasPoker.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.supplement.DownloadImage;
import com.callevex.slot.TexasPoker.game.data.TPUser;
import com.callevex.slot.TexasPoker.utils.Action.xRunable;
import com.callevex.slot.TexasPoker.utils.Constants;
import com.callevex.slot.TexasPoker.utils.TPUtils;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;

public class Avatar extends Group implements xRunable {
	private final String tag = "Avatar--------------";
	
	/**
	 * Origin that every child position is offset from.
	 */
	float px;
	float py;
	
	Image bg;
	DownloadImage avatarIcon;
	Label username;
	Label userbankroll;
	Image headshadow;
	String titlename;
	
	long buyin;
	
	TPUser user;
	String facebookId;

	public Avatar(float x, float y, TPUser user) {
		this.px = x;
		this.py = y;
		this.user = user;

		titlename = user.getUserName();
	
		username = new Label(user.getUserName(), TextureTexasPoker.labelstylewhite16);
		userbankroll = new Label(user.getBankRoll() + "", TextureTexasPoker.labelstylewhite16) ;
		
		username.y = 100 + py;
		// Shifts the bankroll text right by AvatorWidth * 0.05 for each step that getDataLen falls
		// below 10.
		userbankroll.x = (10 - TPUtils.getDataLen(user.getBankRoll())) * Constants.AvatorWidth * 0.1f * 0.5f +px;
		userbankroll.y = 9 + py;
		
		bg = new Image(TextureTexasPoker.txtAtlas1.findRegion("head"));
		username.x = (bg.width - username.width) * 0.5f + px;
		bg.x = px;
		bg.y = py;
		
		avatarIcon = new DownloadImage();
		avatarIcon.setDefaultRegion(TextureTexasPoker.txtAtlas1.findRegion("avatar1"));
		avatarIcon.width = 78;
		avatarIcon.height = 78;
		avatarIcon.x = (bg.width - avatarIcon.width) * 0.5f + px;
		avatarIcon.y = (bg.height - avatarIcon.height) * 0.5f + py;
		
		headshadow = new Image(TextureTexasPoker.txtAtlas1.findRegion("headshadow"));
		headshadow.x = px;
		headshadow.y = py;
		headshadow.visible = false;

		this.addActor(bg);
		this.addActor(avatarIcon);
		this.addActor(userbankroll);
		this.addActor(username);
		this.addActor(headshadow);
		
		// Applies the length-based font, scale and x placement, replacing the username.x set
		// above.
		setName(titlename);
	}
	
	public void setWaitNextGame(boolean flag){
		if(flag)
			headshadow.visible = true;
		else
			headshadow.visible = false;
	}

	public void setDownloadImage(DownloadImage image, String id) {
		Gdx.app.log(tag, "setDownloadImage  ---- image==null:" + (image == null) + "  image.getRegion()==null:" + (image == null || image.getRegion()==null));
		// A null image or a null region leaves both the icon and facebookId unchanged.
		if (image == null || image.getRegion() == null) {
			return;
		}
		facebookId = id;
		avatarIcon.setRegion(image.getRegion());
	}	

	public void setAvatorType(int type, String id) {
		Gdx.app.log("Avator--------", "setAvatorType  fbid==null:" + (id == null));
		// The downloaded region is kept only when id matches the id stored by setDownloadImage.
		if (id == null || !id.equals(facebookId))
			clearFacebookAvator();

		// Clamps type to 0..8, so the region name runs from avatar1 to avatar9: -3 gives avatar1,
		// 12 gives avatar9.
		if (type < 0)
			type = 0;
		else if (type > 8)
			type = 8;

		avatarIcon.setDefaultRegion(TextureTexasPoker.txtAtlas1.findRegion("avatar"
				+ (type + 1)));
	}

	public void clearFacebookAvator() {
		avatarIcon.setRegion(null);
	}

	public void setName(String username2) {
		if (username2 == null) {
			username.setText("");
		}else {
			username.setText(username2);
		
			// Names longer than 11 characters are cut to 11 and use the 12 style at half scale;
			// lengths 10 and 11 get the same look without cutting; lengths 9 and 8 stay full size
			// at fixed offsets.
			if (username2.length() > 11) {
				username.setText((CharSequence) username2.subSequence(0, 11));
				username.scaleX = 0.5f;
				username.scaleY = 0.5f;
				username.x = px + 16;
				username.setStyle(TextureTexasPoker.labelstylewhite12);
			} else if (username2.length() == 11) {
				username.scaleX = 0.5f;
				username.scaleY = 0.5f;
				username.x = px + 16;
				username.setStyle(TextureTexasPoker.labelstylewhite12);
			} else if (username2.length() == 10) {
				username.scaleX = 0.5f;
				username.scaleY = 0.5f;
				username.x = px + 16;
				username.setStyle(TextureTexasPoker.labelstylewhite12);
	
			} else if (username2.length() == 9) {
				username.scaleX = 1;
				username.scaleY = 1;
				username.x = px + 12;
				username.setStyle(TextureTexasPoker.labelstylewhite16);
			} else if (username2.length() == 8) {
				username.scaleX = 1f;
				username.scaleY = 1f;
				username.x = px + 15;
				username.setStyle(TextureTexasPoker.labelstylewhite16);
			} else {
				username.scaleX = 1;
				username.scaleY = 1;
				if (username2.length() == 7) {
					username.x = px + 11;
				} else if (username2.length() == 6) {
					username.x = px + 13;
				} else if (username2.length() > 3) {
					// For 4 or 5 characters: 5 gives px+26, 4 gives px+32.
					username.x = px + (6 - username2.length()) * 6 + 20;
				} else {
					// For 0 to 3 characters: 3 gives px+34, 1 gives px+40.
					username.x = px + (6 - username2.length()) * 3 + 25;
				}
				username.setStyle(TextureTexasPoker.labelstylewhite16);
			}
		}
		// Stores the full name as passed, even when the label shows it cut, and stores null as
		// null.
		titlename = username2;
	}

	public void setBankroll(long buyin) {
		this.buyin = buyin;
		userbankroll.setText(buyin + "");
		// Uses the same x formula as the constructor, based on the new amount.
		userbankroll.x = px + (10 - TPUtils.getDataLen((int) buyin))* Constants.AvatorWidth * 0.1f * 0.5f;
	}
	public long getBuyIn(){
		return buyin;
	}
	
	Runnable runnable;
	
	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void xrun() {
		// Without a callback, xrun does nothing.
		if(runnable == null)
			return;
		runnable.run();
		
	}

}
