/*
 * After a boot broadcast, re-arms a wake-up alarm that fires AlarmReceiver once the timed coin
 * bonus should be ready again. It reads "lastPrizeTime" and the new-user flag from the "Setting"
 * preferences to choose the wait. It then cancels any matching pending alarm before setting a
 * single new one, and logs any failure instead of crashing.
 */
package com.callevex.slot;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

public class BootCompletedIntentReceiver extends BroadcastReceiver {
	public static final int BOOT_COMPLETED_ID = 200000;
	/**
	 * 2 hours in milliseconds, which is 7,200,000.
	 */
	public static final long max_wait_bonus_time_old = 2 * 60 * 60 * 1000;
	/**
	 * 4 hours in milliseconds, which is 14,400,000.
	 */
	public static final long max_wait_bonus_time_new = 4 * 60 * 60 * 1000;
	@Override  
    public void onReceive(Context context, Intent intent) {
		
		Log.w("slotdev","reboot");
		long trigger_time;
		
	    if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){ 
	    	try {
	    		SharedPreferences prefs = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
    			long lastPrizeTime = prefs.getLong("lastPrizeTime", 0);
    			boolean isNewUserForTimeBonusTimeChange = prefs.getBoolean("isNewUserForTimeBonusTimeChange", false);
    			
    			// Users who have the flag set wait 4 hours. A missing flag reads as false and
    			// selects the 2-hour wait.
    			long max_wait_bonus_time = isNewUserForTimeBonusTimeChange ? max_wait_bonus_time_new : max_wait_bonus_time_old;
	    			
	    		// delay until the time bonus becomes ready again, at least 30 seconds
	    		trigger_time = lastPrizeTime + max_wait_bonus_time - System.currentTimeMillis();
	    		
	    		// Example: if the last prize was collected 3 hours ago with the 2-hour wait, the
	    		// delay comes out at minus 1 hour and is raised to 30 s. A "lastPrizeTime" of 0
	    		// also lands here.
	    		if(trigger_time <= 30*1000) trigger_time = 30*1000;
	    		
	    		Log.w("slotdev","reboot delay: " + trigger_time);
				
				Intent i = new Intent(context, AlarmReceiver.class);
				PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
				Calendar c = Calendar.getInstance();
			    c.setTimeInMillis(System.currentTimeMillis());
			    c.add(Calendar.MILLISECOND, (int) trigger_time);
			    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			    // Cancelling first drops an older alarm that uses an equal PendingIntent, so only
			    // one is left pending.
			    am.cancel(pi);
	            am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);	
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    		Log.w("slotdev","reboot exception: " + e.getMessage());
	    	}  
	    }
    }     
}
