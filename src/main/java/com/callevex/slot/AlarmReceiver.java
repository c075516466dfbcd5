package com.callevex.slot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that BootCompletedIntentReceiver schedules after a reboot.
 */
public class AlarmReceiver extends BroadcastReceiver {
	public static final int Bonus_Ready_ID = 100000;
	
	@Override  
    public void onReceive(Context context, Intent intent) {
    }
}
