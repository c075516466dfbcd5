/*
 * Queues the sign-in, invite, name-fetch and share messages on the activity's handler and checks
 * that each ends on its failure path. Standard output is captured in memory during the run and
 * restored in finally, so later tests still print if a step throws. The checks are three cancel
 * lines in that output, no valid session, no stored token, no Android dialog, and the lobby still
 * showing.
 */
package com.callevex.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;

import com.callevex.slot.Screen.ChooseScreen;

/** Facebook jobs: sign-in never succeeds here, and each takes its failure path. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	@Test
	public void everySignInJobIsCancelledWithoutACrash() {
		Driver d = new Driver();
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush pushes each printed line into the byte buffer, so the count below sees
		// everything written before output is restored.
		System.setOut(new PrintStream(log, true));
		try {
			// login, tournament connect, invite, fetch name, share: as ProfileGroup, JoinDialog and ShareUtil send them
			for (int what : new int[] { 10001, 111, 10002, 10003 }) {
				d.activity.mHandler.sendEmptyMessage(what);
			}
			d.activity.mHandler.obtainMessage(81, "Bravo!///I just won in Slot Casino!").sendToTarget();
			// Half a second of run lets the handler work through all five queued messages before
			// output is switched back.
			d.run(0.5);
		} finally {
			System.setOut(out);
		}
		// The limit of -1 keeps trailing empty pieces, so a marker at the very end still counts.
		// Occurrences are pieces minus one: "a M b M" splits into three pieces, which is two
		// matches.
		assertEquals(3, log.toString().split(FacebookHelper.tag + ": ERROR: cancel", -1).length - 1);
		assertFalse(FacebookHelper.isSessionValid());
		assertNull(d.activity.getSharedPreferences("FacebookSetting", Context.MODE_PRIVATE).getString("facebook_token", null));
		assertNull(d.androidDialog());
		assertTrue(d.screen() instanceof ChooseScreen);
	}
}
