/*
 * Stand-in for the social club and tournament server (service_v1/SocialService): every API the
 * client sends, answered from a small in-memory store per user id (profile, friends, gifts,
 * messages) and the shared UserStore (balance, exp, weekly bets).
 */
package servers;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class SocialService {

	public static final long WEEK = 7L * 24 * 60 * 60 * 1000;
	/** Monday 1970-01-05 00:00 UTC: tournament weeks are counted from here. */
	public static final long WEEK_ORIGIN = 4L * 24 * 60 * 60 * 1000;
	static final long DAY = 24L * 60 * 60 * 1000;
	static final int PAGE_LIMIT = 20, LEADERS = 50, GIFT_QUOTA = 20, GIFT_COINS = 50, FACEBOOK_COINS = 400;

	static final int SENT = 1, RECEIVED = 2, FRIENDS = 3, FACEBOOK_FRIENDS = 6;

	static class Item {
		String friendId, status, type, content;
		long time;

		Item(String friendId, long time, String status, String type, String content) {
			this.friendId = friendId;
			this.time = time;
			this.status = status;
			this.type = type;
			this.content = content;
		}
	}

	static class Member {
		final String id;
		String userName, facebookId, gender, iconType = "0";
		long joinTime;
		boolean joinTour;
		final Set<String> blockIds = new LinkedHashSet<String>();
		/** friend id -> relationship, ordered by friend id (the paging order). */
		final TreeMap<String, Integer> friends = new TreeMap<String, Integer>();
		final List<Item> gifts = new ArrayList<Item>();
		final List<Item> messages = new ArrayList<Item>();

		Member(String id) {
			this.id = id;
		}

		boolean signedUp() {
			return userName != null;
		}

		boolean isFriend(String friendId) {
			Integer r = friends.get(friendId);
			return r != null && (r == FRIENDS || r == FACEBOOK_FRIENDS);
		}
	}

	private static final Map<String, Member> members = new HashMap<String, Member>();

	static Member member(String id) {
		Member m = members.get(id);
		if (m == null) {
			m = new Member(id);
			members.put(id, m);
		}
		return m;
	}

	/** The signed-up member with this id, or null. */
	static Member signedUp(String id) {
		Member m = id == null ? null : members.get(id);
		return m != null && m.signedUp() ? m : null;
	}

	public static long currentWeek() {
		return (System.currentTimeMillis() - WEEK_ORIGIN) / WEEK;
	}

	/** Moves the user's bets into a new tournament week when one has begun. */
	static void roll(UserStore.User u) {
		synchronized (u) {
			long week = currentWeek();
			if (u.betWeek != week) {
				u.lastWeekBet = u.betWeek == week - 1 ? u.weeklyBet : 0;
				u.weeklyBet = 0;
				u.betWeek = week;
			}
		}
	}

	/** A coin bet made in slot play: counts for this week's tournament score. */
	public static void addBet(String userid, long bet) {
		UserStore.User u = UserStore.get(userid);
		synchronized (u) {
			roll(u);
			u.weeklyBet += bet;
		}
	}

	/** The data object answering this API, or null when the API or the session is unknown. */
	@SuppressWarnings("unchecked")
	public static synchronized JSONObject handle(String api, JSONObject param) {
		String id = (String) param.get("doodleId");
		if (id == null || id.length() == 0 || api == null)
			return null;
		long now = System.currentTimeMillis();
		Member me = member(id);
		JSONObject data = new JSONObject();
		Set<String> users = new LinkedHashSet<String>();
		String friendId = (String) param.get("friendId");
		String type = (String) param.get("requestType");

		if (api.equals("NewOnStartSession")) {
			List<Member> recom = recommended(me);
			for (int i = 0; i < recom.size(); i++)
				data.put("recomuser" + i, userJSON(recom.get(i)));
			if (me.signedUp()) {
				data.put("user", userJSON(me));
				acPage(me, null, data, users);
				data.put("servercurrenttime", now);
				standings(me, data, users, true);
			}
		} else if (api.equals("CreateId")) {
			String name = (String) param.get("userName");
			if (!me.signedUp() && name != null && name.trim().length() > 0) {
				me.userName = name;
				me.joinTime = now;
				if (param.get("facebookId") != null)
					me.facebookId = (String) param.get("facebookId");
			}
			if (me.signedUp()) {
				data.put("user", userJSON(me));
				standings(me, data, users, true);
			}
		} else if (api.equals("BindWithFacebook")) {
			String fb = (String) param.get("facebookId");
			if (fb != null && fb.length() > 0) {
				boolean first = me.facebookId == null;
				me.facebookId = fb;
				if (!me.signedUp()) {
					me.userName = (String) param.get("facebookName");
					me.joinTime = now;
				}
				if (first) {
					UserStore.User u = UserStore.get(id);
					synchronized (u) {
						u.balance += FACEBOOK_COINS;
					}
				}
				data.put("extracoinssucceed", String.valueOf(first));
				data.put("user", userJSON(me));
			}
		} else if (api.equals("addFacebookFriend")) {
			addFacebookFriends(me, (String) param.get("friendIdList"));
		} else if (api.equals("ChangeIcon")) {
			boolean ok = false;
			try {
				int icon = Integer.parseInt((String) param.get("iconIndex"));
				ok = me.signedUp() && icon >= 0 && icon < 8;
				if (ok)
					me.iconType = String.valueOf(icon);
			} catch (Exception e) {
			}
			data.put("success", ok);
		} else if (api.equals("ChangeId")) {
			String name = (String) param.get("userName");
			boolean ok = me.signedUp() && name != null && name.trim().length() > 0;
			if (ok) {
				me.userName = name;
				me.gender = (String) param.get("gender");
			}
			data.put("success", ok);
		} else if (api.equals("FetchFriend")) {
			String fetchtype = (String) param.get("fetchtype");
			data.put("fetchtype", fetchtype);
			if ("REQUEST_AC_and_FACEBOOK_ADD".equalsIgnoreCase(fetchtype)) {
				acPage(me, (String) param.get("aclastrangekey"), data, users);
			} else if ("REQUEST_RECV".equalsIgnoreCase(fetchtype)) {
				JSONArray list = new JSONArray();
				String last = page(me, RECEIVED, (String) param.get("recvlastrangekey"), list, users);
				data.put("recvFriendList", list);
				data.put("requestrecvlastkey", last == null ? null : me.id);
				data.put("requestrecvlastrangekey", last);
				boolean include = Boolean.TRUE.equals(param.get("bincludeacfriendandgift"));
				data.put("bincludeacfriendandgift", include);
				if (include) {
					data.put("recvCount", count(me, RECEIVED));
					data.put("acCount", count(me, FRIENDS));
					data.put("giftSendList", sentGifts(me, now, users));
				}
			}
		} else if (api.equals("FetchGift")) {
			data.put("giftSendList", sentGifts(me, now, users));
			JSONArray recv = new JSONArray();
			for (Item g : me.gifts)
				if (!g.status.equals("1")) {
					recv.add(itemJSON(me, g));
					users.add(g.friendId);
				}
			data.put("giftRecvList", recv);
		} else if (api.equals("FetchMessage")) {
			JSONArray send = new JSONArray(), recv = new JSONArray();
			for (Item m : me.messages) {
				(m.status.equals("1") ? send : recv).add(itemJSON(me, m));
				users.add(m.friendId);
			}
			data.put("messageSendList", send);
			data.put("messageRecvList", recv);
		} else if (api.equals("getUserByName")) {
			String name = (String) param.get("userName");
			JSONArray list = new JSONArray(), infos = new JSONArray();
			if (name != null && name.trim().length() > 0) {
				String q = name.trim().toLowerCase();
				for (Member m : sortedMembers())
					if (m != me && m.userName.toLowerCase().contains(q) && list.size() < LEADERS) {
						list.add(userJSON(m));
						infos.add(infoJSON(m.id));
					}
			}
			data.put("userList", list);
			data.put("userInfoList", infos);
		} else if (api.equals("getUserProfile")) {
			Member m = signedUp(id);
			data.put("success", m != null);
			if (m != null) {
				data.put("user", userJSON(m));
				data.put("userinfo", infoJSON(m.id));
			}
		} else if (api.equals("Friend")) {
			data.put("requestType", type);
			data.put("result", me.signedUp() && friend(me, signedUp(friendId), type));
		} else if (api.equals("Gift")) {
			data.put("result", me.signedUp() && gift(me, signedUp(friendId), type, (String) param.get("giftType"),
					(Long) param.get("timestamp"), now));
		} else if (api.equals("Message")) {
			data.put("result", me.signedUp() && message(me, signedUp(friendId), type, (String) param.get("content"), now));
		} else if (api.equals("OnTourSession")) {
			if (me.signedUp()) {
				data.put("user", userJSON(me));
				standings(me, data, users, false);
			}
		} else if (api.equals("getWeekResetTime")) {
			data.put("WeekOrigin", WEEK_ORIGIN);
			data.put("CurrentTime", now);
		} else if (api.equals("joinNow")) {
			String fb = (String) param.get("facebookid");
			boolean ok = me.signedUp() && fb != null && fb.length() > 0 && !fb.equals("null");
			if (ok) {
				me.facebookId = fb;
				me.joinTour = true;
				data.put("user", userJSON(me));
			}
			data.put("success", ok);
		} else {
			return null;
		}
		if (!users.isEmpty()) {
			JSONArray list = new JSONArray(), infos = new JSONArray();
			for (String uid : users) {
				Member m = signedUp(uid);
				if (m != null) {
					list.add(userJSON(m));
					infos.add(infoJSON(uid));
				}
			}
			data.put("friendUserList", list);
			data.put("friendUserInfoList", infos);
		}
		return data;
	}

	/**
	 * Three signed-up users, newest first: those with no tie to this user, then the others (the
	 * client always shows three). A small club repeats them; a user alone in it gets himself.
	 */
	static List<Member> recommended(Member me) {
		List<Member> all = sortedMembers();
		Collections.sort(all, new Comparator<Member>() {
			public int compare(Member a, Member b) {
				return Long.compare(b.joinTime, a.joinTime);
			}
		});
		List<Member> free = new ArrayList<Member>(), tied = new ArrayList<Member>(), recom = new ArrayList<Member>();
		for (Member m : all)
			if (m != me)
				(me.friends.containsKey(m.id) || me.blockIds.contains(m.id) ? tied : free).add(m);
		free.addAll(tied);
		if (free.isEmpty())
			free.add(me);
		for (int i = 0; i < 3; i++)
			recom.add(free.get(i % free.size()));
		return recom;
	}

	/** Signed-up members in id order. */
	static List<Member> sortedMembers() {
		List<Member> list = new ArrayList<Member>();
		for (Member m : new TreeMap<String, Member>(members).values())
			if (m.signedUp())
				list.add(m);
		return list;
	}

	static long count(Member me, int relationship) {
		long n = 0;
		for (Integer r : me.friends.values())
			if (r == relationship || relationship == FRIENDS && r == FACEBOOK_FRIENDS)
				n++;
		return n;
	}

	/**
	 * Adds the page of friends with this relationship that follows the friend id after, and
	 * returns the last id of the page when more follow, else null.
	 */
	@SuppressWarnings("unchecked")
	static String page(Member me, int relationship, String after, JSONArray list, Set<String> users) {
		Map<String, Integer> rest = after == null ? me.friends : me.friends.tailMap(after, false);
		String last = null;
		for (Map.Entry<String, Integer> e : rest.entrySet()) {
			int r = e.getValue();
			if (!(r == relationship || relationship == FRIENDS && r == FACEBOOK_FRIENDS) || signedUp(e.getKey()) == null)
				continue;
			if (list.size() == PAGE_LIMIT)
				return last;
			JSONObject f = new JSONObject();
			f.put("doodleId", me.id);
			f.put("friendId", e.getKey());
			f.put("relationship", String.valueOf(r));
			list.add(f);
			users.add(e.getKey());
			last = e.getKey();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static void acPage(Member me, String after, JSONObject data, Set<String> users) {
		JSONArray list = new JSONArray();
		String last = page(me, FRIENDS, after, list, users);
		data.put("acFriendList", list);
		data.put("requestaclastkey", last == null ? null : me.id);
		data.put("requestaclastrangekey", last);
	}

	/**
	 * This week's leaders, last week's list and the user's own rank and score; the social club
	 * also gets last week's list.
	 */
	@SuppressWarnings("unchecked")
	static void standings(Member me, JSONObject data, Set<String> users, boolean history) {
		List<Member> all = sortedMembers();
		final Map<String, UserStore.User> u = new HashMap<String, UserStore.User>();
		for (Member m : all) {
			UserStore.User user = UserStore.get(m.id);
			roll(user);
			u.put(m.id, user);
		}
		long mine = u.get(me.id).weeklyBet;
		long rank = 1;
		JSONArray leaders = new JSONArray();
		List<Member> sorted = new ArrayList<Member>(all);
		Collections.sort(sorted, new Comparator<Member>() {
			public int compare(Member a, Member b) {
				return Long.compare(u.get(b.id).weeklyBet, u.get(a.id).weeklyBet);
			}
		});
		for (Member m : sorted) {
			long bet = u.get(m.id).weeklyBet;
			if (bet > mine)
				rank++;
			if (bet > 0 && leaders.size() < LEADERS) {
				leaders.add(m.id);
				users.add(m.id);
			}
		}
		data.put("rank", rank);
		data.put("score", mine);
		data.put("leaderList", leaders);
		users.add(me.id);
		if (!history)
			return;
		Collections.sort(sorted, new Comparator<Member>() {
			public int compare(Member a, Member b) {
				return Long.compare(u.get(b.id).lastWeekBet, u.get(a.id).lastWeekBet);
			}
		});
		JSONArray ids = new JSONArray(), scores = new JSONArray();
		for (Member m : sorted) {
			long bet = u.get(m.id).lastWeekBet;
			if (bet > 0 && ids.size() < LEADERS) {
				ids.add(m.id);
				scores.add(Double.valueOf(bet));
				users.add(m.id);
			}
		}
		data.put("historyIdList", ids);
		data.put("historyScoreList", scores);
	}

	/** Makes friends (relationship 6) of the users whose Facebook ids appear in the Facebook friends reply. */
	static void addFacebookFriends(Member me, String friendsReply) {
		if (!me.signedUp() || friendsReply == null)
			return;
		Set<String> fbIds = new LinkedHashSet<String>();
		try {
			for (Object o : (JSONArray) ((JSONObject) JSONValue.parse(friendsReply)).get("data"))
				fbIds.add(String.valueOf(((JSONObject) o).get("id")));
		} catch (Exception e) {
			return;
		}
		for (Member m : sortedMembers())
			if (m != me && m.facebookId != null && fbIds.contains(m.facebookId) && !me.isFriend(m.id)) {
				me.friends.put(m.id, FACEBOOK_FRIENDS);
				m.friends.put(me.id, FACEBOOK_FRIENDS);
			}
	}

	static boolean friend(Member me, Member other, String type) {
		if (other == null || other == me || type == null)
			return false;
		Integer r = me.friends.get(other.id);
		boolean received = r != null && r == RECEIVED;
		if (type.equals("request_send") && r == null) {
			me.friends.put(other.id, SENT);
			other.friends.put(me.id, RECEIVED);
			return true;
		}
		if ((type.equals("request_send") || type.equals("request_accept")) && received) {
			me.friends.put(other.id, FRIENDS);
			other.friends.put(me.id, FRIENDS);
			return true;
		}
		if (type.equals("request_decline") && received || type.equals("request_unfriend") && me.isFriend(other.id)) {
			me.friends.remove(other.id);
			other.friends.remove(me.id);
			return true;
		}
		return false;
	}

	static boolean gift(Member me, Member other, String type, String giftType, Long timestamp, long now) {
		if (other == null || type == null)
			return false;
		if (type.equals("send_gift"))
			return me.isFriend(other.id) && sendGift(me, other, giftType, now);
		Item received = null;
		for (Item g : me.gifts)
			if (!g.status.equals("1") && g.friendId.equals(other.id) && timestamp != null && g.time == timestamp)
				received = g;
		if (received == null)
			return false;
		if (type.equals("accept_gift")) {
			if (!received.status.equals("2") || now - received.time > DAY)
				return false;
			received.status = "3";
			UserStore.User u = UserStore.get(me.id);
			synchronized (u) {
				u.balance += GIFT_COINS;
			}
			return true;
		}
		if (type.equals("sendBack_gift")) {
			if (received.status.equals("4") || !sendGift(me, other, giftType, now))
				return false;
			received.status = "4";
			return true;
		}
		return type.equals("delete_gift") && me.gifts.remove(received);
	}

	/** Sends a gift unless 20 went out today or this friend got one in the last 24 hours. */
	static boolean sendGift(Member me, Member other, String giftType, long now) {
		ZoneId zone = ZoneId.systemDefault();
		int today = 0;
		for (Item g : me.gifts) {
			if (!g.status.equals("1"))
				continue;
			if (Instant.ofEpochMilli(g.time).atZone(zone).toLocalDate().equals(Instant.ofEpochMilli(now).atZone(zone).toLocalDate()))
				today++;
			if (g.friendId.equals(other.id) && now - g.time <= DAY)
				return false;
		}
		if (today >= GIFT_QUOTA)
			return false;
		String kind = giftType == null ? "50coins" : giftType;
		me.gifts.add(new Item(other.id, now, "1", kind, null));
		other.gifts.add(new Item(me.id, now, "2", kind, null));
		return true;
	}

	static boolean message(Member me, Member other, String type, String content, long now) {
		if (other == null || other == me || type == null)
			return false;
		if (type.equals("send_message")) {
			if (content == null || content.trim().length() == 0)
				return false;
			me.messages.add(new Item(other.id, now, "1", "message", content));
			if (!other.blockIds.contains(me.id))
				other.messages.add(new Item(me.id, now, "2", "message", content));
			return true;
		}
		boolean block = type.equals("block_message");
		if (!block && !type.equals("delete_message"))
			return false;
		if (block)
			me.blockIds.add(other.id);
		for (Iterator<Item> it = me.messages.iterator(); it.hasNext();) {
			Item m = it.next();
			if (m.friendId.equals(other.id) && (!block || m.status.equals("2")))
				it.remove();
		}
		return true;
	}

	/** Gifts sent in the last 24 hours (the client counts today's and marks friends already gifted). */
	@SuppressWarnings("unchecked")
	static JSONArray sentGifts(Member me, long now, Set<String> users) {
		JSONArray list = new JSONArray();
		for (Item g : me.gifts)
			if (g.status.equals("1") && now - g.time <= DAY) {
				list.add(itemJSON(me, g));
				users.add(g.friendId);
			}
		return list;
	}

	@SuppressWarnings("unchecked")
	static JSONObject itemJSON(Member me, Item item) {
		JSONObject o = new JSONObject();
		o.put("doodleId", me.id);
		o.put("friendIdAndTimestamp", item.friendId + "#" + item.time);
		o.put("status", item.status);
		o.put("type", item.type);
		if (item.content != null)
			o.put("content", item.content);
		return o;
	}

	@SuppressWarnings("unchecked")
	static JSONObject userJSON(Member m) {
		JSONObject o = new JSONObject();
		o.put("doodleId", m.id);
		o.put("userName", m.userName);
		o.put("facebookId", m.facebookId == null ? "" : m.facebookId);
		o.put("iconType", m.iconType);
		if (m.gender != null)
			o.put("gender", m.gender);
		o.put("joinTime", m.joinTime);
		o.put("jointour", String.valueOf(m.joinTour));
		JSONArray blocks = new JSONArray();
		blocks.addAll(m.blockIds);
		o.put("blockIds", blocks);
		return o;
	}

	@SuppressWarnings("unchecked")
	static JSONObject infoJSON(String id) {
		UserStore.User u = UserStore.get(id);
		roll(u);
		JSONObject o = new JSONObject();
		synchronized (u) {
			o.put("user_id", id);
			o.put("balance", u.balance);
			o.put("weekly_bet", u.weeklyBet);
			o.put("exp", u.exp);
		}
		return o;
	}
}
