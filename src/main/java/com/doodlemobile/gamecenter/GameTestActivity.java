/*
 * Test screen that runs the game-center features from buttons. Each button starts
 * GameCenterActivity with a "classname" extra naming a screen, submits a score, shows the feature
 * screen, or opens MoreGamesActivity. The activity starts a session in onStart and stops analytics
 * in onStop. Its handler and onCreateDialog let other code toggle the feature screen or request
 * the promote dialog.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.doodlemobile.gamecenter.featurescreen.FeatureScreen;

import java.util.Random;

public class GameTestActivity extends Activity{
	 public static final int DIALOG_PROMOTE_DIALOG = 100001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		inflateButtons();
	}
	
	void inflateView(){
		setContentView(R.layout.main);
	}

	
	void inflateButtons(){
		setContentView(R.layout.gamecenter_main);
		
		// GoogleAnaylise is started here and stopped again in onStop.
		GoogleAnaylise.start(this);
	    
	    findViewById(R.id.profile).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The target screen is passed by class name in the "classname" extra instead of being
			// launched directly.
			Intent intent = new Intent(GameTestActivity.this, GameCenterActivity.class);
		    intent.putExtra("classname", "com.doodlemobile.gamecenter.ProfileActivity");
			GameTestActivity.this.startActivity(intent);
		}}		    	
	);
	findViewById(R.id.leaderboard).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			  Intent intent = new Intent(GameTestActivity.this, GameCenterActivity.class);
             intent.putExtra("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
             GameTestActivity.this.startActivity(intent);
			
		}}		    	
	);
	findViewById(R.id.friends).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			  Intent intent = new Intent(GameTestActivity.this, GameCenterActivity.class);
             intent.putExtra("classname", "com.doodlemobile.gamecenter.FriendsActivity");
             GameTestActivity.this.startActivity(intent);
			
		}}		    	
	);
	
	findViewById(R.id.submitscore).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The score is a value from 0 to 99 taken from a Random seeded with 100. On success a
			// toast is shown; onFailed does nothing.
			ScoreSubmit s = new ScoreSubmit();
			Random r = new Random(100);
			
			s.submit(getBaseContext(), r.nextInt(100));
			s.setOnSubmitScoreListener(new ScoreSubmit.onSubmitScoreListener() {
				
				@Override
				public void onSuccess() {
					Toast.makeText(getBaseContext(), "on listener: Submit Score Success.", Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onFailed(int errorCode) {
					
				}
			});
			
		}}		    	
	);
	findViewById(R.id.dialog).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Registers the feature screen with this activity, then attaches cancel and show
			// listeners that only log.
			FeatureScreen.SetOnFeatureScreen(GameTestActivity.this, 10.0f);
			FeatureScreen.setOnCancelListener(new FeatureScreen.onCancelListener(){
				@Override
				public void onCancel() {
					Log.w("devtester","cancel !!!!");
				}});
			
			FeatureScreen.setOnStartShowListener(new FeatureScreen.onStartShowListener(){
				@Override
				public void onStartShow() {
					Log.w("devtester","show !!!!");
				}});
		
		}}		    	
	);
		
		Button moregames =  (Button)findViewById(R.id.moregames);
		moregames.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GameTestActivity.this, MoreGamesActivity.class);
				GameTestActivity.this.startActivity(intent);
				
			}}		    	
		);
	}
	
	/**
	 * A message with what 1 makes the feature screen active after its delay; any other value marks
	 * it inactive for this time.
	 */
	private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    FeatureScreen.setActiveFromDelay();
                    break;
                default:
                    FeatureScreen.setInactiveThisTime();
                    break;
            }
        }
    };
    

    
	@Override
	protected void onStart() {
		super.onStart();
		// Every start of the activity opens a session, which fills in the settings and may fetch
		// the game list.
		DoodleMobile.onStartSession(this, "x10001");
	}
	
	
	@Override
	protected void onStop() {
	    super.onStop();		
	    // Pairs with the session start in onStart and with GoogleAnaylise.start in inflateButtons.
	    DoodleMobileAnaylise.onStop(this);
	    GoogleAnaylise.stop();
	  }	
	@Override
	protected Dialog onCreateDialog(int id) {
		 Dialog dialog = null;
		    switch(id) {
		    case DIALOG_PROMOTE_DIALOG:
		        dialog = new PromoteDialog(this, R.style.NobackDialog);
		        break;
		    default:
		        dialog = super.onCreateDialog(id);
		        break;
		    }
		    return dialog;
	}
}
