/*
 * Shows a full-screen add-friend panel: a search field and button above a scrolling list of users
 * taken from DataCenter's search results, with one row per user showing either a friendship status
 * or a send-request button. The constructor lays out the fixed chrome on an 800x480 panel and then
 * calls buildAddFriendList, which runs again after each send-request click and is public, so other
 * code holding the static currInstance can call it too. Searching hands the trimmed query and this
 * dialog to FetchUserByNameAPI. Send buttons are resolved to user ids through a static map that
 * each rebuild clears and refills, so a button is only valid until the next rebuild.
 */
package com.doodlemobile.social.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.doodlemobile.social.api.FetchUserByNameAPI;
import com.doodlemobile.social.api.FriendAPI;
import com.doodlemobile.social.api.GetUserProfileAPI;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.ScrollView;
import com.doodlemobile.supplement.xButton;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class AddFriendDialog extends xDialog 
{
	final static String tag = "AddFriendDialog";
	/**
	 * Keyed by the send-request button of each row that shows one. It is static, so every instance
	 * shares it, and buildAddFriendList clears it before adding the current rows.
	 */
	private static HashMap<xButton, String> sendReqBtn_doodleId_map = new HashMap<xButton, String>();
	/**
	 * True only while the constructor's first build runs, so an empty list at that point shows a
	 * blank label instead of the 'No user found' message.
	 */
	private static boolean beforeSearch = true;
	
	private ScrollView scrollView = new ScrollView();
	
	private TextField tf;
	private xButton searchBtn;

	/**
	 * Set to the most recently constructed dialog and not reset here on dismiss.
	 */
	public static AddFriendDialog currInstance = null;
	
	public AddFriendDialog(xScreen scr) 
	{
		super(scr);
		currInstance = this;
		style = new xDialogStyle();
		style.isShadow = false;
		iniUI();
		
		Panel p = new Panel();
		p.width = 800;
		p.height = 480;
		
		Image title_bg = new Image(TextureUtils.title);
		title_bg.x = 0;
		title_bg.y = 480 - title_bg.height;
		p.addActor(title_bg);
		
		Image title = new Image(TextureUtils.title_addFriend);
		title.x = 400 - title.width / 2;
		title.y = 470 - title.height;
		p.addActor(title);
		
		p.addActor(scrollView);
		
		Image title_top = new Image(TextureUtils.title_top);
		title_top.x = 0;
		title_top.y = 360;
		p.addActor(title_top);
		
		Image shadow = new Image(TextureUtils.shadow_patch);
		shadow.width = 800;
		shadow.height = 21;
		shadow.y = title_top.y - shadow.height;
		p.addActor(shadow);
		
		Image line_img = new Image(TextureUtils.landline);
		line_img.width = 800;
		line_img.x = 0;
		line_img.y = shadow.y + shadow.height - 2;
		p.addActor(line_img);
		
		Image frame = new Image(TextureUtils.search_bg);
		frame.width = 755;
		frame.height = 30;
		frame.x = (800 - frame.width) / 2;
		frame.y = title_top.y + 15;
		p.addActor(frame);
		
		TextField.TextFieldStyle textfieldStyle = new TextField.TextFieldStyle();
		textfieldStyle.background = TextureUtils.bg_text_patch;
		textfieldStyle.font = TextureUtils.font24;
		textfieldStyle.fontColor = Color.BLACK;
		textfieldStyle.cursor = TextureUtils.cursor;
		textfieldStyle.messageFontColor = Color.GRAY;
		
		tf = new TextField("", "Search friends...", textfieldStyle, "textfield");
		tf.width = 755;
		tf.height = 30;
		tf.x = (800 - tf.width) / 2;
		tf.y = title_top.y + 15;
		tf.setTextFieldFilter(Utils.defaultTextFieldFilter);
		tf.setTextFieldListener(Utils.defaultTextFieldListener);
		p.addActor(tf);
		
		searchBtn = new xButton(TextureUtils.searchBtn);
		searchBtn.x = 682;
		searchBtn.y = title_top.y + 8;
		searchBtn.setClickListener(searchListener);
		p.addActor(searchBtn);
		
		Image topLeftConer = new Image(TextureUtils.corner);
		topLeftConer.x = 0;
		topLeftConer.y = 0;
		topLeftConer.width = 30;
		topLeftConer.height = 30;
		p.addActor(topLeftConer);
		
		Image topRightConer = new Image(TextureUtils.corner);
		topRightConer.width = 30;
		topRightConer.height = 30;
		topRightConer.x = 800 - topRightConer.width;
		topRightConer.y = 0;
		p.addActor(topRightConer);

		Image title_top2 = new Image(TextureUtils.title_top);
		title_top2.x = 800;
		title_top2.y = title_top2.height - 5;
		title_top2.rotation = 180;
		p.addActor(title_top2);
		
		Image shadow2 = new Image(TextureUtils.shadow_patch1);
		shadow2.width = 800;
		shadow2.height = 21;
		shadow2.x = 0;
		shadow2.y = title_top2.y - 2;
		p.addActor(shadow2);
		
		Image line2_img = new Image(TextureUtils.landline);
		line2_img.width = 800;
		line2_img.x = 0;
		line2_img.y = title_top2.y - 2;
		p.addActor(line2_img);
		
		// These size and position values are overwritten by buildAddFriendList just below, which
		// recomputes them from the row count.
		scrollView.width = 800;
		scrollView.height = 293;
		scrollView.y = title_top2.height;
		
		addActor(p);
		
		xButton backBtn = new xButton(TextureUtils.screen_close);
		backBtn.x = 800 - 1 - backBtn.width;
		backBtn.y = 480 - 1 - backBtn.height;
		backBtn.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				OnBackClick();
			}
		});
		addActor(backBtn);
		
		// The first build shows whatever search results DataCenter already holds. With none, the
		// blank label is used because beforeSearch is true.
		beforeSearch = true;
		buildAddFriendList();
		beforeSearch = false;
	}
	
	/**
	 * Rebuilds the list from scratch. Each row is 73 high and is stacked upward from y 0 in the
	 * around panel, so the panel height grows by 73 per user.
	 */
	public void buildAddFriendList()
	{
		Gdx.app.log(tag, "build Add Friend List");
		sendReqBtn_doodleId_map.clear();
		
		scrollView.clear();
		
		// Reset to full size on every call so that a short earlier list does not shrink the next
		// one.
		scrollView.height = 295;
		scrollView.y = 0;
		
		ArrayList<User> users = DataCenter.getFriendSearchArr();
		HashMap<String, UserInfo> usersMap = DataCenter.getFriendInfoSearchMap();
		if(users != null && users.size() != 0)
		{
			Panel around = new Panel();
			around.width = 800 - 9;
			around.height = 0;
			
			for(int i = 0; i < users.size(); i++)
			{
				User user = users.get(i);
				String doodleId = user.getDoodleId();
				// This relation code, together with DataCenter's local accept, unfriend and
				// sent-request sets, picks the widget shown at the right of the row.
				int status = Utils.getFriendRelationById(doodleId);
				xButton item = new xButton(TextureUtils.bg_patch);
				item.buttonid = doodleId;
				item.setClickListener(rowClickListener);
				item.width = 800 - 9;
				item.height = 73;
				
				Gdx.app.log(tag, "User: " + user.toJSONString());
				Gdx.app.log(tag, "status: " + status);
				
				// The row uses the fuller layout only when profile info for this id is present in
				// the info map.
				if(usersMap != null && usersMap.get(doodleId) != null)
				{
					Utils.addRow(item, user, usersMap.get(doodleId));
				}
				else
				{
					Utils.addRow(item, user);
				}
				
				// Friend state wins when the status is 6 or 3 or the id was accepted locally. An
				// id in the unfriend set skips this branch and falls through to the pending or
				// send-request cases.
				if((status == 6 || status == 3 || DataCenter.isAcceptFriendContain(doodleId)) && !DataCenter.isUnFriendContain(doodleId))
				{
					Image statusBg = new Image(TextureUtils.bg2_patch);
					statusBg.width = 240;
					statusBg.height = 42;
					statusBg.x = 650 - 110;
					statusBg.y = (item.height - statusBg.height)/2;
					item.addActor(statusBg);
					
					Label status_label = new Label("Already Friends", Utils.CREATE_ID_GREEN_STYLE);
					status_label.width = statusBg.width;
					status_label.height = statusBg.height;
					status_label.x = statusBg.x;
					status_label.y = statusBg.y;
					// centered
					status_label.setAlignment(1);
					item.addActor(status_label);
				}
				else if(status == 1 || DataCenter.isSendRequestContain(doodleId))
				{
					// Reached for status 1 or for ids in the sent-request set, which is how a row
					// switches to pending right after its send button is clicked.
					Image statusBg = new Image(TextureUtils.bg2_patch);
					statusBg.width = 240;
					statusBg.height = 42;
					statusBg.x = 650 - 110;
					statusBg.y = (item.height - statusBg.height)/2;
					item.addActor(statusBg);
					
					Label status_label = new Label("Request Pending", Utils.CREATE_ID_STYLE);
					status_label.width = statusBg.width;
					status_label.height = statusBg.height;
					status_label.x = statusBg.x;
					status_label.y = statusBg.y;
					status_label.setAlignment(1);
					item.addActor(status_label);
				}
				else
				{
					// Only users in neither state get a clickable send button, and only those
					// buttons are entered in the id map.
					xButton sendReqBtn = new xButton(TextureUtils.sendReqBtn);
					sendReqBtn.x = 650;
					sendReqBtn.y = (item.height - sendReqBtn.height)/2;
					sendReqBtn.setClickListener(sendRequestListener);
					item.addActor(sendReqBtn);
					
					sendReqBtn_doodleId_map.put(sendReqBtn, doodleId);
				}
							
				item.x = 9;
				item.y = around.height;
				around.addActor(item);
				
				around.height += item.height;
			}
			
			around.reverseChildren();
			
			// A short list is moved up so its top stays at 357, just under the search bar at 360.
			// With two users the height is 146, so y = 292 - 146 + 65 = 211, and 211 + 146 = 357.
			// A full list keeps height 295 at y 65, so its top is at 360 and it scrolls
			// vertically.
			if(around.height < 291)
			{
				scrollView.y = 292 - around.height + 65;
				scrollView.height = around.height;
				Gdx.app.log(tag, "y: " + scrollView.y + " height: " + around.height);
			}
			else
			{
				scrollView.y = 65;
			}
			
			scrollView.setWidget(around);
			scrollView.setClamp(true);
			scrollView.setScrollingDisabled(true, false);
		}
		else
		{
			Gdx.app.log(tag, "friends: " + users + " " + beforeSearch);
			Panel around = new Panel();
			around.width = 800;
			around.height = scrollView.height;
			// The label is empty before any search; otherwise it hints that nothing matched.
			Label no_label = new Label(beforeSearch ? "" : "No user found yet!\nTry some other names, or at least 3 characters.", Utils.NAME_STYLE);
			no_label.setWrap(true);
			no_label.setAlignment(1);
			no_label.width = 400;
			no_label.x = around.width / 2 - no_label.width / 2;
			no_label.y = 200;
			around.addActor(no_label);
			scrollView.setWidget(around);
			scrollView.setScrollingDisabled(false, false);
		}
	}
	
	
	/**
	 * Each row's buttonid holds the user's id, so tapping anywhere on a row requests that user's
	 * profile with the 'addfriend' source tag.
	 */
	private ClickListener rowClickListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) {
			if(actor instanceof xButton)
			{
				GetUserProfileAPI.getDefaultRequest(((xButton)actor).buttonid, "addfriend").execute();
			}
		}
		
	};
	
	private ClickListener sendRequestListener = new ClickListener() {

		@Override
		public void click(Actor actor, float x, float y) {
			if(actor instanceof xButton)
			{
				// The id is looked up before the rebuild below, because the rebuild clears the map
				// and this button will no longer be in it.
				String doodleId = sendReqBtn_doodleId_map.get((xButton)actor);
				// Recording the id locally first makes the rebuilt row show 'Request Pending' at
				// once, without waiting for the server reply.
				DataCenter.addSendRequestId(doodleId);
				
				FriendAPI.sendFriendRequest(doodleId).execute();
				
				AddFriendDialog.this.buildAddFriendList();
				
				FlurryAgent.logEvent("add-senreq");
			}
			
		}
		
	};
	
	private ClickListener searchListener = new ClickListener() {
		@Override
		public void click(Actor actor, float x, float y) 
		{
			// Hides the libgdx onscreen keyboard first. Queries that Utils.isNull reports as null
			// after trimming send nothing.
			tf.getOnscreenKeyboard().show(false);
			if(!Utils.isNull(tf.getText().trim()))
			{
				Gdx.app.log(tag, "search: " + tf.getText().trim());
				
				FetchUserByNameAPI.getDefaultRequest(tf.getText().trim(), AddFriendDialog.this).execute();
				
				FlurryAgent.logEvent("add-search");
			}
		}
	};
	
	/**
	 * Reused every frame to unproject touches, so no new vector is allocated per frame.
	 */
	private Vector3 testPoint = new Vector3();
	@Override
	public void draw() 
	{
		// While the dialog is not dismissing, the whole screen is cleared and the viewport is
		// reset to the full backbuffer before the stage draws.
		if(!dismissing)
		{
			Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
			Gdx.gl.glClearColor(1, 1, 1, 0);
			
			Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		
		if(tf != null && searchBtn != null)
		{
			if(Gdx.input.justTouched())
			{
				// Converts the touch from screen pixels to camera coordinates so it can be
				// compared with the text field's position.
				camera.unproject(testPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				// The hit box is the text field minus its right end, where the search button sits,
				// plus 10 units of slack above and below. With width 755 and x 22.5, x must lie
				// between 22.5 and 767.5 minus the button width.
				if(testPoint.x >= tf.x && testPoint.x <= tf.x + tf.width - searchBtn.width - 10 && testPoint.y >= tf.y - 10 && testPoint.y <= tf.y + tf.height + 10)
				{
					// touch on the text field: let the activity open its keyboard
					((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10017);
					if(tf.getOnscreenKeyboard() != null)
						tf.getOnscreenKeyboard().show(false);
				}
			}
		}
		super.draw();
	}

	public TextField getTextField()
	{
		return tf;
	}
	
	@Override
	public void dismiss() 
	{

		// Hides the onscreen keyboard so it does not stay up after the dialog closes.
		if(tf != null)
		{
			if(tf.getOnscreenKeyboard() != null)
				tf.getOnscreenKeyboard().show(false);
		}
		super.dismiss();
	}
}
