/*
 * Posts a tappable notification that opens SlotActivity when the timed coin bonus is ready. It
 * reads only the "isNotificationOn" flag from the "Setting" preferences, and it is triggered
 * through the pending broadcast that BootCompletedIntentReceiver registers.
 */
package com.callevex.slot;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that BootCompletedIntentReceiver schedules after a reboot, and tells the
 * player that the timed coin bonus is ready, unless notifications are off in the settings.
 */
public class AlarmReceiver extends BroadcastReceiver {
	public static final int Bonus_Ready_ID = 100000;
	private static final String CHANNEL = "bonus";
	
	@Override  
    public void onReceive(Context context, Intent intent) {
		// A missing key counts as on, so the player is notified unless the setting was stored as
		// false.
		if (!context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getBoolean("isNotificationOn", true))
			return;
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists does not add a second one, so this is
		// repeated on every alarm.
		nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Coin bonus", NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, SlotActivity.class), PendingIntent.FLAG_IMMUTABLE);
		Notification n = new Notification.Builder(context, CHANNEL)
				.setSmallIcon(android.R.drawable.star_on)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText("Your coin bonus is ready!")
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		// The fixed id means a newer bonus notification replaces one still showing.
		nm.notify(Bonus_Ready_ID, n);
    }
}
