/*
 * Runs the tournament flow against SocialService. signUp creates Slot IDs and weekly bets on the
 * server. enterTournament calls ChooseScreen's private gotoToutnament by reflection and waits for
 * either the tournament screen or a toast. Tests then read the rendered report and DataCenter to
 * check the standings, the weekly reset countdown, joining with and without a bound Facebook id,
 * and the trip to the social club and back.
 */
package com.callevex.slot.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.callevex.slot.Driver;
import com.callevex.slot.Setting;
import com.callevex.slot.Screen.ChooseScreen;
import com.doodlemobile.social.SocialScreen;
import com.doodlemobile.social.utils.DataCenter;

import servers.SocialService;

/** The tournament's jobs, entered where the code enters it: ChooseScreen.gotoToutnament. */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

	private Driver d;

	@Before
	public void launch() {
		d = new Driver();
	}

	/** A Slot ID made on the club's server, as an earlier visit to the club would have made it. */
	@SuppressWarnings("unchecked")
	static void signUp(String id, String name, long weeklyBet) {
		JSONObject p = new JSONObject();
		p.put("doodleId", id);
		p.put("userName", name);
		SocialService.handle("CreateId", p);
		// The bet counts toward the weekly score that the standings show.
		SocialService.addBet(id, weeklyBet);
	}

	private void enterTournament() throws Exception {
		// gotoToutnament is private, so it is called by reflection, and setAccessible lifts the
		// access check.
		java.lang.reflect.Method tour = ChooseScreen.class.getDeclaredMethod("gotoToutnament");
		tour.setAccessible(true);
		tour.invoke(d.screen());
		// Stops on either outcome, because without a Slot ID the lobby only shows a toast.
		d.runUntil("tournament", 10, () -> d.screen() instanceof TournamentScreen || d.toast() != null);
		d.waitLoaded();
	}

	@Test
	public void withoutSlotIdAsksToSignUp() throws Exception {
		enterTournament();
		assertEquals("Please Sign Up in Slot Club !", d.toast());
		assertTrue(d.screen() instanceof ChooseScreen);
	}

	@Test
	public void showsStandingsLeadersAndResetCountdown() throws Exception {
		signUp(Setting.USERID, "Tester", 2000000000000L);
		signUp(Setting.USERID + "-rival", "Rival", 3000000000000L);
		enterTournament();
		d.run(1);
		assertEquals(2000000000000L, DataCenter.getSelfScore());
		// The rival's larger bet puts the tester second.
		assertEquals(2, DataCenter.getRankInTour());
		String shown = d.report();
		// Amounts are shown with comma grouping, so 3000000000000 appears as 3,000,000,000,000.
		assertTrue(shown, shown.contains("text \"Rival\"") && shown.contains("text \"3,000,000,000,000\""));
		assertTrue(shown.contains("text \"Tester\"") && shown.contains("text \"2,000,000,000,000\""));
		Matcher m = Pattern.compile("WINNING RESET IN (\\d+)d,(\\d+)h,(\\d+)m").matcher(shown);
		assertTrue(shown, m.find());
		// Weeks are counted from WEEK_ORIGIN, so the remainder is the time already passed and WEEK
		// minus it is the time left.
		long left = SocialService.WEEK - (System.currentTimeMillis() - SocialService.WEEK_ORIGIN) % SocialService.WEEK;
		// Converts the shown days, hours and minutes to minutes, so 1d,2h,3m is (24 + 2) * 60 + 3
		// = 1563.
		long shownMinutes = (Long.parseLong(m.group(1)) * 24 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3));
		// Allows up to 2 minutes of difference for rounding and for time passing between the
		// screen's reading and the test's.
		assertTrue(Math.abs(left / 60000 - shownMinutes) <= 2);
	}

	@Test
	public void joinWithoutFacebookTakesTheSignInFailure() throws Exception {
		signUp(Setting.USERID, "Tester", 0);
		enterTournament();
		// Join now opens JoinDialog. Confirming without Facebook ends with the dialog closed, the
		// join flag unset and the join button still drawn.
		d.tap(655, 441);
		assertTrue(d.top() instanceof JoinDialog);
		d.tap(400, 380);
		d.run(1);
		assertFalse(d.top() instanceof JoinDialog);
		assertNotEquals("true", DataCenter.getJoinTour());
		assertTrue(d.report().contains("patch buttonjoinnow"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void joinWithFacebookBoundEarlierJoins() throws Exception {
		signUp(Setting.USERID, "Tester", 0);
		JSONObject p = new JSONObject();
		p.put("doodleId", Setting.USERID);
		p.put("facebookId", "fb" + Setting.USERID);
		// Binding a Facebook id on the server first lets the same confirm complete the join.
		SocialService.handle("BindWithFacebook", p);
		enterTournament();
		d.tap(655, 441);
		d.tap(400, 380);
		d.runUntil("joined", 10, () -> "true".equals(DataCenter.getJoinTour()));
		assertEquals("Join Slot Tournament success!", d.toast());
	}

	@Test
	public void viewMoreOpensTheSocialClubAndBackReturns() throws Exception {
		signUp(Setting.USERID, "Tester", 0);
		enterTournament();
		// The view-more button opens SocialScreen. Back from there returns to the tournament, and
		// the top-left button returns to the lobby.
		d.tap(126, 453);
		d.runUntil("social club", 10, () -> d.screen() instanceof SocialScreen);
		d.waitLoaded();
		d.back();
		d.waitLoaded();
		assertTrue(d.screen() instanceof TournamentScreen);
		d.tap(40, 44);
		d.waitLoaded();
		assertTrue(d.screen() instanceof ChooseScreen);
	}
}
