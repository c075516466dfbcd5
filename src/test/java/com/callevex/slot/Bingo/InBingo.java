package com.callevex.slot.Bingo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;

import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.callevex.slot.Driver;
import com.callevex.slot.SlotGame;

import servers.BingoServer;

/** Starts the program with the stand-in up; enters bingo where the code has its place for it. */
public abstract class InBingo {

	Driver d;

	@Before
	public void start() {
		BingoServer.countdownMillis = 300;
		BingoServer.ballMillis = 100;
		Bingo.bm.bet = 0;
		BingoPlayScreen.setPlayType(BingoPlayScreen.PlayType.one_card);
		LostConnectionDialog.retry = 0;
		TcpConnection.port = BingoServer.PORT;
		TcpConnection.close_connection(); // an earlier test's link ends as the program's would
		d = new Driver();
	}

	/** What ChooseScreen.gotoPlayBingo does, then the screen loads and logs in. */
	void enter() {
		BingoReadyScreen.setNotLoaded();
		d.activity.slotgame.switchScreen(SlotGame.BingoReady);
		d.waitLoaded();
		d.run(0.2);
	}

	/** Play on the ready screen, then the countdown, until the round's play screen has loaded. */
	BingoPlayScreen play() {
		d.tap(600, 440);
		d.runUntil("the round", 30, () -> d.screen() instanceof BingoPlayScreen);
		d.waitLoaded();
		return (BingoPlayScreen) d.screen();
	}

	void tap(Actor a) {
		d.tap(a.x + a.width / 2, 480 - a.y - a.height / 2);
	}

	/** Taps a card's cell: column 0 (B) is on the left, row 0 at the bottom. */
	void daub(BingoPlayScreen.BingoCard card, int col, int row) {
		d.tap(card.x + 15 + (col + 0.5f) * 56, 480 - card.y - 25 - (row + 0.5f) * 56);
	}

	/** The number the server's card list holds for that cell (list index 20 - 5 col + row). */
	static int number(int col, int row) {
		return Bingo.bm.table.get(20 - 5 * col + row);
	}

	/** Whether a cell is on the line a claim names with this code. */
	static boolean inLine(int code, int col, int row) {
		if (code <= 5)
			return row == 5 - code;
		if (code <= 10)
			return col == code - 6;
		if (code == 11)
			return col == row;
		if (code == 12)
			return col == 4 - row;
		return col % 4 == 0 && row % 4 == 0 || col == 2 && row == 2;
	}

	/** Runs frames, without waiting between them, until the play screen shows the next ball. */
	void nextBall() {
		int seen = BingoPlayScreen.round;
		long end = System.currentTimeMillis() + 10000;
		while (BingoPlayScreen.round == seen) {
			assertTrue("no ball came", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}
}
