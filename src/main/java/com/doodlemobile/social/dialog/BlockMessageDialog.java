/*
 * Asks the user to confirm blacklisting a friend, with yes, no and close buttons drawn over a
 * 506x220 background. Yes records the friend's id in DataCenter's block list, sends the block
 * request, rebuilds the given message group and then closes. No and close only dismiss the dialog.
 */
package com.doodlemobile.social.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.MessageGroup;
import com.doodlemobile.social.api.MessageAPI;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class BlockMessageDialog extends xDialog
{
	final static String tag = "BlockMessageDialog";
	
	public BlockMessageDialog(xScreen scr, final User friend, final MessageGroup messageGroup) 
	{
		super(scr);
		background = new Image(TextureUtils.bg4_patch);
		background.width = 506;
		background.height = 220;
		iniUI();
		
		Panel around = new Panel();
		
		// The text wraps within 470 units and is centred horizontally on x 400, the middle of the
		// 800-wide screen.
		Label label = new Label("Are you sure you want to add " + friend.getUserName()+" to blacklist" +
				" and block all his/her message?", Utils.NAME_STYLE);
		label.width = 470;
		label.x = 400 - label.width / 2;
		label.y = 240;
		// left aligned
		label.setAlignment(8);
		label.setWrap(true);
		around.addActor(label);
		
		xButton closeBtn = new xButton(TextureUtils.closeBtn);
		closeBtn.x = 605;
		closeBtn.y = 300;
		closeBtn.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.log(tag, "dismiss");
				BlockMessageDialog.this.dismiss();
			}
		});
		around.addActor(closeBtn);
		
		xButton yesBtn = new xButton(TextureUtils.yesBtn);
		yesBtn.x = 280 - yesBtn.width / 2;
		// Both answer buttons sit 85 below the label, centred on x 280 and x 520, which places
		// them symmetrically about the screen middle.
		yesBtn.y = label.y - 85;
		yesBtn.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.log(tag, "blockFriendId: " + friend.getDoodleId());
				// The id is stored locally and the message group is rebuilt right after the
				// request is fired, so the list changes without waiting for the server.
				DataCenter.addBlockFriendId(friend.getDoodleId());
				MessageAPI.blockMessageRequest(friend.getDoodleId()).execute();
				messageGroup.buildMessage();
				BlockMessageDialog.this.dismiss();
			}
		});
		around.addActor(yesBtn);
		
		xButton noBtn = new xButton(TextureUtils.noBtn);
		noBtn.x = 520 - noBtn.width / 2;
		noBtn.y = yesBtn.y;
		noBtn.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.log(tag, "cancel");
				BlockMessageDialog.this.dismiss();
			}
		});
		around.addActor(noBtn);
		
		addActor(around);
		
	}
}
