/*
 * Drives the Texas poker screens with Driver taps and drags. Results are read from two places: the
 * draw list of the last frame, from SpriteBatch.lastFrame, and the room state the table last
 * received, from TexasPokerStage.lastRoomModel. Setup shortens the poker server's timings and
 * switches to the poker screen. Teardown logs in again and leaves until the server answers a plain
 * login. Some tests play hands against the server's computer players. Others build a table locally
 * from a RoomModel decoded from JSON and feed it preflop, flop and showDown directly.
 */
package com.callevex.slot.TexasPoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.simple.JSONValue;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.callevex.slot.Driver;
import com.callevex.slot.Setting;
import com.callevex.slot.SlotGame;
import com.callevex.slot.Screen.ChooseScreen;
import com.callevex.slot.Screen.Elements.Dialog.BuyDialog;
import com.callevex.slot.TexasPoker.Communication.RoomModel;
import com.callevex.slot.TexasPoker.Communication.TexasCommunication;
import com.callevex.slot.TexasPoker.Dialog.BuyInGameDialog;
import com.callevex.slot.TexasPoker.Dialog.LeaveTableDialog;
import com.callevex.slot.TexasPoker.Dialog.TexasPokerExitDialog;
import com.callevex.slot.TexasPoker.Dialog.TexasPokerLostConnectionDialog;
import com.callevex.slot.TexasPoker.Dialog.WaitNextRoundDialog;
import com.callevex.slot.TexasPoker.game.Seat;
import com.callevex.slot.TexasPoker.game.stage.BuyInStage;
import com.callevex.slot.TexasPoker.game.stage.TexasPokerStage;
import com.callevex.slot.TexasPoker.utils.TPUtils;

import servers.TexasPokerServer;
import servers.UserStore;

/**
 * Texas poker's jobs, started where the program has them, SlotGame.switchScreen(TexasPoker),
 * against the stand-in server with its computer players; taps in screen pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class TexasPokerTest {

	private Driver d;

	@Before
	public void openPoker() {
		// Heartbeat, ready, computer-move and showdown delays are cut short, so hands finish well
		// inside the 120-second waits.
		TexasPokerServer.heartbeatMillis = 300;
		TexasPokerServer.readyMillis = 200;
		TexasPokerServer.botMillis = 100;
		TexasPokerServer.showdownMillis = 800;
		d = new Driver();
		d.activity.slotgame.switchScreen(SlotGame.TexasPoker);
		d.waitLoaded();
	}

	/**
	 * Leaves the table for good: the server keeps a dropped player's seat, so a new connection takes the
	 * player's place (and seat, if it is kept) and leaves until the server answers a plain login.
	 */
	@After
	public void leaveTheServer() {
		// The answer starts as the reconnect value, so at least one connect-and-leave always runs.
		for (String answer = "reconnect_success_2"; answer.equals("reconnect_success_2");) {
			TexasCommunication last = new TexasCommunication();
			last.Connect();
			answer = last.Login(Setting.USERID).api;
			last.Leave_room();
		}
	}

	/** The draw list line of the last frame that starts with this, or null. */
	private static String drawn(String start) {
		// Lines are trimmed before matching, and the first match is returned.
		for (String line : SpriteBatch.lastFrame())
			if (line.trim().startsWith(start))
				return line.trim();
		return null;
	}

	private void assertDrawn(String start) {
		assertTrue(start + " is not drawn\n" + d.report(), drawn(start) != null);
	}

	private void assertTop(Class<?> top) {
		assertTrue(top.getSimpleName() + " is not on top\n" + d.report(), top.isInstance(d.top()));
	}

	/** Taps the middle of the drawn region or patch of this name. */
	private void tapOn(String name) {
		String[] w = drawn(name).split(" ");
		// The drawn line's fields 2 to 5 are x, y, width and height with y counted from the
		// bottom. 480 minus y minus half the height gives a tap y from the top, so x 100, y 40, w
		// 60, h 20 is tapped at 130, 430.
		d.tap(Float.parseFloat(w[2]) + Float.parseFloat(w[4]) / 2, 480 - Float.parseFloat(w[3]) - Float.parseFloat(w[5]) / 2);
	}

	private static int count(String start) {
		int n = 0;
		for (String line : SpriteBatch.lastFrame())
			n += line.trim().startsWith(start) ? 1 : 0;
		return n;
	}

	private static RoomModel room() {
		return TexasPokerStage.lastRoomModel;
	}

	private static RoomModel.PlayerModel me() {
		// Position is 1-based and 0 means watching, so the player's model is players[position -
		// 1], or null when there is no room or no seat.
		return room() == null || room().position == 0 ? null : room().players.get((int) room().position - 1);
	}

	/** A room state as the server sends it, the player in seat 1; a seat is "" (free) or "stack;bet;state;hand;hand_info". */
	private static RoomModel room(String state, long pot, long highBet, String board, String winInfo, String... seats) {
		String bets = "", gamblers = "";
		for (int i = 0; i < 9; i++) {
			// A limit of -1 keeps empty trailing fields, so "1000;0;" still splits into three
			// parts.
			String[] s = (i < seats.length ? seats[i] : "").split(";", -1);
			bets += (i > 0 ? "," : "") + (s.length > 1 ? s[1] : "0");
			// Fewer than two fields makes a free seat, "{}". Hand and hand_info stay empty unless
			// the fourth and fifth fields give them.
			gamblers += (i > 0 ? "," : "") + (s.length < 2 ? "{}" : "{'uid':'p" + i + "','name':'P" + i + "','title':'name_or_last','state':'" + s[2]
					+ "','buyin':" + s[0] + ",'facebookid':'','photo':0,'hand':[" + (s.length > 3 ? s[3] : "") + "],'hand_info':[" + (s.length > 4 ? s[4] : "") + "]}");
		}
		// Money 1000, position 1 and blind 200 are fixed. Single quotes become double quotes only
		// at the end, so the JSON can be written inline.
		return (RoomModel) new RoomModel().decode(JSONValue.parse(("{'money':1000,'position':1,'counter':1,'ovo':false,'state':'" + state
				+ "','dealer_position':1,'pot':" + pot + ",'high_bet':" + highBet + ",'blind':200,'bets':[" + bets + "],'board':[" + board
				+ "],'win_info':[" + winInfo + "],'gamblers':[" + gamblers + "]}").replace('\'', '"')));
	}

	/** The table the program builds from a room state, with no server room behind it. */
	private TexasPokerStage table(String... seats) {
		// The room goes through enterRoom as a server answer would, and then the stage the screen
		// made current is returned.
		TexasPokerScreen.currentInstance.enterRoom(room("ready", 0, 0, "", "", seats));
		return TexasPokerStage.currInstance;
	}

	private void until(String what, BooleanSupplier condition) {
		d.runUntil(what, 120, condition);
	}

	private void playNow() {
		d.tap(590, 420);
		// Play now joins a room, and the table comes on top while the player still only watches.
		until("the table", () -> d.top() instanceof TexasPokerStage);
	}

	/** As an observer: taps a free seat's "sit" tip, then "buy in" at the slider's place. */
	private void sit() {
		tapOn("region sit");
		assertTop(BuyInGameDialog.class);
		d.tap(535, 360);
		until("a seat", () -> me() != null);
		d.run(0.1);
	}

	/** sit(), then waits until the player is in the game (after the wait dialog, if the seat came mid-hand). */
	private void sitIn() {
		sit();
		// me() is not null here, since sit already waited for a seat.
		until("a place in the game", () -> d.top() instanceof TexasPokerStage && !me().state.equals("waiting_next_game"));
	}

	@Test
	public void stakesFollowTheSliderAndPlayNowNeedsTheMinimumBuyIn() {
		assertTop(BuyInStage.class);
		assertDrawn("text \"$100/$200\"");
		assertDrawn("text \"$2K/$4K\"");
		// At the far right of the slider the stakes are higher than the player can afford: the
		// playnowno patch shows, and play now stays on the buy-in stage.
		d.drag(300, 335, 100, 335);
		assertDrawn("text \"$1/$2\"");
		assertDrawn("text \"$20/$40\"");
		d.drag(160, 335, 700, 335);
		assertDrawn("text \"$50K/$100K\"");
		assertDrawn("text \"$1M/$2M\"");
		assertDrawn("patch playnowno");
		d.tap(590, 420);
		d.run(1);
		assertTop(BuyInStage.class);
	}

	@Test
	public void thePlusOpensTheCoinShop() {
		d.tap(267, 22);
		assertTop(BuyDialog.class);
	}

	@Test
	public void backAndHomeLeaveForTheLobby() {
		d.back();
		d.waitLoaded();
		assertTrue(d.screen() instanceof ChooseScreen);
		d.activity.slotgame.switchScreen(SlotGame.TexasPoker);
		d.waitLoaded();
		d.tap(40, 23);
		assertTop(TexasPokerExitDialog.class);
		d.tap(265, 380);
		d.waitLoaded();
		assertTrue(d.screen() instanceof ChooseScreen);
	}

	@Test
	public void playNowSeatsThePlayerAsAnObserver() {
		playNow();
		// Position 0: in the room, but not in a seat.
		assertEquals(0, room().position);
		assertDrawn("region sit");
		assertDrawn("region avatar");
		assertEquals(UserStore.get(Setting.USERID).balance, Setting.money);
	}

	@Test
	public void buyInTakesTheChosenAmountFromTheBalance() {
		playNow();
		long money = Setting.money;
		tapOn("region sit");
		assertDrawn("text \"Your Account Balance:$" + money + "\"");
		d.drag(250, 275, 480, 275);
		assertDrawn("text \"$4000\"");
		d.tap(535, 360);
		until("a seat", () -> me() != null);
		assertEquals(money - 4000, Setting.money);
		assertEquals(money - 4000, UserStore.get(Setting.USERID).balance);
		// The seat's stack plus its current bet adds back any blind already taken, which together
		// equal the 4000 bought in.
		assertEquals(4000, me().buyin + room().bets.get((int) room().position - 1));
	}

	@Test
	public void aSeatedPlayerIsDealtInAndGetsTheTurn() {
		playNow();
		sitIn();
		until("my cards", () -> drawn("region cardsblank 41") != null);
		until("my turn", () -> me().state.equals("waiting_client"));
		d.run(0.1);
		assertDrawn("patch buttonleft2 ");
	}

	/** On each of the player's turns, the next action not yet tried that the bar offers; all-in last. */
	@Test
	public void eachActionGoesToTheServerOnThePlayersTurn() {
		playNow();
		sit();
		Set<String> done = new HashSet<String>();
		// At most 30 turns to try all five actions; each turn picks the first action that the bet
		// state allows and that has not been done yet.
		for (int turn = 0; done.size() < 5 && turn < 30; turn++) {
			until("my turn", () -> me() != null && me().state.equals("waiting_client"));
			final long counter = room().getCounter();
			long high = room().high_bet, bet = room().bets.get((int) room().position - 1), stack = me().buyin;
			// The minimum raise target is twice the high bet, or the blind when nobody has bet: a
			// high bet of 200 gives 400, and 0 gives 200.
			long to = Math.max(2 * high, room().blind_bet);
			String action;
			if (high == bet && !done.contains("check")) {
				action = "check";
				d.tap(555, 452);
			} else if (high > bet && stack >= high && !done.contains("call")) {
				action = "call";
				d.tap(555, 452);
			} else if (!done.contains("raise") && stack + bet > to) {
				action = "raise";
				d.tap(735, 452);
				assertDrawn("text \"$" + to + "\"");
				d.tap(705, 458);
			} else if (done.size() < 4 || !done.contains("fold")) {
				action = "fold";
				d.tap(225, 452);
			} else {
				action = "all_in";
				// A stack short of the high bet makes the call button an all-in. Otherwise the
				// raise slider is dragged to its top for the whole stack.
				if (stack < high)
					d.tap(555, 452);
				else {
					d.tap(735, 452);
					d.drag(770, 300, 770, 30);
					assertDrawn("text \"$" + (stack + bet) + "\"");
					d.tap(705, 458);
				}
			}
			// The room counter rises with each server update, so this waits for the answer to this
			// action.
			until("the server's answer", () -> room().getCounter() > counter);
			long left = me().buyin;
			if (action.equals("check"))
				assertEquals(stack, left);
			else if (action.equals("call"))
				assertEquals(stack - (high - bet), left);
			else if (action.equals("raise"))
				assertEquals(stack - (to - bet), left);
			else if (action.equals("fold"))
				assertDrawn("text \"fold\" 3"); // the player's own place, at x 330
			else
				assertTrue(left == 0 && me().title.equals("all_in"));
			done.add(action);
		}
		assertEquals(5, done.size());
	}

	/** Call any, then check/fold on and off, in another player's turn: the player's own turn then waits for a tap. */
	@Test
	public void aPreselectionTakenBackSendsNothingOnTheTurn() {
		TexasPokerServer.botMillis = 1500;
		playNow();
		sitIn();
		while (true) {
			// The player calls through each own turn until another player's turn shows both
			// preselection buttons.
			until("a turn", () -> me().state.equals("waiting_client") || drawn("region callany") != null && drawn("region checkfold") != null);
			if (!me().state.equals("waiting_client"))
				break;
			final long counter = room().getCounter();
			d.tap(555, 452);
			until("the server's answer", () -> room().getCounter() > counter);
		}
		tapOn("region callany");
		tapOn("region checkfold");
		tapOn("region checkfold");
		until("my turn", () -> me().state.equals("waiting_client"));
		long counter = room().getCounter();
		// A second with no counter change shows that nothing was sent for the player.
		d.run(1);
		assertEquals(counter, room().getCounter());
	}

	@Test
	public void theTableFollowsAHandFromTheFlopToTheWinner() {
		playNow();
		until("a new hand", () -> room().game_state.equals("ready"));
		// slow computer players while the flop is looked at
		TexasPokerServer.botMillis = 1000;
		until("the flop", () -> room().game_state.equals("flop"));
		long pot = room().pot;
		d.run(1.5);
		assertEquals(3, count("region cardsblank") - count("region cardsblank 41"));
		assertDrawn("text \"" + pot + "\" 380 359");
		TexasPokerServer.botMillis = 100;
		until("a showdown at the river", () -> room().game_state.equals("show_down") && room().board.size() == 5);
		d.run(1.5);
		assertEquals(1, count("text \"Winner\""));
		assertDrawn("region winani");
		// win_info winners are 1-based seat numbers, so the first winner's model is at index
		// winner - 1.
		RoomModel.PlayerModel winner = room().players.get((int) (long) room().win_info.winners.get(0) - 1);
		assertDrawn("text \"" + TPUtils.getHandInfoStr(winner.hand_info.type) + "\"");
	}

	@Test
	public void leavingTheTableReturnsTheChipsAndOpensTheLobby() {
		playNow();
		long money = Setting.money;
		sitIn();
		d.back();
		assertTop(LeaveTableDialog.class);
		// The first button closes the dialog and keeps the seat; the table's top-left button
		// reopens it and the other button confirms.
		d.tap(572, 143);
		d.run(0.5);
		assertTop(TexasPokerStage.class);
		d.tap(40, 41);
		assertTop(LeaveTableDialog.class);
		d.tap(395, 310);
		d.waitLoaded();
		assertTrue(d.screen() instanceof ChooseScreen);
		long balance = UserStore.get(Setting.USERID).balance;
		// The balance may come back up to 200 short, the blind, if one was taken before leaving.
		assertTrue(balance >= money - 200 && balance <= money);
		// The lobby's money catches up with the server balance later, so it is waited for.
		d.runUntil("the balance in the lobby", 10, () -> Setting.money == balance);
	}

	@Test
	public void aPlayerWhoSitsDuringAHandWaitsForTheNextOne() {
		playNow();
		until("a new hand", () -> room().game_state.equals("ready"));
		// slow computer players, so the hand is still on when the seat is taken
		TexasPokerServer.botMillis = 1000;
		until("the flop", () -> room().game_state.equals("flop"));
		sit();
		assertEquals("waiting_next_game", me().state);
		assertTop(WaitNextRoundDialog.class);
		TexasPokerServer.botMillis = 100;
		d.tap(582, 143);
		d.run(0.5);
		assertTop(TexasPokerStage.class);
		until("my cards in the next hand", () -> drawn("region cardsblank 41") != null);
	}

	@Test
	public void aSilentServerBringsTheLostConnectionDialogAndReconnectKeepsTheSeat() {
		playNow();
		sitIn();
		long position = room().position;
		// With heartbeats off, the advanced timer lets the client notice the silence at once.
		TexasPokerServer.heartbeatMillis = 0;
		TexasPokerScreen.currentInstance.heart_jump_timer = 25; // as if 25 s had gone by without one
		until("the lost-connection dialog", () -> d.top() instanceof TexasPokerLostConnectionDialog);
		d.back();
		assertTop(TexasPokerLostConnectionDialog.class);
		TexasPokerServer.heartbeatMillis = 300;
		// Heartbeats are back on before the reconnect tap, so the new connection holds; the seat
		// position must match the one before the drop.
		d.tap(535, 330);
		d.run(0.5);
		assertTop(TexasPokerStage.class);
		until("my turn", () -> me().state.equals("waiting_client"));
		assertEquals(position, TPUtils.myself.getPosition());
		assertDrawn("patch buttonleft2 ");
	}

	/** Another connection of the same user takes over; the dropped observer reconnects, leaves and goes back to the lobby. */
	@Test
	public void aDroppedConnectionOfAnObserverEndsInTheLobby() {
		playNow();
		TexasCommunication elsewhere = new TexasCommunication();
		elsewhere.Connect();
		elsewhere.Login(Setting.USERID);
		// The second login of the same user drops this client's connection.
		until("the lobby", () -> d.screen() instanceof ChooseScreen);
	}

	/**
	 * The client's TableFullDialog opens only for a seat given as position 0, which it never asks for; a seat taken
	 * while the buy-in dialog shows is answered with position 0, and the player goes on watching, coins untouched.
	 */
	@Test
	public void aSeatTakenMeanwhileLeavesThePlayerWatching() {
		d.drag(300, 335, 100, 335);
		playNow();
		tapOn("region sit");
		TexasCommunication other = new TexasCommunication();
		other.Connect();
		other.Login("other player");
		other.Enter_Room(1);
		// The other user takes the seat the sit tip offered while this player's buy-in dialog is
		// open.
		other.Sit_Down(Seat.seatPosition + 1, 20);
		d.tap(535, 360);
		d.run(1);
		assertEquals(0, room().position);
		assertEquals(UserStore.get(Setting.USERID).balance, Setting.money);
		assertTop(TexasPokerStage.class);
		assertDrawn("region sit");
		other.Leave_room();
	}

	@Test
	public void theCallButtonOffersWhatTheBetToMatchAllows() {
		// With a stack of 1000 and 200 to match, call and raise are offered. With 100 the call
		// becomes all-in and raise goes away. With 200 already bet it becomes check.
		TexasPokerStage table = table("1000;0;waiting_room", "1000;0;waiting_room");
		table.preflop(room("pre_flop", 0, 200, "", "", "1000;0;waiting_client", "1000;200;call"));
		d.run(0.1);
		assertDrawn("region call 550");
		assertDrawn("region raise 695");
		table.preflop(room("pre_flop", 0, 200, "", "", "100;0;waiting_client", "1000;200;call"));
		d.run(0.1);
		assertDrawn("region allin 550");
		assertEquals(null, drawn("region raise"));
		table.preflop(room("pre_flop", 0, 200, "", "", "1000;200;waiting_client", "1000;200;call"));
		d.run(0.1);
		assertDrawn("region check 550");
	}

	@Test
	public void theRaiseRunsFromTheMinimumRaiseToAllIn() {
		TexasPokerStage table = table("1000;0;waiting_room", "1000;0;waiting_room");
		// With 100 already in and a high bet of 200 the slider starts at 400. Its top is the stack
		// plus the bet, 1100, which shows the all-in animation.
		table.preflop(room("pre_flop", 0, 200, "", "", "1000;100;waiting_client", "1000;200;call"));
		d.run(0.1);
		d.tap(735, 452);
		assertDrawn("text \"$400\"");
		d.drag(770, 300, 770, 30);
		assertDrawn("text \"$1100\"");
		assertDrawn("region allinani");
		// A stack of 300 cannot reach 400, so the raise starts at the whole 300.
		table.preflop(room("pre_flop", 0, 200, "", "", "300;0;waiting_client", "1000;200;call"));
		d.run(0.1);
		d.tap(735, 452);
		assertDrawn("text \"$300\"");
		// On the flop with no bet, the minimum raise is the blind, 200.
		table.flop(room("flop", 0, 0, "['c',2],['s',5],['h',7]", "", "1000;0;waiting_client", "1000;0;check"));
		d.run(0.1);
		d.tap(735, 452);
		assertDrawn("text \"$200\"");
	}

	@Test
	public void theShowdownSplitsTheMainPotAndShowsTheWinningHand() {
		TexasPokerStage table = table("900;0;waiting_room", "800;0;waiting_room", "1000;0;waiting_room");
		// Two winners get 150 each and 200 of the 500 pot stays shown. A second later their stacks
		// read 800 + 150 = 950 and 1000 + 150 = 1150.
		table.showDown(room("show_down", 500, 0, "['c',2],['s',5],['h',7],['d',9],['c',14]", "[300,[1,2,3],[2,3]]",
				"900;0;call;['s',3],['h',4]",
				"800;0;call;['s',13],['h',12];1,[['c',14],['s',13],['h',12],['d',9],['h',7]]",
				"1000;0;call;['d',13],['c',12];1,[['c',14],['d',13],['c',12],['d',9],['h',7]]"));
		d.run(2.2);
		assertEquals(1, count("text \"Winner\""));
		assertEquals(2, count("region winani"));
		assertEquals(2, count("text \"150\""));
		assertDrawn("text \"200\" 380 359");
		assertDrawn("text \"high card\"");
		assertEquals(2, count("region cardshadows"));
		// Five board cards plus four hole cards.
		assertEquals(5 + 4, count("region cardsblank"));
		d.run(1);
		assertDrawn("text \"950\"");
		assertDrawn("text \"1150\"");
	}
}
