/*
 * Drives a bingo round through the play screen. Each test enters the ready screen, starts a round
 * with play(), then checks called balls, daubs, claims, the end-of-round dialogs, the called-board
 * panel, leaving, and recovery after the socket closes. Tests that change BingoServer.ballMillis
 * do it before enter() to set how fast balls come; InBingo's setup puts it back to 100 ms.
 * Assertions read static state (BingoPlayScreen.round and board, Setting.money) and what the
 * driver's frame report lists.
 */
package com.callevex.slot.Bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.callevex.slot.Setting;

import servers.BingoServer;
import servers.UserStore;

/** The play screen's jobs, in a round joined from the ready screen. */
@RunWith(RobolectricTestRunner.class)
public class BingoPlayTest extends InBingo {

	@Test
	public void ballsRollInAndAreMarkedOneBallLate() {
		BingoServer.ballMillis = 1000; // the room info comes with the first ball, after the switch
		enter();
		BingoPlayScreen s = play();
		d.runUntil("two balls", 10, () -> BingoPlayScreen.round == 2);
		// Marking lags the display by one ball: the first number is already on the board, while
		// the second is only shown as text.
		assertTrue(BingoPlayScreen.board[s.Target.get(0)]);
		assertFalse(BingoPlayScreen.board[s.Target.get(1)]);
		assertTrue(d.report().contains("text \"" + s.Target.get(1) + "\""));
		// The player count and bingo_left come from the room info that arrives with the first
		// ball.
		assertEquals(1, BingoReadyScreen.player_number);
		assertEquals(1, BingoReadyScreen.bingo_left);
		assertTrue(d.report().contains("text \"Player "));
	}

	@Test
	public void daubOnACalledNumberStays() {
		enter();
		BingoPlayScreen s = play();
		// Entries of 0 in the card list are skipped, so the wait ends only on a real number that
		// has been called.
		d.runUntil("a called number on the card", 60, () -> Bingo.bm.table.stream().anyMatch(n -> n > 0 && BingoPlayScreen.board[n]));
		int p = 0;
		// p walks the cells with column p % 5 and row p / 5, and p == 12 (column 2, row 2, the
		// centre) is skipped; for example p = 7 is column 2, row 1.
		while (p == 12 || !BingoPlayScreen.board[number(p % 5, p / 5)])
			p++;
		daub(s.table.bc, p % 5, p / 5);
		assertTrue(s.table.bc.statu_map(p));
		// A second daub on a called number must not toggle the mark off.
		daub(s.table.bc, p % 5, p / 5);
		assertTrue(s.table.bc.statu_map(p));
	}

	@Test
	public void badClaimsAreWarnedThenMarked() {
		// With a minute between balls, none is called during the test, so every daub is on an
		// uncalled number.
		BingoServer.ballMillis = 60000;
		enter();
		BingoPlayScreen s = play();
		daub(s.table.bc, 0, 0);
		// The first claim with a bad daub shows InvalidDaubsDialog, the second a warning, and the
		// third marks the card over.
		tap(s.table.button_bingo);
		assertTrue(d.top() instanceof InvalidDaubsDialog);
		d.tap(400, 340);
		daub(s.table.bc, 0, 0);
		tap(s.table.button_bingo);
		assertTrue(d.top() instanceof BadBingoWarnDialog);
		d.tap(400, 330);
		d.runUntil("the warning to close", 5, () -> !(d.top() instanceof BadBingoWarnDialog));
		tap(s.table.button_bingo);
		assertTrue(s.table.is_your_card_over());
		assertTrue(d.report().contains("region badbingo"));
	}

	@Test
	public void goodClaimIsPaidAndTheRoundEndsWithItsResult() {
		enter();
		// Read after enter(), so this is the balance from the login, before the round's cost is
		// taken.
		long money = Setting.money;
		BingoPlayScreen s = play();
		BingoPlayScreen.BingoCard bc = s.table.bc;
		// Each pass waits for a ball, daubs every called cell not yet daubed, then tries the 13
		// line codes; line stays true for a code only if every cell on that line is daubed.
		for (boolean line = false; !line;) {
			nextBall();
			for (int col = 0; col < 5; col++)
				for (int row = 0; row < 5; row++)
					if (!bc.statu_map[col][row] && BingoPlayScreen.board[number(col, row)])
						daub(bc, col, row);
			for (int code = 1; code <= 13 && !line; code++) {
				line = true;
				for (int p = 0; p < 25; p++)
					line &= !inLine(code, p % 5, p / 5) || bc.statu_map(p);
			}
		}
		tap(s.table.button_bingo);
		d.runUntil("the result", 10, () -> d.top() instanceof ResultDialog);
		assertTrue(d.report().contains("region titlebingo"));
		// The entry cost of 500 is taken and the first-place prize of 5000 is paid.
		assertEquals(money - 500 + 5000, Setting.money);
		assertEquals(UserStore.get(Setting.USERID).balance, Setting.money);
		assertTrue(d.report().contains("text \"Great! You won 1st place Bingo!\""));
		assertTrue(d.report().contains("text \"And you recieved 5000 coins!\""));
	}

	@Test
	public void roundEndShowsGameOverThenResultThenTheReadyScreen() {
		// Balls every 10 ms use up the round quickly, so it ends with no claim.
		BingoServer.ballMillis = 10;
		enter();
		play();
		d.runUntil("game over", 10, () -> d.top() instanceof GameOverDialog);
		d.runUntil("the result", 10, () -> d.top() instanceof ResultDialog);
		assertTrue(d.report().contains("Game is over! Good luck next time!"));
		d.tap(400, 330);
		d.runUntil("the ready screen", 5, () -> d.screen() instanceof BingoReadyScreen);
	}

	@Test
	public void moreShowsTheCalledBoardAndATapOnItHidesIt() {
		enter();
		BingoPlayScreen s = play();
		float x = s.table.bc.x;
		tap(s.more_or_less);
		assertTrue(s.biao.visible);
		// Opening the called board shifts the card 20 px left; the board's region is drawn at 665,
		// 15.
		assertEquals(x - 20, s.table.bc.x, 0);
		assertTrue(d.report().contains("region biao 665 15"));
		d.tap(700, 240);
		assertFalse(s.biao.visible);
		assertEquals(x, s.table.bc.x, 0);
	}

	@Test
	public void homeAsksBeforeLeavingTheRound() {
		// Slow balls keep the round running while the exit dialog is open.
		BingoServer.ballMillis = 60000;
		enter();
		BingoPlayScreen s = play();
		d.tap(40, 24);
		assertTrue(d.top() instanceof BingoPlayExitDialog);
		// One button of the exit dialog closes it and stays in the round; the other, tapped at
		// 492, leaves for the ready screen.
		d.tap(535, 330);
		assertFalse(d.top() instanceof BingoPlayExitDialog);
		assertSame(s, d.screen());
		d.tap(40, 24);
		d.tap(265, 330);
		assertTrue(d.screen() instanceof BingoReadyScreen);
	}

	@Test
	public void reconnectInARoundRestoresTheCalledBoard() throws Exception {
		enter();
		BingoPlayScreen s = play();
		d.runUntil("called balls", 10, () -> BingoPlayScreen.round == 3);
		// The board is copied, then cleared, so a full board afterwards can only come from the
		// reconnect.
		boolean[] called = BingoPlayScreen.board.clone();
		Arrays.fill(BingoPlayScreen.board, false);
		TcpConnection.socket.close();
		d.runUntil("the board again", 10, () -> {
			for (int n = 1; n <= 75; n++)
				if (called[n] && !BingoPlayScreen.board[n])
					return false;
			return true;
		});
		assertSame(s, d.screen());
		assertNull(d.androidDialog());
	}

	@Test
	public void reconnectBeforeTheFirstBallClosesItsProgress() throws Exception {
		BingoServer.ballMillis = 60000;
		enter();
		BingoPlayScreen s = play();
		// The old socket is kept so the wait below can tell a new connection from it.
		Socket lost = TcpConnection.socket;
		lost.close();
		d.runUntil("a new connection", 10, () -> TcpConnection.socket != lost && TcpConnection.socket.isConnected());
		// The progress shown while reconnecting must close even though no ball has come yet.
		d.runUntil("the progress to close", 5, () -> d.androidDialog() == null);
		assertSame(s, d.screen());
	}
}
