/*
 * Plays the slot screens end to end through Driver, tapping pixel positions and waiting with
 * runUntil. The slot server answers each spin with the next reels queued in SlotApi.reels, in
 * order. Each test starts from a fresh Driver with that queue cleared. enter reaches machine 1
 * past the help pages, spin queues reels and taps the spin button, and stopped waits for the
 * wheels. Most tests end by checking that Setting.money equals the server user's balance, which
 * shows a charge or payout reached both sides.
 */
package com.callevex.slot.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.callevex.slot.Driver;
import com.callevex.slot.Setting;
import com.callevex.slot.StatisticsSetting;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Screen.Elements.Dialog.BuyDialog;
import com.callevex.slot.Screen.Elements.Dialog.EndBonusGameDialog;
import com.callevex.slot.Screen.Elements.Dialog.EndSpinBonusDialog;
import com.callevex.slot.Screen.Elements.Dialog.FiveInaRowxDialog;
import com.callevex.slot.Screen.Elements.Dialog.LevelUpDialog;
import com.callevex.slot.Screen.Elements.Dialog.NetWorkProblem;
import com.callevex.slot.Screen.Elements.Dialog.NotEnoughCoinsDialog;
import com.callevex.slot.Screen.Elements.Dialog.PayOutDialog;
import com.callevex.slot.Screen.Elements.Dialog.RanOutOfCoinsDialog;
import com.callevex.slot.Screen.Elements.Dialog.SpinBonus;
import com.callevex.slot.Screen.Elements.Dialog.SpinFinishDialog;
import com.callevex.slot.Screen.Elements.Dialog.StartBounsGameDialog;
import com.callevex.slot.Screen.Elements.Dialog.UnlockANewLevelDialog;
import com.callevex.slot.data.LevelUnlockData;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.tournament.TournamentScreen;

import servers.Servers;
import servers.SlotApi;
import servers.SocialService;
import servers.UserStore;

/**
 * The slot jobs tapped as a person would, with the stand-in slot server
 * answering; where an outcome is rare the test sets the server's next reels ([reel][row]).
 */
@RunWith(RobolectricTestRunner.class)
public class SlotJobsTest {

	/** No two neighbouring reels share a symbol: nothing wins. */
	static final int[][] BLANK = { { 3, 4, 5 }, { 6, 7, 8 }, { 9, 10, 11 }, { 3, 4, 5 }, { 6, 7, 8 } };
	/** Three 11s on the middle line pay 4 a coin of bet on machine 1. */
	static final int[][] THREE = { { 4, 11, 5 }, { 8, 11, 9 }, { 10, 11, 3 }, { 4, 6, 5 }, { 8, 7, 9 } };
	/**
	 * Symbol 1 on reels 0, 2 and 4, one per reel, which is three scatters and starts the free
	 * spins.
	 */
	static final int[][] SCATTERS = { { 1, 4, 5 }, { 6, 7, 8 }, { 9, 1, 10 }, { 3, 4, 5 }, { 6, 7, 1 } };
	/**
	 * Five 11s across the middle line, a five-in-a-row.
	 */
	static final int[][] FIVE = { { 4, 11, 5 }, { 8, 11, 9 }, { 10, 11, 3 }, { 4, 11, 5 }, { 8, 11, 9 } };
	/**
	 * Three 2s on the middle line of the first three reels, enough to open a bonus game.
	 */
	static final int[][] BONUS = { { 4, 2, 5 }, { 8, 2, 9 }, { 10, 2, 11 }, { 4, 6, 5 }, { 8, 7, 9 } };

	private Driver d;

	@Before
	public void launch() {
		// The reel queue is static and outlives a test, so leftovers would otherwise answer this
		// test's first spins.
		SlotApi.reels.clear();
		d = new Driver();
	}

	private UserStore.User user() {
		return UserStore.get(Setting.USERID);
	}

	private SlotMachine machine() {
		return ((PlayScreen) d.screen()).getMachine();
	}

	/** Lobby, slot tile, the first machine; a touch skips each of the three help pages. */
	private SlotMachine enter() {
		d.tap(120, 240);
		d.waitLoaded();
		d.tap(137, 150);
		for (int i = 0; i < 3; i++)
			d.tap(400, 240);
		d.waitLoaded();
		return machine();
	}

	/** The server's next reels, then a tap on spin until the wheels stop. */
	private void spin(int[][]... reels) {
		for (int[][] r : reels)
			SlotApi.reels.add(r);
		d.tap(610, 460);
		stopped();
	}

	private void stopped() {
		d.runUntil("the wheels to stop", 30, () -> machine().getStatus() == SlotMachine.MachineStatus.Stoped);
		// Half a second more after the stop, so the payout and any dialog that follows are handled
		// before the test asserts.
		d.run(0.5);
	}

	@Test
	public void loginShowsTheServersBalanceLevelAndExp() {
		user().balance = 12345;
		user().exp = 1000;
		// Destroying the activity and building a new Driver forces a new login, which reads the
		// server values set above.
		d.controller.pause().stop().destroy();
		d = new Driver();
		d.run(3);
		assertEquals(12345, Setting.money);
		assertEquals(2, Setting.level);
		assertEquals(600, Setting.residue);
		String shown = d.report();
		// Passing the whole report as the message shows the drawn frame if any header region is
		// missing.
		assertTrue(shown, shown.contains("region b5 124 450") && shown.contains("region 2 526 446") && shown.contains("region 6 601 447"));
	}

	@Test
	public void timeBonusWheelPaysThenCountsDown() {
		long before = Setting.money;
		d.tap(728, 455);
		assertTrue(d.top() instanceof SpinBonus);
		d.tap(440, 235);
		d.runUntil("the prize", 20, () -> d.top() instanceof EndSpinBonusDialog);
		assertTrue(Setting.money > before);
		assertEquals(user().balance, Setting.money);
		d.tap(400, 322);
		d.run(1);
		assertFalse(d.top() instanceof EndSpinBonusDialog);
		// A second press right after the prize finds the bonus counting down and only shows a
		// toast.
		d.tap(728, 455);
		assertEquals("The bonus is not ready yet.", d.toast());
	}

	@Test
	public void machineListPagesShowsLocksAndComingSoonAndEntersAnOpenMachine() {
		d.tap(120, 240);
		d.waitLoaded();
		assertFalse(MainScreen.buttons[0].locked);
		d.tap(312, 150);
		assertEquals("This machine unlocks at level 2.", d.toast());
		d.tap(775, 240);
		d.run(1);
		d.tap(137, 150);
		// The expected level is read from LevelUnlockData for position 9 rather than written out,
		// so the check follows the data table.
		assertEquals("This machine unlocks at level " + LevelUnlockData.data[Setting.Position2Stage(9)] + ".", d.toast());
		d.tap(775, 240);
		d.run(1);
		d.tap(775, 240);
		d.run(1);
		d.tap(312, 330);
		assertEquals("Coming soon!", d.toast());
		// Three pages back lead to the first page, where the first tile opens machine 1.
		for (int page = 0; page < 3; page++) {
			d.tap(25, 240);
			d.run(1);
		}
		d.tap(137, 150);
		assertTrue(d.screen() instanceof PlayScreen);
		assertEquals(1, MainScreen.Stage);
	}

	@Test
	public void helpShowsOnTheFirstEntryOnly() {
		d.tap(120, 240);
		d.waitLoaded();
		d.tap(137, 150);
		assertTrue(d.report().contains("help1.jpg"));
		for (int i = 0; i < 3; i++)
			d.tap(400, 240);
		d.waitLoaded();
		d.back();
		d.waitLoaded();
		d.tap(137, 150);
		// The report covers the current frame only, so no help image means the second entry went
		// straight to the machine.
		assertFalse(d.report().contains("help1.jpg"));
	}

	@Test
	public void spinIsChargedScoredAndPaid() {
		enter();
		long before = Setting.money;
		spin(THREE);
		// THREE pays 4 at this bet on 15 lines. The stake is 15, so the balance moves by -15 + 4
		// and exp equals the 15 staked.
		assertEquals(4, StatisticsSetting.total_winnings);
		assertEquals(before - 15 + 4, Setting.money);
		assertEquals(user().balance, Setting.money);
		assertEquals(15, Setting.exp);
	}

	@Test
	public void linesBetAndMaxBetSetTheStake() {
		enter();
		d.tap(85, 460);
		// From 15 lines the lines button wraps to 1, and the bet button steps 0 to 1 and wraps
		// back to 0.
		assertEquals(1, StatisticsSetting.spin_line[0]);
		d.tap(226, 460);
		assertEquals(1, SlotMachine.bet);
		d.tap(226, 460);
		assertEquals(0, SlotMachine.bet);
		d.tap(404, 460);
		assertEquals(15, StatisticsSetting.spin_line[0]);
		long before = Setting.money;
		spin(BLANK);
		// After max bet the charge is bets[1] per line times 15 lines, so max bet set both the bet
		// and the lines.
		assertEquals(before - SlotMachine.bets[1] * 15, Setting.money);
		assertEquals(user().balance, Setting.money);
	}

	@Test
	public void autoSpinRunsUntilStoppedOrShortOfCoins() {
		enter();
		for (int i = 0; i < 10; i++)
			SlotApi.reels.add(BLANK);
		long spins = StatisticsSetting.number_of_spins;
		d.tap(760, 460);
		d.runUntil("three spins", 30, () -> StatisticsSetting.number_of_spins >= spins + 3);
		d.tap(760, 460);
		stopped();
		long last = StatisticsSetting.number_of_spins;
		// Five more seconds with the spin count unchanged show that no further spin started.
		d.run(5);
		assertEquals(last, StatisticsSetting.number_of_spins);
		// it also stops itself when the coins run short
		Setting.money = user().balance = 5;
		d.tap(760, 460);
		d.runUntil("the out-of-coins dialog", 10, () -> d.top() instanceof NotEnoughCoinsDialog);
		// The auto spin button showing again means auto spin ended on the coin shortfall.
		assertTrue(((PlayScreen) d.screen()).autospinButton.visible);
	}

	@Test
	public void scattersGiveFreeSpinsThatEndWithTheirTotal() {
		SlotMachine m = enter();
		long before = Setting.money;
		// The scatter spin, then five free spins in which only the fourth lands THREE, so the
		// free-spin total is 4 and the scatter spin's 15 is the only charge.
		spin(SCATTERS, BLANK, BLANK, THREE, BLANK, BLANK);
		d.runUntil("the free spins to end", 60, () -> d.top() instanceof SpinFinishDialog);
		assertEquals(5, StatisticsSetting.free_spins);
		assertEquals(4, m.money_spin);
		assertEquals(before - 15 + 4, Setting.money);
		assertEquals(user().balance, Setting.money);
		d.tap(400, 380);
		d.run(1);
		assertFalse(d.top() instanceof SpinFinishDialog);
		assertFalse(SlotMachine.freeSpin);
	}

	/** Every kind of bonus game (by machine) opens on three bonus symbols, plays and pays what the server paid. */
	@SuppressWarnings("unchecked")
	@Test
	public void bonusGamesPlayAndPay() {
		// the tournament's machine, for a member of the slot club
		JSONObject member = new JSONObject();
		member.put("doodleId", Setting.USERID);
		member.put("userName", "Tester");
		// Registering the user with the social service makes the player a member, so the
		// tournament screen opens.
		SocialService.handle("CreateId", member);
		((ChooseScreen) d.screen()).gotoToutnament();
		d.runUntil("the tournament", 10, () -> d.screen() instanceof TournamentScreen);
		d.waitLoaded();
		d.tap(412, 440);
		playBonus(0);
		assertEquals(25, user().weeklyBet); // the tournament counts the stake
		d.back();
		d.waitLoaded();
		d.back();
		d.waitLoaded();
		d.tap(120, 240);
		d.waitLoaded();
		// Each machine is entered straight through GotoPlay and left with back.
		for (int stage : new int[] { 1, 3, 5, 8, 12, 15, 17 }) {
			((MainScreen) d.screen()).GotoPlay(stage);
			playBonus(stage);
			d.back();
			d.waitLoaded();
		}
	}

	private void playBonus(int stage) {
		d.runUntil("machine " + stage, 30, () -> d.screen() instanceof PlayScreen);
		for (int i = 0; i < 3; i++)
			d.tap(400, 240);
		d.waitLoaded();
		spin(BONUS);
		// Balance and winnings are taken after the triggering spin, so the differences below cover
		// only the bonus game.
		long left = Setting.money, won = StatisticsSetting.total_winnings;
		d.runUntil("the bonus game at " + stage, 10, () -> d.top() instanceof xDialog);
		// Some machines show a start dialog before the game and others open the game at once.
		if (d.top() instanceof StartBounsGameDialog)
			d.tap(400, 380);
		d.run(1);
		Object game = d.top();
		d.back();
		// Back must not close a bonus game that is under way.
		assertEquals("back is ignored at " + stage, game, d.top());
		// a tap on every piece of the board, row by row, until the game ends; a tap while a
		// piece still turns is ignored, so the board is gone over again
		for (int pass = 0; pass < 5 && d.top() == game; pass++)
			for (int y = 420; y > 100 && d.top() == game; y -= 100)
				for (int x = 100; x < 770 && d.top() == game; x += 45) {
					d.tap(x, y);
					d.run(0.1);
				}
		d.runUntil("the bonus result at " + stage, 20, () -> d.top() instanceof EndBonusGameDialog);
		d.tap(400, 380);
		d.run(2);
		// What the server added during the game must equal what the client counted as won.
		assertEquals("machine " + stage, user().balance - left, StatisticsSetting.total_winnings - won);
		assertEquals("machine " + stage, user().balance, Setting.money);
	}

	@Test
	public void levelUpPaysAndUnlocksTheNextMachine() {
		enter();
		// Only the server's exp is raised. The spin's answer brings it to the client, and with the
		// 15 staked it reaches level 2.
		user().exp = 399;
		spin(BLANK);
		assertTrue(d.top() instanceof LevelUpDialog);
		assertEquals(2, Setting.level);
		d.tap(400, 380);
		d.run(1);
		assertTrue(d.top() instanceof UnlockANewLevelDialog);
		// The unlock dialog's left button leads to the machine list, where the next machine's tile
		// is now open.
		d.tap(265, 380);
		d.waitLoaded();
		assertTrue(d.screen() instanceof MainScreen);
		assertFalse(MainScreen.buttons[1].locked);
		assertEquals(user().balance, Setting.money);
	}

	@Test
	public void fiveInARowIsCelebrated() {
		enter();
		spin(FIVE);
		assertTrue(d.top() instanceof FiveInaRowxDialog);
		d.tap(400, 380);
		d.run(1);
		assertEquals(user().balance, Setting.money);
	}

	@Test
	public void outOfCoinsOffersASmallerStakeThenTheCoinShop() {
		enter();
		// Max bet first, so 10 coins fall short of the stake.
		d.tap(404, 460);
		Setting.money = user().balance = 10;
		d.tap(610, 460);
		d.run(1);
		assertTrue(d.top() instanceof NotEnoughCoinsDialog);
		SlotApi.reels.add(BLANK);
		// Accepting the smaller stake spins at bet 0 on 10 lines, which uses all 10 coins.
		d.tap(535, 380);
		stopped();
		assertEquals(0, Setting.money);
		assertEquals(0, SlotMachine.bet);
		assertEquals(10, StatisticsSetting.spin_line[0]);
		d.tap(610, 460);
		d.run(1);
		// With no coins left, a spin now offers the coin shop instead of a smaller stake.
		assertTrue(d.top() instanceof RanOutOfCoinsDialog);
		d.tap(400, 380);
		d.run(1);
		assertTrue(d.top() instanceof BuyDialog);
	}

	@Test
	public void payTableHasTwoPages() {
		enter();
		d.tap(730, 20);
		d.run(1);
		assertTrue(d.top() instanceof PayOutDialog);
		assertTrue(d.report().contains("paytable1_.jpg"));
		// A tap at the right edge turns to the second page, and the top-right tap closes the
		// table.
		d.tap(775, 240);
		assertTrue(d.report().contains("paytable2_.jpg"));
		d.tap(725, 50);
		d.run(1);
		assertFalse(d.top() instanceof PayOutDialog);
	}

	@Test
	public void settingsAndStatisticsOutliveARestart() {
		enter();
		spin(THREE);
		d.tap(620, 25);
		d.run(1);
		boolean sound = !Setting.isSoundOn;
		d.tap(480, 233);
		d.tap(700, 85);
		d.run(1);
		StatisticsSetting.editor = null; // an earlier test's app may hold it
		d.back();
		d.waitLoaded();
		d.controller.pause().stop().destroy();
		// a new process starts from nothing
		StatisticsSetting.number_of_spins = StatisticsSetting.total_winnings = 0;
		Setting.isSoundOn = !sound;
		d = new Driver();
		// One spin of THREE: one spin counted and 4 won.
		assertEquals(1, StatisticsSetting.number_of_spins);
		assertEquals(4, StatisticsSetting.total_winnings);
		assertEquals(sound, Setting.isSoundOn);
	}

	@Test
	public void serverDownShowsNetworkProblemAndReconnectFinishesTheSpin() {
		enter();
		long before = Setting.money;
		Servers.stopHttp();
		d.tap(610, 460);
		d.runUntil("the network problem", 30, () -> d.top() instanceof NetWorkProblem);
		Servers.startAll();
		SlotApi.reels.add(BLANK);
		// After the servers restart, the dialog's retry sends the spin again, and it is charged
		// only once.
		d.tap(535, 380);
		stopped();
		assertEquals(before - 15, Setting.money);
		assertEquals(user().balance, Setting.money);
	}
}
