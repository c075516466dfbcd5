/*
 * Checks the ready screen before a round: the login balance taken from UserStore, the stake and
 * card-count choices, joining after the countdown, the coin dialogs when the balance is short, the
 * pattern sheet, the coin shop, leaving, and the retry path after a lost connection. Taps are in
 * 800x480 screen pixels with y from the top, as Driver maps them.
 */
package com.callevex.slot.Bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.callevex.slot.Setting;
import com.callevex.slot.Screen.ChooseScreen;

import servers.BingoServer;
import servers.UserStore;

/** The ready screen's jobs, entered through SlotGame.switchScreen(BingoReady). */
@RunWith(RobolectricTestRunner.class)
public class BingoReadyTest extends InBingo {

	@Test
	public void enteringLogsInWithTheServerBalance() {
		// Set before enter() so the login returns this balance.
		UserStore.get(Setting.USERID).balance = 12345;
		enter();
		assertEquals(12345, Setting.money);
	}

	@Test
	public void stakeAndCardsSetTheCost() {
		enter();
		// One tap at this spot raises the bet to 1000, and the report then shows 2000.
		d.tap(250, 440);
		assertEquals(1000, Bingo.bm.bet);
		assertTrue(d.report().contains("text \"2000\""));
		// Five more taps reach the 50000 cap and bring the maximum toast; one tap on the other
		// side then sets 10000.
		for (int i = 0; i < 5; i++)
			d.tap(250, 440);
		assertEquals(50000, Bingo.bm.bet);
		assertEquals("The bet is at its maximum.", d.toast());
		d.tap(150, 440);
		assertEquals(10000, Bingo.bm.bet);
		d.tap(540, 280);
		assertEquals(BingoPlayScreen.PlayType.two_cards, BingoPlayScreen.getPlayType());
		String r = d.report();
		assertTrue(r.contains("patch 1card 173 133 123 154") && r.contains("patch 2cards 463 99 154 192"));
	}

	@Test
	public void playJoinsARoundThatStartsAfterTheCountdown() {
		// A longer countdown leaves time to see it and to tap play a second time.
		BingoServer.countdownMillis = 1500;
		enter();
		long money = Setting.money;
		d.tap(600, 440);
		assertEquals(money - 500, Setting.money);
		d.runUntil("the countdown", 5, () -> d.report().contains("region time"));
		assertTrue(d.report().contains("text \"Player "));
		d.tap(600, 440);
		// Tapping play again during the countdown takes no more coins.
		assertEquals(money - 500, Setting.money);
		d.runUntil("entering", 10, () -> d.report().contains("Entering ..."));
		play();
		assertEquals(UserStore.get(Setting.USERID).balance, Setting.money);
		// The card list holds 25 entries, one per cell.
		assertEquals(25, Bingo.bm.table.size());
		assertNull(d.androidDialog());
	}

	@Test
	public void tooFewCoinsOffersCoins() {
		// 100 coins are below the 500 entry cost, and the flag makes the first attempt show
		// NotEnoughCoinsDialog; once it is closed, the next attempt opens the shop.
		UserStore.get(Setting.USERID).balance = 100;
		Setting.is_not_first_time_bingo_no_money = false;
		enter();
		d.tap(600, 440);
		assertTrue(d.top() instanceof NotEnoughCoinsDialog);
		d.tap(265, 330);
		d.tap(600, 440);
		assertTrue(d.top() instanceof BingoBuyDialog);
		assertEquals(100, Setting.money);
	}

	@Test
	public void patternSquareShowsTheWinningPatterns() {
		enter();
		d.tap(747, 143);
		assertTrue(d.top() instanceof BingoLayoutDialog);
		d.back();
		d.runUntil("the sheet to close", 5, () -> !(d.top() instanceof BingoLayoutDialog));
		play();
		d.tap(747, 143);
		assertTrue(d.top() instanceof BingoLayoutDialog);
	}

	@Test
	public void plusOpensTheCoinShop() {
		enter();
		d.tap(265, 22);
		assertTrue(d.top() instanceof BingoBuyDialog);
	}

	@Test
	public void homeLeavesForTheLobby() {
		enter();
		d.tap(40, 24);
		d.waitLoaded();
		assertTrue(d.screen() instanceof ChooseScreen);
		assertTrue(TcpConnection.socket.isClosed());
	}

	@Test
	public void lostConnectionRetriesOnceThenOffersReconnect() throws Exception {
		enter();
		loseTheServer();
		// The balance is changed while the link is down, so seeing 777 proves a new login
		// happened.
		UserStore.get(Setting.USERID).balance = 777;
		d.tap(535, 330);
		d.runUntil("a new login", 10, () -> Setting.money == 777);
		// The retry counter is back to 0 after a successful reconnect.
		assertEquals(0, LostConnectionDialog.retry);
		assertFalse(d.top() instanceof LostConnectionDialog);
		assertNull(d.androidDialog());
	}

	@Test
	public void skipAfterALostConnectionReturnsToTheLobby() throws Exception {
		enter();
		loseTheServer();
		d.tap(265, 330);
		d.waitLoaded();
		assertTrue(d.screen() instanceof ChooseScreen);
	}

	/** The link drops while the server can't be reached: one retry by itself, then the dialog. */
	private void loseTheServer() throws Exception {
		// Port 1 makes the automatic retry fail; the real port is restored once the dialog shows,
		// so its reconnect button can succeed.
		TcpConnection.port = 1;
		TcpConnection.socket.close();
		d.runUntil("the lost-connection dialog", 10, () -> d.top() instanceof LostConnectionDialog);
		TcpConnection.port = BingoServer.PORT;
	}
}
