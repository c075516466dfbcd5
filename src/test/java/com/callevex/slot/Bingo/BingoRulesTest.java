/*
 * Tests the rules the play screen's jobs rest on: each card's numbers drawn in their column
 * ranges, daubs held pending on uncalled numbers, the line code sent with a claim for each of the
 * 13 lines, and the server turning down a claim on numbers it never called. Cells are addressed
 * with InBingo's daub, number and inLine helpers.
 */
package com.callevex.slot.Bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.BingoServer;

/** The rules the play screen's jobs rest on: card layout, daubs and the claim's line code. */
@RunWith(RobolectricTestRunner.class)
public class BingoRulesTest extends InBingo {

	@Test
	public void bothCardsShowTheirNumbersInBingoColumns() {
		BingoPlayScreen.setPlayType(BingoPlayScreen.PlayType.two_cards);
		enter();
		BingoPlayScreen s = play();
		int[] shown = new int[2];
		// Each report entry gives a number, then x, y and width; the cell's centre is x plus half
		// the width.
		Matcher m = Pattern.compile("text \"(\\d+)\" (\\d+) (\\d+) (\\d+)").matcher(d.report());
		while (m.find()) {
			int n = Integer.parseInt(m.group(1)), x = Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4)) / 2;
			// Only text with y up to 340 is taken as a card cell.
			if (Integer.parseInt(m.group(3)) > 340)
				continue;
			BingoPlayScreen.BingoCard card = x < 400 ? s.table.bc : s.table.bc2;
			// Each column is 56 px wide after a 15 px margin; for example an offset of 130 is
			// column 2, which must hold 31 to 45.
			int col = (int) (x - card.x - 15) / 56;
			assertTrue(n + " in column " + col, n > 15 * col && n <= 15 * col + 15);
			shown[card == s.table.bc ? 0 : 1]++;
		}
		// Each card shows 24 numbers, since the centre cell has none.
		assertEquals("[24, 24]", Arrays.toString(shown));
	}

	@Test
	public void daubsOnUncalledNumbersStayPendingUntilTheirBallIsMarked() {
		BingoServer.ballMillis = 60000;
		enter();
		BingoPlayScreen.BingoCard bc = play().table.bc;
		daub(bc, 2, 2);
		assertFalse(bc.statu_map_touched[2][2]);
		// A daub on an uncalled number is only pending; a second daub at 716 clears it.
		daub(bc, 0, 0);
		assertTrue(bc.statu_map_touched[0][0]);
		assertFalse(bc.statu_map[0][0]);
		daub(bc, 0, 0);
		assertFalse(bc.statu_map_touched[0][0]);
		// an early daub counts once its ball is marked, which is when the next ball shows
		daub(bc, 0, 2);
		// The numbers are queued on the server, so they are the next two balls called.
		Bingo.bm.targets.add(number(0, 2));
		Bingo.bm.targets.add(number(0, 3));
		d.runUntil("its ball", 10, () -> BingoPlayScreen.round == 1);
		assertFalse(bc.statu_map[0][2]);
		d.runUntil("the next ball", 10, () -> BingoPlayScreen.round == 2);
		assertTrue(bc.statu_map[0][2]);
	}

	@Test
	public void eachLineIsClaimedWithItsCode() throws Exception {
		BingoServer.ballMillis = 60000;
		enter();
		play();
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Captures every byte the client sends from here on.
		TcpConnection.dos = new DataOutputStream(sent);
		for (int code = 1; code <= 13; code++) {
			// A fresh screen for each code gives an undaubed card.
			BingoPlayScreen s = new BingoPlayScreen(d.activity.slotgame);
			d.activity.slotgame.setScreen(s);
			d.waitLoaded();
			// Every number counts as called on the client, so every daub is accepted.
			Arrays.fill(BingoPlayScreen.board, true);
			for (int col = 0; col < 5; col++)
				for (int row = 0; row < 5; row++)
					if (inLine(code, col, row))
						daub(s.table.bc, col, row);
			tap(s.table.button_bingo);
			String last = sent.toString("UTF-8");
			// The claim is the last JSON object in the captured bytes.
			JSONObject claim = (JSONObject) JSONValue.parse(last.substring(last.lastIndexOf('{')));
			assertEquals("bingo", claim.get("api"));
			assertEquals((long) code, claim.get("l"));
		}
	}

	@Test
	public void claimOnNumbersTheServerDidNotCallIsABadBingo() {
		BingoServer.ballMillis = 60000;
		enter();
		BingoPlayScreen s = play();
		// Only the client's board is filled; the server never called these numbers, so it rejects
		// the claim.
		Arrays.fill(BingoPlayScreen.board, true);
		for (int col = 0; col < 5; col++)
			daub(s.table.bc, col, 4);
		tap(s.table.button_bingo);
		d.runUntil("the verdict", 5, () -> d.report().contains("region badbingo"));
		assertTrue(s.table.is_your_card_over());
		assertNull(d.androidDialog());
	}
}
