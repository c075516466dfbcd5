/*
 * Shows a scene2d confirmation dialog that asks whether to delete every message with one friend.
 * Yes deletes the conversation from the local data center, sends a delete request for that
 * friend's id, rebuilds the given MessageGroup and closes the dialog. The close and No buttons
 * only dismiss. The background is assigned and sized before iniUI() runs.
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
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class DeleteMessageDialog extends xDialog {
	final static String tag = "DeleteMessageDialog";

	public DeleteMessageDialog(xScreen context, final User friend, final MessageGroup messageGroup) {
		super(context);
		background = new Image(TextureUtils.bg4_patch);
		background.width = 506;
		background.height = 175;
		iniUI();
		
		Panel panel = new Panel();
		Label label = new Label("Are you sure you want to delete all\nmessage with " + friend.getUserName() + "?", Utils.NAME_STYLE);
		// Centres the label on x = 400. For example, a 300-wide label starts at x = 250.
		label.x = 400 - label.width / 2;
		label.y = 230;
		panel.addActor(label);
		
		xButton close = new xButton(TextureUtils.closeBtn);
		close.x = 600;
		close.y = 280;
		close.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.log(tag, "dismiss");
				dismiss();
			}
		});
		panel.addActor(close);
		
		xButton yesBtn = new xButton(TextureUtils.yesBtn);
		// Yes and No are centred at x = 280 and x = 520, which is 120 either side of the label's
		// centre at 400. Both sit 60 below the label.
		yesBtn.x = 280 - yesBtn.width / 2;
		yesBtn.y = label.y - 60;
		yesBtn.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.log(tag, "deleteFriendId: " + friend.getDoodleId());
				// The local store is cleared before the conversation list is rebuilt, so
				// buildMessage runs after the deletion.
				Utils.deleteMessageInDataCenter(friend.getDoodleId());
				MessageAPI.deleteMessageRequest(friend.getDoodleId()).execute();
				messageGroup.buildMessage();
				dismiss();
			}
		});
		panel.addActor(yesBtn);
		
		xButton cancelBtn = new xButton(TextureUtils.noBtn);
		cancelBtn.x = 520 - cancelBtn.width / 2;
		cancelBtn.y = yesBtn.y;
		cancelBtn.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				Gdx.app.log(tag, "cancel");
				dismiss();
			}
		});
		panel.addActor(cancelBtn);
		addActor(panel);
	}

}
