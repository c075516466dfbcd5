/*
 * Checks files the game downloads at run time: stage 7's machine pack with its progress bar and
 * checksum check, the switch to another host and the path for a damaged pack, the sale promotion
 * images, and tournament art. Tests flip flags on Downloads to make packs missing or damaged and
 * clear them in finally, so a failed test does not break later ones. Each test starts a fresh
 * Driver after setting the player and removing files an earlier test left.
 */
package com.callevex.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.callevex.slot.Screen.ChooseScreen;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.Screen.Elements.Dialog.SalesPromotionDialog;
import com.callevex.slot.tournament.TournamentScreen;
import com.callevex.slot.util.SDCardUtils;

import servers.Downloads;
import servers.UserStore;

/** Files the game downloads: machine packs, sale promotions, tournament art. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private static final String PLAYER = "_download_tester";
	private Driver d;

	/** A player whose server exp gives level 12 or more, so stage 7 (first page, bottom row, third) is open. */
	@Before
	public void launch() {
		// The user id is saved before the Driver starts, so the game logs in as this player.
		RuntimeEnvironment.getApplication().getSharedPreferences("Setting", 0).edit().putString("USERID", PLAYER).commit();
		UserStore.get(PLAYER).exp = 10000000;
		MainScreen.scroll_x = 0; // the page an earlier test left open
		// Removes every file whose base name ends in 7, such as checksum7, so the pack must be
		// downloaded again.
		File[] files = SDCardUtils.SDCARD_DIR == null ? null : new File(SDCardUtils.SDCARD_DIR).listFiles();
		if (files != null) // a pack an earlier test downloaded
			for (File f : files)
				if (f.getName().replaceAll("\\..*", "").endsWith("7"))
					f.delete();
		d = new Driver();
	}

	private File file(String name) {
		return new File(SDCardUtils.SDCARD_DIR + name);
	}

	private void tapStageSeven() {
		// The first tap opens the machine page; the second taps stage 7's button.
		d.tap(120, 240);
		d.waitLoaded();
		d.tap(487, 305);
	}

	@Test
	public void stageSevenDownloadsWithProgressAndPlays() {
		tapStageSeven();
		// The progress bar is drawn with the ui3.png texture.
		d.runUntil("progress bar", 5, () -> d.report().contains("texture ui3.png"));
		d.runUntil("play", 30, () -> d.screen() instanceof PlayScreen);
		assertEquals(7, MainScreen.Stage);
		// After the download, the files pass the existence and checksum check.
		assertTrue(TextureContent.CheckFileExistance(7));
	}

	@Test
	public void failedDownloadsTakeTheFailurePath() {
		// When the first host's packs are missing, the game switches URL_PRE to the other host.
		TextureContent.URL_PRE = "http://assets.example/slotmachine/";
		Downloads.packsMissing = true;
		try {
			tapStageSeven();
			d.runUntil("fallback host", 10, () -> TextureContent.URL_PRE.startsWith("http://downloads.example/"));
		} finally {
			Downloads.packsMissing = false;
		}
		d.run(0.5);
		// A failed download leaves no checksum file behind.
		assertFalse(file("checksum7").exists());
		Downloads.packDamaged = true;
		try {
			d.tap(487, 305);
			// With a damaged pack, the stage button becomes clickable again once the download
			// ends.
			d.runUntil("download end", 30, () -> MainScreen.buttons[6].isClickable);
		} finally {
			Downloads.packDamaged = false;
		}
		d.run(0.5);
		assertTrue(file("checksum7").exists());
		// The checksum file is saved, but the damaged files fail the check, so the game stays on
		// MainScreen.
		assertFalse(TextureContent.CheckFileExistance(7));
		assertTrue(d.screen() instanceof MainScreen);
	}

	@Test
	public void salePromotionsArriveAndShow() {
		// The promotion images are fetched at startup, without any tap.
		d.runUntil("promotion files", 10, () -> file("sale.jpg").exists() && file("salebutton.png").exists());
		d.tap(120, 240);
		d.waitLoaded();
		d.back();
		d.waitLoaded();
		assertTrue(d.report().contains("salebutton.png"));
		d.activity.slotgame.switchScreen(SlotGame.BingoReady);
		d.waitLoaded();
		d.back();
		d.waitLoaded();
		// Returning from bingo to ChooseScreen brings up the sale dialog.
		d.runUntil("sale dialog", 5, () -> d.top() instanceof SalesPromotionDialog);
		assertTrue(d.screen() instanceof ChooseScreen);
		assertTrue(d.report().contains("sale.jpg"));
	}

	@Test
	public void tournamentArtArrivesForTourPlay() {
		d.activity.slotgame.switchScreen(SlotGame.Tour);
		d.waitLoaded();
		d.tap(412, 440);
		d.runUntil("tour play", 10, () -> d.screen() instanceof PlayScreen);
		d.waitLoaded();
		// The art file is named after TournamentScreen.message.
		assertTrue(file(TournamentScreen.message + ".png").exists());
		assertTrue(d.report().contains(TournamentScreen.message + ".png"));
	}
}
