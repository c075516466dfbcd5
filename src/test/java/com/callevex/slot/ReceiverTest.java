/*
 * Tests the bonus alarm under Robolectric. boot writes the last prize time and the new-user flag
 * to the "Setting" preferences, sends BOOT_COMPLETED, drains the main looper so the receiver runs,
 * and returns the next alarm from the shadow AlarmManager. The tests check that alarm's type and
 * trigger time and fire its PendingIntent to find the notification. They also check that no
 * notification is posted when notifications are turned off.
 */
package com.callevex.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

/** The bonus alarm: a reboot schedules it, and it tells the player the bonus is ready. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * One hour in milliseconds, 3,600,000; the int product fits easily before it widens to long.
	 */
	private final long hour = 60 * 60 * 1000;

	/** Sends BOOT_COMPLETED with the bonus last taken ago ms before, and returns the alarm scheduled. */
	private ScheduledAlarm boot(long ago, boolean newUser) {
		// commit writes synchronously, so the receiver reads these values when the broadcast is
		// handled.
		app.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putLong("lastPrizeTime", System.currentTimeMillis() - ago)
				.putBoolean("isNewUserForTimeBonusTimeChange", newUser).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcasts are delivered on the main looper; idling it runs the receiver before the
		// alarm is read back.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	@Test
	public void rebootSchedulesTheAlarmThatNotifiesTheBonus() throws Exception {
		ScheduledAlarm alarm = boot(0, false);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// Sending the PendingIntent delivers the alarm now instead of at its trigger time; a
		// second idle lets the receiver post the notification.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(AlarmReceiver.Bonus_Ready_ID);
		assertEquals("Your coin bonus is ready!", shadowOf(n).getContentText());
	}

	@Test
	public void alarmTimeIsWhenTheBonusIsReadyAndAtLeastThirtySeconds() {
		long now = System.currentTimeMillis();
		// The values are taken from these asserts. A bonus taken an hour ago gives a trigger at
		// now plus 1 h for an existing player and now plus 3 h for a new user, so the new user
		// waits four hours in all. Five hours ago is already past, so the 30-second floor applies.
		// Each value is checked to within one second.
		assertEquals(now + hour, boot(hour, false).getTriggerAtMs(), 1000);
		assertEquals(now + 3 * hour, boot(hour, true).getTriggerAtMs(), 1000);
		assertEquals(now + 30 * 1000, boot(5 * hour, true).getTriggerAtMs(), 1000);
	}

	@Test
	public void noNotificationWhenNotificationsAreOff() {
		// Only the switch is turned off; the intent targets AlarmReceiver directly, as the alarm
		// would.
		app.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putBoolean("isNotificationOn", false).commit();
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(AlarmReceiver.Bonus_Ready_ID));
	}
}
