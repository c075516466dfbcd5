/*
 * Checks PokerRule's ranking, payout table and result names on fixed five-card hands. The hand
 * helper builds each hand from two-letter text, and the made helper reads back the cards
 * CheckResult keeps as the made hand. The first test plays one hand per rank from LOSE up to Royal
 * Flush, so each rank index, its PAYOUT entry and its name must line up. The second test covers
 * the ace-low straight, the lack of any wrap past the ace, and which cards are kept for a pair,
 * two pairs or trips.
 */
package com.callevex.slot.VideoPoker;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/** Ranking a five-card hand and its pay (jacks or better), as the client shows and the server pays. */
public class PokerRuleTest {

	/** Cards written as figure and suit, e.g. "Th Jh Qh Kh Ah". */
	private static ArrayList<PokerCard> hand(String cards) {
		ArrayList<PokerCard> hand = new ArrayList<PokerCard>();
		for (String c : cards.split(" "))
			hand.add(new PokerCard("23456789TJQKA".indexOf(c.charAt(0)) + 2, "shcd".indexOf(c.charAt(1)) + 15));
		return hand;
	}

	private static String made(PokerRule.PokerResult r) {
		StringBuilder sb = new StringBuilder();
		for (PokerCard c : r.results)
			sb.append("23456789TJQKA".charAt(c.Figure - 2));
		return sb.toString();
	}

	@Test
	public void everyHandIsRankedAndPaidByTheTable() {
		String[] hands = { "2c 7d 9h Jd As", "Jd 3c Jh 8s 5d", "4s 9h 4d 9c Kd", "6c 6h 2d 6s 9h", "7c 8d 9h Ts Jc",
				"2h 9h 4h Kh 7h", "Qs Qd 5c 5h Qh", "8c 8d 8h 8s 3d", "5d 6d 7d 8d 9d", "Kh Ah Qh Th Jh" };
		int[] pays = { 0, 1, 2, 3, 4, 6, 9, 25, 50, 250 };
		String[] names = { "you lose", "Jacks or Better", "Two Pair", "Three of a Kind", "Straight", "Flush", "Full House",
				"Four of a Kind", "Straight Flush", "Royal Flush" };
		for (int i = 0; i < hands.length; i++) {
			int result = PokerRule.CheckResult(hand(hands[i])).result;
			// Hand i must rank exactly i, so the hands array is in rank order and index 0 is LOSE.
			assertEquals(hands[i], i, result);
			assertEquals(pays[i], PokerRule.PAYOUT[result]);
			assertEquals(names[i], PokerRule.getResultString(result));
		}
	}

	@Test
	public void edgesOfTheRanking() {
		assertEquals(PokerRule.STRAIGHT, PokerRule.CheckResult(hand("As 2d 3c 4h 5s")).result);
		assertEquals(PokerRule.STRAIGHT_FLUSH, PokerRule.CheckResult(hand("Ac 2c 3c 4c 5c")).result);
		// Q K A 2 3 is not a straight, because the ace counts low only in A-2-3-4-5.
		assertEquals(PokerRule.LOSE, PokerRule.CheckResult(hand("Qs Kd Ac 2h 3s")).result);
		// A pair of tens still loses, yet CheckResult reports the pair as its made cards.
		PokerRule.PokerResult tens = PokerRule.CheckResult(hand("Ts 4d Tc 8h 2s"));
		assertEquals(PokerRule.LOSE, tens.result);
		assertEquals("TT", made(tens));
		assertEquals("QQ", made(PokerRule.CheckResult(hand("Qs 4d Qc 8h 2s"))));
		assertEquals("3399", made(PokerRule.CheckResult(hand("9s 3d Kc 9h 3s"))));
		assertEquals("666", made(PokerRule.CheckResult(hand("6c Ah 6d 6s 9h"))));
	}
}
