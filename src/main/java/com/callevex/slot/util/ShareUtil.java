/*
 * Turns a game event into share text and passes it to the activity. shareIt picks a subject and
 * body by event type and fills in numbers from ShareData. FBShare then posts a runnable to the
 * libGDX app thread, which sends both strings, joined by "///", to the activity's handler as a
 * message with what set to 81. Gdx.app is cast to the activity, so these calls work only when the
 * running application is SlotActivity.
 */
package com.callevex.slot.util;

import android.app.Activity;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.SlotActivity;

public class ShareUtil {
	public final static int EndBonusGameDialog             = 0x00;
	public final static int EndSpinBonusDialog             = 0x01;
	public final static int FiveInaRowxDialog              = 0x02;
	public final static int SpinBonus                      = 0x03;
	public final static int LevelUpDialog                  = 0x04;
	public final static int SpinFinishDialog               = 0x05;
	public final static int UnlockANewLevelDialog          = 0x06;
	
	public static void shareIt(int type, ShareData shareData) {
	try {
		String shareSubject = "Subject Here";
		String shareBody = "Here is the share content body";

		// A type with no case, such as SpinBonus, keeps the default subject and body. An
		// exception, for example a null shareData for a type that reads its fields, is printed and
		// nothing is sent.
		switch (type) {
		case EndBonusGameDialog: {
				shareSubject = "Fantastic! Bonus Game!";
				shareBody    = "I just won " +shareData.arg1+" coins on a bonus game and wants to share with you！"+
						       "\nJoin in Slot Machine Deluxe, a vegas arena on your phone,and share your luck with me.\n";
		}break;
		case EndSpinBonusDialog: {
				shareSubject = "Special coins bonus on lucky wheel！";
		        shareBody    = "I just won " +shareData.arg1+" coins on free lucky wheel and wants to share with you！"+
					           "\nJoin in Slot Machine Deluxe, a vegas arena on your phone,and share your luck with me.\n";
		
		}break;
		case FiveInaRowxDialog: {
				shareSubject = "Awesome! 5 in a row！";
				shareBody    = "I did it！ 5 in a row！ I want to share with you."+
					           "\nJoin in Slot Machine Deluxe, a vegas arena on your phone,and share your 5 in a row with me.\n";
		
		}break;
		case LevelUpDialog: {
				// arg1 is the new level and arg2 is the coin reward. The body ends with a store
				// link built from the package name.
				shareSubject = "Wow! Levelup and reward " +shareData.arg2+" bonus!";
				shareBody    = "I just made a levelup to level "+shareData.arg1+" and won a "+shareData.arg2+" coins"+
					           "  reward!\nJoin in Slot Machine Deluxe, a vegas arena on your phone,"+
					           "and share your fortune with me.\n"+
				               "https://play.google.com/store/apps/details?id="+
				               ((Activity)Gdx.app).getPackageName();
		
		}break;
		case SpinFinishDialog: {
				// arg1 is the number of free spins and arg2 is the coins won.
				shareSubject = shareData.arg1 +" free spins in slot deluxe!";
				shareBody    = "I just completed a " +shareData.arg1+" free spins in slot deluxe, and won "+shareData.arg2+" coins"+
					           ".\nJoin in Slot Machine Deluxe, a vegas arena on your phone,and share your trophy with me.\n";
		
		}break;
		case UnlockANewLevelDialog: {
				shareSubject = "Bravo! Unlock a new stage in slot deluxe!";
				shareBody    = "I just unlocked a new stage in slot deluxe!"+
					           "\nJoin in Slot Machine Deluxe, a vegas arena on your phone,and share your luck with me.\n";
		
		}break;
		}
		FBShare(shareSubject,shareBody);
	}catch(Exception ex) {
		ex.printStackTrace();
	}

}
	private static void FBShare(final String shareSubject,final String shareBody) {
		Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
            	Message msg = new Message();
            	msg.what = 81;
            	msg.obj = shareSubject+"///"+shareBody;
            	((SlotActivity)Gdx.app).mHandler.sendMessage(msg);
            }
        });
	}
	/**
	 * Holds up to three integers whose meaning depends on the share type. Fields not passed to a
	 * constructor stay 0, and shareIt never reads arg3.
	 */
	public static class ShareData{
		public ShareData(int arg1,int arg2,int arg3) {
			this.arg1 = arg1;
			this.arg2 = arg2;
			this.arg3 = arg3;
		}
		public ShareData(int arg1,int arg2) {
			this.arg1 = arg1;
			this.arg2 = arg2;
		}
		public ShareData(int arg1) {
			this.arg1 = arg1;
		}
		public int arg1;
		public int arg2;
		public int arg3;
	}
}
