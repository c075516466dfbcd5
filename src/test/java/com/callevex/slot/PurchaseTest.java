/*
 * Buys coin packs end to end. Setup takes the activity through pause, stop, restart, start and
 * resume, opens the coin shop and asks for its first pack. That leaves the buy dialog open and the
 * balance unchanged. Each test then completes an order through the billing service's test hook. It
 * waits for the coins to arrive and checks that the client's balance agrees with the server's user
 * store.
 */
package com.callevex.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.callevex.slot.Screen.Elements.Dialog.BuyDialog;
import com.doodlemobile.inapp.BillingService;

import servers.Servers;
import servers.UserStore;

/** Coin packs bought end to end. Billing answers unpaid; only the test completes an order. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private Driver d;
	/**
	 * Balance before any purchase, taken in setup; both tests measure coins added against it.
	 */
	private long money;

	/** After Home and back, the coin shop, and its first pack (660000 coins) asked for: the store answers unpaid. */
	@Before
	public void askForTheFirstPack() {
		d = new Driver();
		// Going round the lifecycle first means the shop is reached after a Home-and-back, not
		// straight from launch.
		d.controller.pause().stop().restart().start().resume();
		money = Setting.money;
		d.tap(110, 459);
		d.tap(700, 150);
		d.run(0.5);
		assertEquals(money, Setting.money);
		assertTrue(d.top() instanceof BuyDialog);
	}

	@Test
	public void paidPackIsReportedOnceAndTheBalanceGrows() {
		// The same product and order id are delivered again at the end of this test, so that
		// second delivery is a duplicate of this one.
		BillingService.completePurchaseForTest("coins_1", "order-" + Setting.USERID, System.currentTimeMillis(), null);
		d.runUntil("coins added", 5, () -> Setting.money == money + 660000);
		assertEquals(UserStore.get(Setting.USERID).balance, Setting.money);
		assertFalse(d.top() instanceof BuyDialog);
		assertNull(d.androidDialog());
		assertTrue(PlatformSetting.Paid);
		// A repeat of the order already paid: the balance must stay one pack higher, not two.
		BillingService.completePurchaseForTest("coins_1", "order-" + Setting.USERID, System.currentTimeMillis(), null);
		d.run(1);
		assertEquals(money + 660000, Setting.money);
	}

	@Test
	public void reportIsSentAgainUntilTheServerAnswers() {
		// With HTTP stopped the coin report cannot reach the server, so the balance stays put and
		// the report shows the pending "[Adding Coins]" job. The finally block restarts every
		// server so later tests are not left offline.
		Servers.stopHttp();
		try {
			BillingService.completePurchaseForTest("coins_6", "order-" + Setting.USERID, System.currentTimeMillis(), null);
			d.run(1);
			assertEquals(money, Setting.money);
			assertTrue(d.report().contains("[Adding Coins]"));
		} finally {
			Servers.startAll();
		}
		// With the servers back the client sends the report again on its own, and the 1650 coins
		// for coins_6 arrive without another delivery.
		d.runUntil("coins added", 5, () -> Setting.money == money + 1650);
	}
}
