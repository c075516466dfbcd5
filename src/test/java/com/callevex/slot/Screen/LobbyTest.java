/*
 * Launches the app through Driver before each test and taps the lobby at fixed screen pixels.
 * Launch shows ChooseScreen with the server's balance, and the gear opens settings. The two tiles
 * open the slot list and video poker, and back followed by yes on the exit dialog finishes the
 * activity.
 */
package com.callevex.slot.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.callevex.slot.Driver;
import com.callevex.slot.Setting;
import com.callevex.slot.Screen.Elements.Dialog.ConfigureDialog;
import com.callevex.slot.Screen.Elements.Dialog.ExitDialog;

/** The lobby's jobs, tapped in screen pixels as a person would. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

	private Driver d;

	@Before
	public void launch() {
		d = new Driver();
	}

	@Test
	public void launchLogsInAndShowsTheLobby() {
		assertTrue(d.screen() instanceof ChooseScreen);
		assertEquals(servers.UserStore.get(Setting.USERID).balance, Setting.money);
		// The report lists what the last frame drew, so this checks that the lobby's title region
		// was drawn.
		assertTrue(d.report().contains("region titleslot2"));
	}

	@Test
	public void gearOpensSettings() {
		d.tap(750, 23);
		assertTrue(d.top() instanceof ConfigureDialog);
	}

	@Test
	public void tilesOpenSlotsAndVideoPoker() {
		d.tap(120, 240);
		d.waitLoaded();
		assertTrue(d.screen() instanceof MainScreen);
		// Back from the slot list returns to the lobby, where the poker tile can be tapped.
		d.back();
		d.waitLoaded();
		d.tap(600, 240);
		d.waitLoaded();
		assertTrue(d.screen() instanceof PokerScreen);
	}

	@Test
	public void backAsksToQuitAndYesEnds() {
		d.back();
		assertTrue(d.top() instanceof ExitDialog);
		d.tap(265, 380);
		// isFinishing confirms the yes button ended the activity itself, not just the dialog.
		assertTrue(d.activity.isFinishing());
	}
}
