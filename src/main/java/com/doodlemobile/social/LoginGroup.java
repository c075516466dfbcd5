/*
 * Shows the sign-in panel of the social screen with a text field prefilled with a generated player
 * name. Its create button sends a create-id request for the trimmed text, and a second button
 * posts message 10001 to the activity handler. All layout happens once in init, with each element
 * positioned relative to the one above it.
 */
package com.doodlemobile.social;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.doodlemobile.social.api.CreateIdAPI;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.xButton;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.SlotActivity;

public class LoginGroup extends Group {
    // Data
    private String tempId;
	final static String tag = "LoginGroup";

    // Real elements
    private TextField tf;
    
    /**
     * The screen is captured by the create-id listener and passed to CreateIdAPI, which is why it
     * is declared final.
     */
    public void init(float width, float height, final SocialScreen screen) {
        this.width = width;
        this.height = height;
        
        Image label = new Image(TextureUtils.shadow_patch);
        label.width = 800;
        label.height = 21;
        // Uses the same header offset as the gift panel, 121 pixels below the top edge.
        label.y = height - 121 - label.height + 1;
        addActor(label);
        
        // Text
        Label createText = new Label("Create an Slot ID:", Utils.CREATE_ID_STYLE);
        createText.x = (width - createText.width) / 2;
        createText.y = height - 180;
        createText.setAlignment(1);
        addActor(createText);
        
        // Edit text box
        tempId = "Player" + (System.currentTimeMillis() % 100000);
        TextField.TextFieldStyle textStyle = new TextField.TextFieldStyle();
        textStyle.background = TextureUtils.bg_text_patch;
        textStyle.font = TextureUtils.font24;
        textStyle.fontColor = Color.BLACK;
        textStyle.cursor = TextureUtils.cursor;
        textStyle.messageFontColor = Color.GRAY;
        
        // The prefilled name is "Player" plus the clock modulo 100000. For example, a clock ending
        // in 0012345 gives "Player12345", so the suffix ranges from 0 to 99999 with no leading
        // zeros. tempId is the initial text, and the empty string is the placeholder message.
        tf = new TextField(tempId, "", textStyle, "textfield");	
        tf.width = 225;
        tf.height = 42;
        tf.x = (width - tf.width) / 2 - 70;
        tf.y = createText.y - 55;
        tf.setTextFieldFilter(Utils.defaultTextFieldFilter);
        tf.setTextFieldListener(Utils.defaultTextFieldListener);
        addActor(tf);

        // createId button
        xButton createIdBtn = new xButton(TextureUtils.createId);
        createIdBtn.x = tf.x + 250;
        createIdBtn.y = tf.y;
        createIdBtn.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {
            	Gdx.app.log(tag, "Click on createIdBtn");
            	// Ignores the click when the trimmed text is empty per Utils.isNull. The text is
            	// trimmed again for the request, so surrounding spaces never reach it.
            	if (Utils.isNull(tf.getText().trim()) == false) {
	            	Gdx.app.log(tag, "createId: " + tf.getText().trim());
	            	
					CreateIdAPI.getDefaultRequest(
							tf.getText().trim(),
							screen
							).execute();
                    if (tf != null) {
                        // Hides the on-screen keyboard once the request has been sent.
                        tf.getOnscreenKeyboard().show(false);
                    }
                    
                    FlurryAgent.logEvent("new-create");
				}
			}
		});
        addActor(createIdBtn);

        // OR
        Label orText = new Label("OR", Utils.NAME_STYLE);
        orText.x = (width - orText.width) / 2;
        orText.y = tf.y - 50;
        orText.setAlignment(1);
        addActor(orText);
        
        // Facebook button
        xButton connectWithFb = new xButton(TextureUtils.connectWithFb);
        connectWithFb.x = (width - connectWithFb.width) / 2;
        connectWithFb.y = orText.y - 70;
        connectWithFb.setBigHitArea();
        connectWithFb.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {
            	// Gdx.app must be a SlotActivity, or the cast below throws ClassCastException.
            	Gdx.app.log(tag, "Click on ConnectWithFb");
            	
            	((SlotActivity) (Gdx.app)).mHandler.sendEmptyMessage(10001);

                FlurryAgent.logEvent("new-facebook");
			}
		});
        addActor(connectWithFb);
    }
    
    /**
     * Only delegates to Group.draw, with no extra drawing.
     */
    @Override
    public void draw(SpriteBatch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);
    }
}
