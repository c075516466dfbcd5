package com.callevex.slot.Screen.Elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.callevex.slot.Driver;
import com.callevex.slot.Setting;
import com.callevex.slot.StatisticsSetting;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.Screen.Elements.Dialog.LevelUpDialog;
import com.callevex.slot.supplement.xDialog;

import servers.SlotApi;
import servers.UserStore;

/** The machine's rules on machine 1, with the stand-in server answering the reels ([reel][row]) a test sets. */
@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

	static final int[][] BLANK = { { 3, 4, 5 }, { 6, 7, 8 }, { 9, 10, 11 }, { 3, 4, 5 }, { 6, 7, 8 } };
	static final int[][] SCATTERS = { { 1, 4, 5 }, { 6, 7, 8 }, { 9, 1, 10 }, { 3, 4, 5 }, { 6, 7, 1 } };

	private Driver d;

	@Before
	public void enter() {
		SlotApi.reels.clear();
		d = new Driver();
		d.tap(120, 240);
		d.waitLoaded();
		Setting.is_help_finished = true;
		d.tap(137, 150);
		d.waitLoaded();
	}

	private SlotMachine machine() {
		return ((PlayScreen) d.screen()).getMachine();
	}

	private UserStore.User user() {
		return UserStore.get(Setting.USERID);
	}

	private void spin(int[][]... reels) {
		for (int[][] r : reels)
			SlotApi.reels.add(r);
		machine().Start();
		d.runUntil("the wheels to stop", 30, () -> machine().getStatus() == SlotMachine.MachineStatus.Stoped);
		d.run(0.5);
	}

	@Test
	public void stakeAndFreeSpinBranches() {
		SlotMachine m = machine();
		long before = Setting.money;
		// lines and bet hold still while the wheels roll
		SlotApi.reels.add(SCATTERS);
		m.Start();
		m.addBet();
		m.addLineNum();
		assertEquals(0, SlotMachine.bet);
		assertEquals(15, StatisticsSetting.spin_line[0]);
		assertEquals(before - 15, Setting.money);
		// the player leaves during the free spins and finds the rest on return, played without a stake
		d.runUntil("the free spins", 30, () -> SlotMachine.freeSpin);
		d.back();
		d.waitLoaded();
		assertTrue(StatisticsSetting.free_spin[0] > 0);
		for (int i = 0; i < 5; i++)
			SlotApi.reels.add(BLANK);
		d.tap(137, 150);
		d.waitLoaded();
		assertTrue(SlotMachine.freeSpin);
		d.runUntil("the free spins to end", 60, () -> !SlotMachine.freeSpin);
		assertEquals(before - 15, Setting.money);
		assertEquals(user().balance, Setting.money);
		assertEquals(0, StatisticsSetting.free_spin[0]);
	}

	@Test
	public void onlyThePlayedLinesScoreTimesTheBet() {
		// on machine 1, 3,3,3 on line 1 pays 50; 3,3 on lines 14 and 15 pays 5 each
		int[][] reels = { { 4, 3, 5 }, { 8, 3, 9 }, { 10, 3, 11 }, { 4, 6, 5 }, { 8, 7, 9 } };
		machine().maxBet();
		spin(reels);
		assertEquals(2 * 60, StatisticsSetting.total_winnings);
		for (int i = 1; i < 15; i++)
			machine().addLineNum();
		spin(reels);
		assertEquals(2 * 60 + 2 * 55, StatisticsSetting.total_winnings);
		assertEquals(user().balance, Setting.money);
	}

	@Test
	public void levelUpPaysOnceAndTheServerBalanceComesAfterIt() {
		Setting.exp = user().exp = 1299;
		Setting.UpdateExp();
		long before = Setting.money;
		user().balance += 1000; // a credit the client learns with the spin's answer
		spin(BLANK);
		assertEquals(3, Setting.level);
		assertTrue(d.top() instanceof LevelUpDialog);
		d.run(2);
		assertEquals(before - 15 + 200, Setting.money);
		// level 3 unlocks no machine: skip only closes
		d.tap(400, 380);
		d.run(1);
		assertFalse(d.top() instanceof xDialog);
		assertEquals(before + 1000 - 15 + 200, Setting.money);
		assertEquals(user().balance, Setting.money);
	}
}
