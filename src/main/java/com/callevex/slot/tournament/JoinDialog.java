/*
 * Tournament rules dialog with a single positive button whose action depends on the player's
 * state. A player who has joined and has a Facebook id sees play and goes to the tournament
 * screen. A player with an id who has not joined sends a join request with that id. A player
 * without an id instead triggers the connect path. The dialog also shows the rule text, a title
 * and a close button.
 */
package com.callevex.slot.tournament;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.TextureUI;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class JoinDialog extends xDialog{
	/**
	 * Hard line breaks and leading spaces keep each wrapped line indented under its number.
	 */
	private final static String JoinText = "1. Our top 50 players become the Tournament\n" +
			"    Star!(Check them in the leaderboard)\n" +
			"2. Each week the top 12 Facebook connected\n" +
			"    winners will appear as slot icon in the Slot of\n" +
			"    Tour Star.\n" +
			"3. The Ranking is based on the amount of coins\n" +
			"    you win during the week.";

    public JoinDialog(xScreen screen) {
        super(screen);
        
        // The style drops the negative button, and the background alpha is capped at 0.8.
        style = new xDialogStyle();
        style.hasNegtive = false;
        style.isShadow = true;
        this.max_background_alpha = 0.8f;
        
        background = new Image(TextureUI.dialog_bg2);
        
        // Joined means the stored join flag equals "true" ignoring case and Utils.isNull rejects
        // the player's Facebook id; the same test picks the click branch below.
        if(DataCenter.getJoinTour() != null && DataCenter.getJoinTour().equalsIgnoreCase("true") && !Utils.isNull(DataCenter.getSelf().getFacebookId())) {
        	this.positive = new xButton(TextureTournament.play);
        } else {
        	this.positive = new xButton(TextureTournament.join);
        }
        
        iniUI();
        
        this.AddPositiveClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
            	// The test runs again at click time, so the branch follows the current state even
            	// if the button still shows the image chosen at construction.
            	if(DataCenter.getJoinTour() != null && DataCenter.getJoinTour().equalsIgnoreCase("true") && !Utils.isNull(DataCenter.getSelf().getFacebookId())) {
            		// Each branch runs on the application thread and dismisses the dialog at once
            		// before acting.
            		Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                 
                        	// GotoPlay needs the owning screen to be a TournamentScreen; any other
                        	// screen makes this cast fail.
                        	JoinDialog.this.DismissAtOnce();
                        	((TournamentScreen)JoinDialog.this.screen).GotoPlay();
                        }
                    });
            	} else {
            		if(!Utils.isNull(DataCenter.getSelf().getFacebookId())) {
                		Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                     
                            	JoinDialog.this.DismissAtOnce();
                        		// execute sends the join request from its own worker thread, so
                        		// this post returns at once.
                        		new JoinNowApi(DataCenter.getSelf().getFacebookId()).execute();
                            }
                        });
                	} else {
                		Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                     
                            	// Without a Facebook id no join request is sent; the activity
                            	// handler gets message 111 and an analytics event is logged
                            	// instead.
                            	JoinDialog.this.DismissAtOnce();
                            	((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(111);            		
                            	FlurryAgent.logEvent("profile-connectfb");
                            }
                        });
                	}	
            	}
            }
        });
        
        Group RuleGroup = new Group();

        Label JoinTextLabel = new Label(JoinText, TextureTournament.TEXT_STYLE);
        // Centres the text about x = 400: a label 500 wide starts at x = 150.
        JoinTextLabel.x = 400 - JoinTextLabel.getTextBounds().width / 2;
        JoinTextLabel.y = 145;
        RuleGroup.addActor(JoinTextLabel);
        
        Image title = new Image(TextureTournament.rule_title);
        // The title is centred the same way, using the width of its texture region.
        title.x = 400 - TextureTournament.rule_title.getRegionWidth()/2;
        title.y = 310;
        RuleGroup.addActor(title);
        
        
        xButton buttonClose = new xButton(TextureUI.button_close2);
        buttonClose.x = 655;
        buttonClose.y = 346;
        buttonClose.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				// The close button uses dismiss, whereas the positive branches use DismissAtOnce.
				dismiss();
			}
		});
        RuleGroup.addActor(buttonClose);
        
        addActor(RuleGroup);
    }
}
