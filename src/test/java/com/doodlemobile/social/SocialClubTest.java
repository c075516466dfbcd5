/*
 * Drives the social club end to end: each test seeds players, friendships, gifts and messages by
 * calling SocialService.handle directly, then opens the club and taps screen coordinates through
 * the Driver. Results are read from the drawn text in d.report(), from toasts and Android dialogs,
 * and from the server's own stored state. The launch step runs before each test and derives my id,
 * Bob's id and Bob's name from Setting.USERID. The later tests check the rules behind these jobs:
 * gift limits, declined requests, unfriending, blocking, blank input and the texture limit.
 */
package com.doodlemobile.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.callevex.slot.Driver;
import com.callevex.slot.Setting;
import com.callevex.slot.Screen.ChooseScreen;
import com.doodlemobile.social.dialog.AddFriendDialog;
import com.doodlemobile.social.dialog.ChangeNameDialog;
import com.doodlemobile.social.dialog.ReplyMessageDialog;
import com.doodlemobile.social.dialog.SearchNameDialog;
import com.doodlemobile.social.module.Friend;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.DownloadImage;

import servers.SocialService;
import servers.UserStore;

/**
 * The social club's jobs and its Android dialogs, entered where the code enters
 * it: ChooseScreen.gotoSocialScreen. The other players are made on the club's server.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialClubTest {

	Driver d;
	String me, bob, bobName;

	@Before
	public void launch() {
		d = new Driver();
		me = Setting.USERID;
		bob = me + "-bob";
		// The name ends with the last six characters of my id, so an id ending in 123456 gives
		// Bob123456; an id shorter than six characters makes substring throw.
		bobName = "Bob" + me.substring(me.length() - 6);
	}

	/** The club server's answer to one request: the server side, not the program. */
	@SuppressWarnings("unchecked")
	static JSONObject api(String api, String id, String... keyValues) {
		JSONObject p = new JSONObject();
		// doodleId names the player who makes the request, so api("Friend", bob, ...) is Bob
		// acting.
		p.put("doodleId", id);
		// The extra arguments are read in pairs, key then value; an odd count makes keyValues[i +
		// 1] throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keyValues.length; i += 2)
			p.put(keyValues[i], keyValues[i + 1]);
		return SocialService.handle(api, p);
	}

	/** Me and Bob (a name no other test gives) with Slot IDs; friends when asked. */
	void players(boolean friends) {
		// My name starts as Tester, which aBlankNameIsRefused expects to find unchanged.
		api("CreateId", me, "userName", "Tester");
		api("CreateId", bob, "userName", bobName);
		if (friends)
			befriend(bob);
	}

	/** The player with this id asks me, and I accept. */
	void befriend(String id) {
		// The request goes from id to me first, and my accept answers it, the same two steps the
		// club's request tab takes.
		api("Friend", id, "friendId", me, "requestType", "request_send");
		api("Friend", me, "friendId", id, "requestType", "request_accept");
	}

	void enterClub() {
		// The club is entered through the game object held by the Driver's activity; the test then
		// waits, with a limit of 10, for the current screen to become a SocialScreen, and for
		// loading to finish before any tap lands.
		ChooseScreen.gotoSocialScreen(d.activity.slotgame);
		d.runUntil("social club", 10, () -> d.screen() instanceof SocialScreen);
		d.waitLoaded();
	}

	boolean shows(String text) {
		// The closing quote means a drawn string matches only when it is exactly the text:
		// shows("hi") is false for a drawn "hi there". The Facebook test leaves that quote off so
		// it can match the start of a name.
		return d.report().contains("text \"" + text + "\"");
	}

	static String list(JSONObject o, String key) {
		// Serialises the array with json-simple, so checks on it are substring checks and an empty
		// list reads "[]"; a missing key gives null and a NullPointerException.
		return ((JSONArray) o.get(key)).toJSONString();
	}

	@Test
	public void facebookSignInFailsAndASlotIdSignsUp() {
		enterClub();
		d.tap(400, 330); // Connect with Facebook: the sign-in never succeeds
		d.run(1);
		assertTrue(shows("Create an Slot ID:"));
		// No profile exists on the server yet, since nothing has signed up.
		assertEquals(false, api("getUserProfile", me).get("success"));
		// Confirming the sign-up prompt creates the Slot ID; the profile then shows a name that
		// starts with Player.
		d.tap(548, 210);
		d.runUntil("profile", 10, () -> d.report().contains("text \"SLOT ID: Player"));
		assertEquals(true, api("getUserProfile", me).get("success"));
	}

	@Test
	public void leaderboardRowOpensTheFriendProfile() {
		players(true);
		SocialService.addBet(bob, 5000);
		SocialService.addBet(me, 1000);
		api("ChangeIcon", bob, "iconIndex", "3"); // a boy, with no gender set
		enterClub();
		d.tap(77, 90);
		// The leaderboard groups thousands with commas, while the friend profile below shows Bob's
		// 5000 without them.
		assertTrue(shows(bobName) && shows("5,000") && shows("1,000"));
		d.tap(395, 138);
		d.tap(300, 225);
		d.runUntil("friend profile", 10, () -> shows("Weekly Winning:") && shows("5000"));
		String profile = d.report();
		// Icon 3 with no gender set must draw the male icon region and not the female one.
		assertTrue(profile.contains("region icon_male ") && !profile.contains("region icon_female "));
		// Back closes only the profile; the SocialScreen stays current.
		d.back();
		assertFalse(shows("Weekly Winning:"));
		assertTrue(d.screen() instanceof SocialScreen);
	}

	@Test
	public void seeMoreListsTheNextPageOfFriends() {
		players(false);
		// i runs from 0 to PAGE_LIMIT inclusive, making PAGE_LIMIT + 1 friends from Friend10 up.
		// The checks expect Friend10 to Friend29 on the first page and Friend30 on the next, which
		// fits a PAGE_LIMIT of 20.
		for (int i = 0; i <= Friend.PAGE_LIMIT; i++) {
			String id = me + "-f" + (10 + i);
			api("CreateId", id, "userName", "Friend" + (10 + i));
			befriend(id);
		}
		enterClub();
		d.tap(222, 90);
		d.tap(460, 138);
		d.runUntil("first page", 10, () -> shows("Friend29"));
		assertFalse(shows("Friend30"));
		// Five upward drags scroll the list to its bottom, where the SEE MORE text sits.
		for (int i = 0; i < 5; i++)
			d.drag(400, 400, 400, 100);
		d.tap(400, 436); // the "SEE MORE" text, at the bottom of the list
		d.runUntil("next page", 10, () -> shows("Friend30"));
	}

	@Test
	public void acceptsAFriendThenSendsAGiftAndAMessage() {
		players(false);
		// Only Bob's request is sent, so the request tab opens with a count of one.
		api("Friend", bob, "friendId", me, "requestType", "request_send");
		enterClub();
		d.tap(222, 90);
		d.runUntil("request", 10, () -> shows("REQUEST (1)") && shows(bobName));
		d.tap(609, 224);
		d.run(1);
		assertTrue(shows("FRIENDS (1)"));
		// The friends tab now holds Bob, and the same row position is now his gift button.
		d.tap(460, 138);
		d.tap(609, 224);
		d.runUntil("gift sent", 10, () -> "Gift sent.".equals(d.toast()));
		// Bob's gift inbox on the server lists my id once the toast shows.
		assertTrue(list(api("FetchGift", bob), "giftRecvList").contains(me));
		d.tap(709, 224);
		assertTrue(d.androidDialog() instanceof ReplyMessageDialog);
		d.set("msg_edittext", "hello bob");
		d.press("send");
		d.runUntil("message sent", 10, () -> "Message sent.".equals(d.toast()));
		assertTrue(list(api("FetchMessage", bob), "messageRecvList").contains("hello bob"));
	}

	@Test
	public void changesNameAndAvatar() {
		players(false);
		enterClub();
		d.tap(705, 138);
		assertTrue(d.androidDialog() instanceof ChangeNameDialog);
		d.set("msg_edittext", "Zed");
		d.press("change");
		d.runUntil("name changed", 10, () -> "Name changed.".equals(d.toast()));
		assertTrue(shows("SLOT ID: Zed"));
		d.tap(290, 310);
		d.tap(160, 438);
		d.runUntil("avatar changed", 10, () -> "Avatar changed.".equals(d.toast()));
		JSONObject user = (JSONObject) api("getUserProfile", me).get("user");
		assertEquals("Zed", user.get("userName"));
		// The chosen avatar is stored on the server as the string "1".
		assertEquals("1", user.get("iconType"));
	}

	@Test
	public void collectedGiftShowsInTheSlotBalance() {
		players(true);
		api("Gift", bob, "friendId", me, "requestType", "send_gift");
		// The server balance is read before entry; Setting.money must reach it plus the 50-coin
		// gift once the gift is collected.
		long balance = UserStore.get(me).balance;
		enterClub();
		d.tap(512, 90);
		d.runUntil("gift", 10, () -> shows("sent you 50coins"));
		d.tap(714, 220);
		d.runUntil("collected", 10, () -> Setting.money == balance + 50);
		assertEquals("Gift collected.", d.toast());
	}

	@Test
	public void repliesToAMessage() {
		players(true);
		api("Message", bob, "friendId", me, "requestType", "send_message", "content", "hi");
		enterClub();
		d.tap(657, 90);
		d.runUntil("message", 10, () -> shows("hi"));
		d.tap(729, 224);
		assertTrue(d.androidDialog() instanceof ReplyMessageDialog);
		d.set("msg_edittext", "thanks");
		d.press("send");
		d.runUntil("reply sent", 10, () -> "Message sent.".equals(d.toast()));
		assertTrue(list(api("FetchMessage", bob), "messageRecvList").contains("thanks"));
		// Opening Bob's conversation then shows both the received hi and my reply.
		d.tap(619, 224);
		assertTrue(shows("hi") && shows("thanks"));
	}

	@Test
	public void findsAndAddsAFriend() {
		players(false);
		enterClub();
		d.tap(97, 37);
		assertTrue(d.top() instanceof AddFriendDialog);
		d.tap(300, 90);
		assertTrue(d.androidDialog() instanceof SearchNameDialog);
		d.set("msg_edittext", bobName);
		d.press("search");
		d.runUntil("found", 10, () -> shows(bobName));
		d.tap(729, 159);
		d.runUntil("request pending", 10, () -> shows("Request Pending"));
		d.run(1);
		// Bob's received requests on the server must list my id once Request Pending shows.
		assertTrue(list(api("FetchFriend", bob, "fetchtype", "REQUEST_RECV"), "recvFriendList").contains(me));
		// Tapping the found row away from its add button opens Bob's profile.
		d.tap(400, 159);
		d.runUntil("Bob's profile", 10, () -> shows("Weekly Winning:") && shows(bobName));
	}

	@Test
	public void theMinimumLevelTakesThreeDigits() {
		players(false);
		enterClub();
		d.tap(97, 37);
		d.tap(300, 90);
		d.set("msg_edittext", "Bob");
		d.set("msg_leveledittext", "99999999999");
		// The level field keeps no more than three digits: the eleven nines typed leave 999.
		assertEquals("999", ((TextView) d.view("msg_leveledittext")).getText().toString());
		d.press("search");
		d.run(1);
		// Search still closes the dialog with the level capped.
		assertEquals(null, d.androidDialog());
	}

	@Test
	public void laterVisitRecommendsFriendsAndBackLeaves() {
		players(false);
		enterClub();
		d.back();
		d.waitLoaded();
		assertTrue(d.screen() instanceof ChooseScreen);
		enterClub();
		// On the second entry the club opens with the YOUR LUCKY STAR recommendations.
		assertTrue(shows("YOUR LUCKY STAR"));
		d.tap(190, 368);
		assertTrue(shows("Request Pending"));
		// The first back closes the recommendations, and the second leaves the club for
		// ChooseScreen.
		d.back();
		assertFalse(shows("YOUR LUCKY STAR"));
		d.back();
		d.waitLoaded();
		assertTrue(d.screen() instanceof ChooseScreen);
	}

	// The rules the jobs rest on.

	@Test
	public void giftsAreLimitedToTwentyADayAndOnePerFriend() {
		players(false);
		String[] friends = new String[21];
		for (int i = 0; i < friends.length; i++) {
			// friends[0] gets no gift, while each of the other 20 gets one from me, which uses up
			// the daily limit of 20 before the club opens.
			friends[i] = me + (i == 0 ? "-a" : "-g" + (10 + i));
			api("CreateId", friends[i], "userName", "Friend" + i);
			befriend(friends[i]);
			if (i > 0)
				api("Gift", me, "friendId", friends[i], "requestType", "send_gift");
		}
		enterClub();
		d.tap(222, 90);
		d.run(1);
		d.tap(460, 138);
		d.tap(609, 224);
		// The first row is a friend not yet gifted, so only the daily limit stops the gift.
		assertEquals("You can send 20 gifts a day.", d.toast());
		d.tap(609, 297);
		// For a friend gifted today, the per-friend message is chosen ahead of the daily limit.
		assertEquals("You already sent this friend a gift today.", d.toast());
		// The refused gift never reached friends[0] on the server.
		assertFalse(list(api("FetchGift", friends[0]), "giftRecvList").contains(me));
	}

	@Test
	public void requestsCanBeDeclinedAndFriendsUnfriended() {
		players(true);
		String cathy = me + "-cathy";
		api("CreateId", cathy, "userName", "Cathy");
		api("Friend", cathy, "friendId", me, "requestType", "request_send");
		enterClub();
		d.tap(222, 90);
		d.runUntil("request", 10, () -> shows("REQUEST (1)"));
		d.tap(709, 224);
		d.run(1);
		assertTrue(shows("REQUEST (0)"));
		assertEquals("[]", list(api("FetchFriend", cathy, "fetchtype", "REQUEST_RECV"), "recvFriendList"));
		d.tap(460, 138);
		// Unfriend is opened on Bob's row and cancelled first, so Bob stays a friend; the second
		// try confirms it.
		d.tap(700, 138);
		d.tap(659, 224);
		d.tap(520, 288); // cancel
		d.run(1);
		assertTrue(shows("FRIENDS (1)"));
		d.tap(659, 224);
		d.tap(280, 288);
		d.run(1);
		assertTrue(shows("FRIENDS (0)"));
		// Bob's accepted-friend list on the server no longer holds me.
		assertEquals("[]", list(api("FetchFriend", bob, "fetchtype", "REQUEST_AC_and_FACEBOOK_ADD"), "acFriendList"));
	}

	@Test
	public void blankRepliesAreNotSentAndConversationsCanBeDeletedOrBlocked() throws Exception {
		players(true);
		String cathy = me + "-cathy";
		api("CreateId", cathy, "userName", "Cathy");
		befriend(cathy);
		api("Message", bob, "friendId", me, "requestType", "send_message", "content", "hi");
		// The sleep gives Cathy's message a later time than Bob's, so her conversation becomes the
		// top row, the one the reply and delete taps hit.
		Thread.sleep(5);
		api("Message", cathy, "friendId", me, "requestType", "send_message", "content", "yo");
		enterClub();
		d.tap(657, 90);
		d.runUntil("messages", 10, () -> shows("yo") && shows("hi"));
		d.tap(729, 224);
		d.set("msg_edittext", "   ");
		d.press("send");
		d.run(1);
		// A reply made only of spaces closes the dialog without sending anything, so Cathy's inbox
		// stays empty.
		assertEquals(null, d.androidDialog());
		assertEquals("[]", list(api("FetchMessage", cathy), "messageRecvList"));

		d.tap(619, 224); // Cathy's conversation: delete
		d.tap(520, 138);
		d.tap(280, 288);
		d.run(1);
		assertFalse(shows("yo"));
		d.tap(619, 224); // Bob's: block
		d.tap(630, 138);
		d.tap(280, 303);
		d.run(1);
		assertFalse(shows("hi"));
		// After the delete and the block, my inbox on the server is empty.
		assertEquals("[]", list(api("FetchMessage", me), "messageRecvList"));
		api("Message", bob, "friendId", me, "requestType", "send_message", "content", "from bob");
		api("Message", cathy, "friendId", me, "requestType", "send_message", "content", "from cathy");
		String received = list(api("FetchMessage", me), "messageRecvList");
		// Once Bob is blocked, his new message is not delivered to me, while Cathy's still is.
		assertTrue(received.contains("from cathy") && !received.contains("from bob"));
	}

	@Test
	public void aBlankNameIsRefused() {
		players(false);
		enterClub();
		d.tap(705, 138);
		d.set("msg_edittext", "  ");
		d.press("change");
		d.run(1);
		// Spaces alone keep the dialog open, and the server name stays Tester.
		assertTrue(d.androidDialog() instanceof ChangeNameDialog);
		assertEquals("Tester", ((JSONObject) api("getUserProfile", me).get("user")).get("userName"));
	}

	/** A picture asked for while more than 50 textures are held is dropped; the next one still loads. */
	@Test
	public void aPictureDroppedAtTheTextureLimitLeavesTheQueueFree() {
		String url = "http://promo-assets.example/slotmachine/salepromotion/sale.jpg";
		// i from 0 to 50 adds 51 textures, one more than the 50 allowed.
		for (int i = 0; i <= 50; i++)
			TextureUtils.addTextureByUrl("held" + i, null, 1, 1);
		// Made while 51 textures are held, so this picture is dropped.
		Utils.getFriendPicQueue.getImage(new DownloadImage(url, null));
		TextureUtils.invalidateTexture();
		new DownloadImage(url, null).execute();
		// A fresh request for the same url must still load, so the dropped request did not block
		// the queue.
		d.runUntil("the next picture", 10, () -> TextureUtils.getTextureByUrl(url) != null);
	}
}
