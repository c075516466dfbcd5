/*
 * Drives the video poker screen end to end under Robolectric. Each test starts by tapping the
 * lobby's poker tile, then taps screen pixels and reads back what SpriteBatch.lastFrame() drew,
 * along with the money in Setting.money and in the server's UserStore. Frame lines are parsed for
 * card regions (cardsShown), font letters (text) and named regions (drawn). The shown cards are
 * then re-ranked with PokerRule to check the client's holds, its win flag and its collect amount.
 * Deal and draw share one button and wait until every card is face up. Fixed hands come from cards
 * pushed into SlotApi.pokerCards, which the double-up tests also use for the dealer and picked
 * cards.
 */
package com.callevex.slot.VideoPoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.callevex.slot.Driver;
import com.callevex.slot.Setting;
import com.callevex.slot.Screen.ChooseScreen;
import com.callevex.slot.Screen.PokerScreen;
import com.callevex.slot.Screen.Elements.Dialog.BuyDialog;
import com.callevex.slot.Screen.Elements.Dialog.NetWorkProblem;
import com.callevex.slot.Screen.Elements.Dialog.PokerExitDialog;

import servers.Servers;
import servers.SlotApi;
import servers.UserStore;

/** Video poker's jobs, tapped in screen pixels from the lobby's poker tile. */
@RunWith(RobolectricTestRunner.class)
public class VideoPokerTest {

	private Driver d;
	private PokerGameActors g;

	@Before
	public void openPoker() {
		// bet_money is static, so it is reset here to keep one test's bet from carrying into the
		// next.
		PokerGameActors.bet_money = 0;
		d = new Driver();
		d.tap(600, 240);
		d.waitLoaded();
		g = ((PokerScreen) d.screen()).getGameActors();
	}

	private long serverBalance() {
		return UserStore.get(Setting.USERID).balance;
	}

	/** Each face-up card drawn in the last frame, as figure * 100 + suit. */
	private static List<Integer> cardsShown() {
		List<Integer> cards = new ArrayList<Integer>();
		// Matches a figure region (an r or b prefix, then a number or j/q/k/a) only when a suit
		// region follows on the very next frame line, so a card counts only if both its face and
		// its suit are drawn.
		Matcher m = Pattern.compile("region [rb](\\d+|[jqka]) \\S+ \\S+ \\S+ \\S+\nregion (spades|hearts|clubs|diamonds) ")
				.matcher(String.join("\n", SpriteBatch.lastFrame()));
		while (m.find())
			cards.add(100 * ("jqka".indexOf(m.group(1)) >= 0 ? 11 + "jqka".indexOf(m.group(1)) : Integer.parseInt(m.group(1)))
					+ 15 + Arrays.asList("spades", "hearts", "clubs", "diamonds").indexOf(m.group(2)));
		return cards;
	}

	private static ArrayList<PokerCard> hand(List<Integer> cards) {
		ArrayList<PokerCard> hand = new ArrayList<PokerCard>();
		for (int c : cards)
			hand.add(new PokerCard(c / 100, c % 100));
		return hand;
	}

	/** The letters of the poker font drawn in the last frame, spaces left out. */
	private static String text() {
		StringBuilder sb = new StringBuilder();
		// Keeps only regions whose name is a single character, optionally after "payout".
		// indexOf(' ', 7) finds the space that ends that name, so the character just before it is
		// the letter. This is why the assertions compare joined words such as "TaptheDEALbutton".
		for (String line : SpriteBatch.lastFrame())
			if (line.matches("region (payout)?\\S \\S+ \\S+ \\S+ \\S+"))
				sb.append(line.charAt(line.indexOf(' ', 7) - 1));
		return sb.toString();
	}

	private boolean drawn(String name) {
		// The name must be followed by a space, so only an exact region or patch name matches.
		return SpriteBatch.lastFrame().stream().anyMatch(l -> l.matches("(region|patch) " + name + " .*"));
	}

	private boolean allUp() {
		for (PokerCardActor pca : g.pcas)
			if (!pca.isFontSide())
				return false;
		return true;
	}

	private void deal() {
		// The same button deals and draws. The wait ends once every card is face up and the draw
		// label is showing.
		d.tap(600, 440);
		d.runUntil("the dealt cards", 5, () -> allUp() && drawn("draw"));
	}

	private void draw() {
		d.tap(600, 440);
		// Ends once every card is face up and hold_bool has gone false.
		d.runUntil("the drawn cards", 5, () -> allUp() && !g.hold_bool);
		d.frame();
	}

	/** Deals and draws, keeping the suggested holds, until a hand wins. */
	private void playUntilWin() {
		// Gives up after 40 deal-and-draw rounds, so the assertion fails instead of looping
		// forever.
		for (int i = 0; i < 40 && !g.win.visible; i++) {
			deal();
			draw();
		}
		assertTrue(g.win.visible);
	}

	@Test
	public void betStepsUpAndDownWithinItsLimits() {
		// Seven taps down take the bet to its floor of 50, and a tap past the floor leaves the
		// minimum toast.
		for (int i = 0; i < 7; i++)
			d.tap(140, 440);
		assertEquals(50, PokerGameActors.bet_money);
		assertEquals("The bet is at its minimum.", d.toast());
		for (int i = 0; i < 7; i++)
			d.tap(260, 440);
		assertEquals(50000, PokerGameActors.bet_money);
		assertTrue(text().contains("50000"));
		assertEquals("The bet is at its maximum.", d.toast());
		// With the bet at 50000, tapping deal opens BuyDialog instead of dealing.
		d.tap(600, 440);
		assertTrue(d.top() instanceof BuyDialog);
	}

	@Test
	public void dealShowsTheServersHandTakesTheBetAndSuggestsHolds() {
		// Before the deal, five card1 regions are drawn.
		assertEquals(5, SpriteBatch.lastFrame().stream().filter(l -> l.startsWith("region card1 ")).count());
		long money = Setting.money;
		deal();
		List<Integer> shown = cardsShown();
		assertEquals(5, shown.size());
		assertEquals(5, shown.stream().distinct().count());
		assertTrue(text().contains("SelectwhichcardstoholdandthentapDRAW"));
		// The bet is taken at deal time, and the client balance must equal the server's.
		assertEquals(money - PokerGameActors.bet_money, Setting.money);
		assertEquals(serverBalance(), Setting.money);
		ArrayList<PokerCard> hand = hand(shown);
		// CheckResult gets a copy, which leaves hand in screen order for the index checks below.
		// Every card in the made hand must be pre-held, and every other card must not be.
		List<PokerCard> made = PokerRule.CheckResult(new ArrayList<PokerCard>(hand)).results;
		for (int i = 0; i < 5; i++)
			assertEquals(made.contains(hand.get(i)), g.pcas[i].isHold());
		d.run(1);
		// ChooseScreen.money_show must follow the new balance as well.
		assertEquals(Setting.money, ChooseScreen.money_show);
	}

	@Test
	public void drawReplacesTheCardsNotHeldAndPaysTheNamedHand() {
		deal();
		List<Integer> dealt = cardsShown();
		for (int i = 0; i < 5; i++)
			if (g.pcas[i].isHold() != i < 2)
				d.tap(100 + 150 * i, 190);
		long money = Setting.money;
		draw();
		List<Integer> now = cardsShown();
		for (int i = 0; i < 5; i++)
			assertEquals(i < 2, dealt.contains(now.get(i)));
		int result = PokerRule.CheckResult(hand(now)).result;
		assertEquals(result > 0, g.win.visible);
		// The pending win is PAYOUT times the bet, so Two Pair at a bet of 100 gives 2 * 100 =
		// 200, and a losing hand gives PAYOUT[0] = 0.
		assertEquals(PokerRule.PAYOUT[result] * PokerGameActors.bet_money, g.collect_money);
		assertTrue(text().contains(result > 0 ? PokerRule.getResultString(result).replace(" ", "") + "Wouldyouliketodoubleyourcoins?"
				+ g.collect_money : "TaptheDEALbutton"));
		// Nothing is paid at draw time; the win waits for collect or double-up.
		assertEquals(money, Setting.money);
	}

	@Test
	public void noThanksCollectsTheWin() {
		playUntilWin();
		long money = Setting.money;
		// No Thanks collects: the win is added on both the client and the server, and the deal
		// button returns.
		d.tap(200, 440);
		d.run(0.5);
		assertEquals(money + g.collect_money, Setting.money);
		assertEquals(serverBalance(), Setting.money);
		assertTrue(drawn("deal"));
	}

	@Test
	public void payoutShowsTheTableAndAnExampleOfTheTappedHand() {
		// The corner button toggles the pay table on and back off.
		d.tap(730, 20);
		assertTrue(drawn("titlepoker"));
		assertTrue(text().contains("FullHouse9X"));
		// Tapping the Full House row shows an example hand, which must itself rank as a full
		// house.
		d.tap(290, 320);
		d.run(1);
		assertEquals(PokerRule.FULL_HOUSE, PokerRule.CheckResult(hand(cardsShown())).result);
		d.tap(730, 20);
		assertTrue(drawn("deal"));
	}

	@Test
	public void leavingAsksFirstAndCollectsAPendingWin() {
		playUntilWin();
		long money = serverBalance();
		d.back();
		assertTrue(d.top() instanceof PokerExitDialog);
		// This button closes the exit dialog without leaving.
		d.tap(535, 380);
		d.run(0.5);
		assertFalse(d.top() instanceof PokerExitDialog);
		d.tap(40, 20);
		assertTrue(d.top() instanceof PokerExitDialog);
		// This button leaves, and leaving must collect the pending win on the server.
		d.tap(265, 380);
		d.waitLoaded();
		d.run(0.5);
		assertTrue(d.screen() instanceof ChooseScreen);
		assertEquals(money + g.collect_money, serverBalance());
		assertEquals(serverBalance(), Setting.money);
	}

	@Test
	public void plusOpensTheCoinShop() {
		d.tap(267, 20);
		assertTrue(d.top() instanceof BuyDialog);
	}

	@Test
	public void reconnectReplaysTheDealAfterANetworkProblem() {
		long money = Setting.money;
		// With HTTP stopped, the deal ends in NetWorkProblem. After the restart, the dialog's
		// button at (535, 380) retries, and the bet must be taken only once.
		Servers.stopHttp();
		d.tap(600, 440);
		d.runUntil("the network problem", 40, () -> d.top() instanceof NetWorkProblem);
		Servers.startAll();
		d.tap(535, 380);
		d.runUntil("the dealt cards", 10, () -> allUp() && drawn("draw"));
		assertEquals(5, cardsShown().size());
		assertEquals(money - PokerGameActors.bet_money, Setting.money);
		assertEquals(serverBalance(), Setting.money);
	}

	@Test
	public void reconnectReplaysTheCollect() {
		playUntilWin();
		long money = serverBalance();
		Servers.stopHttp();
		d.tap(200, 440);
		// The collect must land exactly once after the retry, and PokerCardActor.canTurn must be
		// set again.
		d.runUntil("the network problem", 40, () -> d.top() instanceof NetWorkProblem);
		Servers.startAll();
		d.tap(535, 380);
		d.run(1);
		assertEquals(money + g.collect_money, serverBalance());
		assertEquals(serverBalance(), Setting.money);
		assertTrue(PokerCardActor.canTurn);
	}

	/** The server deals a pair of jacks, which is held and drawn to: a win. */
	private void winWithJacks() {
		// The jacks are the only scoring cards, so the suggested holds keep them and the hand wins
		// at least Jacks or Better.
		SlotApi.pokerCards.add(new PokerCard[] { new PokerCard(PokerRule.J, PokerRule.SPADES), new PokerCard(PokerRule.J, PokerRule.HEARTS),
				new PokerCard(PokerRule.P2, PokerRule.CLUBS), new PokerCard(PokerRule.P5, PokerRule.DIAMONDS), new PokerCard(PokerRule.P9, PokerRule.CLUBS) });
		deal();
		draw();
		assertTrue(g.win.visible);
	}

	@Test
	public void doubleUpDoublesOnAHigherCardAndLosesOnALowerOne() {
		winWithJacks();
		int prize = g.collect_money;
		// A dealer five against a picked king doubles the prize. The second round, king against
		// three, loses it and returns to dealing.
		doubleAgainst(PokerRule.P5, PokerRule.K);
		assertEquals(2 * prize, g.collect_money);
		assertTrue(g.win.visible);
		assertTrue(text().contains("Tryagainanddoubleyourcoins?"));
		long money = Setting.money;
		d.tap(200, 440);
		d.run(0.5);
		assertEquals(money + 2 * prize, Setting.money);
		assertEquals(serverBalance(), Setting.money);
		winWithJacks();
		doubleAgainst(PokerRule.K, PokerRule.P3);
		assertFalse(g.win.visible);
		assertTrue(drawn("deal"));
	}

	/** Doubles, the server's dealer card and the card the player picks being of these figures. */
	private void doubleAgainst(int dealer, int picked) {
		// The dealer card is queued first and the picked card second, matching their shown
		// positions 0 and 1.
		SlotApi.pokerCards.add(new PokerCard[] { new PokerCard(dealer, PokerRule.CLUBS), new PokerCard(picked, PokerRule.HEARTS) });
		d.tap(600, 440);
		d.run(0.6);
		assertTrue(text().contains("Pickacard.Beatthe"));
		// x 250 is the slot of card 1 in the 100 + 150 * i layout, where the picked card is
		// checked.
		d.tap(250, 190);
		d.runUntil("the double", 5, this::allUp);
		d.frame();
		List<Integer> shown = cardsShown();
		assertEquals(100 * dealer + PokerRule.CLUBS, (int) shown.get(0));
		assertEquals(100 * picked + PokerRule.HEARTS, (int) shown.get(1));
	}
}
