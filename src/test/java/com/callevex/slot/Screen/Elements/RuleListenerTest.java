/*
 * Checks RuleListener's line, bonus and scatter scoring against the pay table that SetPayOut loads
 * for a stage. Results are also read from the static arrays the listener fills as it scores. Each
 * test loads the table before it creates the listener.
 */
package com.callevex.slot.Screen.Elements;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Line scoring of the reels (tournament table, stage 0). */
public class RuleListenerTest {

	@Test
	public void wildsExtendRunsAndTheRunBreaksOnAnotherSymbol() {
		RuleListener.PayOut.SetPayOut(0);
		RuleListener rule = new RuleListener();
		int[][] r = RuleListener.PayOut.Revenue;
		// The pay column is run length minus one: 0,0,5,5 counts four fives before the 3 ends the
		// run, so it pays Revenue[5][3] and conn records 4.
		assertEquals(r[5][3], rule.CheckRevenue(0, 0, 5, 5, 3));
		assertEquals(4, RuleListener.conn[RuleListener.connNum]);
		assertEquals(r[7][4], rule.CheckRevenue(7, 0, 7, 7, 0));
		assertEquals(7, RuleListener.FiveInARowCard[RuleListener.connNum]);
		// Two leading 0s followed by a 1 pay as a pair of 0s, Revenue[0][1], not as 1s.
		assertEquals(r[0][1], rule.CheckRevenue(0, 0, 1, 5, 5));
		// A different symbol on the second reel leaves a run of one, which pays nothing.
		assertEquals(0, rule.CheckRevenue(4, 6, 4, 4, 4));
	}

	@Test
	public void bonusNeedsThreeAndScattersCountAnywhere() {
		RuleListener.PayOut.SetPayOut(3);
		RuleListener rule = new RuleListener();
		// Two bonus symbols (2) return 0. Three 2s on reels 0, 2 and 4 return 3, so the three need
		// not be next to each other.
		assertEquals(0, rule.CheckBonus(2, 2, 5, 6, 7));
		assertEquals(3, rule.CheckBonus(2, 5, 2, 6, 2));
		int[][] m = new int[5][3];
		m[0][2] = 1;
		m[3][0] = 1;
		m[4][1] = 1;
		// Three 1s on three different reels pay Revenue[1][2]. FreeSpinPos holds each reel's row
		// of a 1, or -1 for a reel with none, so reel 0 gives row 2 and reel 1 gives -1.
		assertEquals(RuleListener.PayOut.Revenue[1][2], rule.CheckFreeSpin(m));
		assertEquals(2, RuleListener.FreeSpinPos[0]);
		assertEquals(-1, RuleListener.FreeSpinPos[1]);
		m[1][0] = m[1][1] = m[2][2] = 1; // six cells, two on one reel
		// With 1s now on all five reels the pay moves to column 4.
		assertEquals(RuleListener.PayOut.Revenue[1][4], rule.CheckFreeSpin(m));
	}
}
