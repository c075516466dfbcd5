/*
 * Stand-in for the Texas poker game server (TCP 1235) that TexasCommunication, TexasPokerScreen
 * and its stages and dialogs talk to. Messages in: a 4-byte big-endian length, then UTF-8 JSON
 * {"a","c","e"}; messages out: one JSON object per line. Rooms of nine seats per stake level, a
 * few computer players acting by a simple rule, blinds, dealing, four betting rounds, hands
 * ranked at showdown, pots (side pots too) paid to the stacks. Buy-ins come from, and stacks
 * go back to, the shared UserStore balance.
 */
package servers;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class TexasPokerServer {

	public static final int PORT = 1235;
	/**
	 * Pacing, in ms: heartbeat, pause before a hand, showdown shown before the next "ready", a
	 * computer player's think time, a person's time to act (then check or fold for them), and how
	 * long a dropped player keeps the seat. All are read when used (heartbeat 0 sends none).
	 */
	public static long heartbeatMillis = Long.getLong("texas.heartbeat", 10000);
	public static long readyMillis = Long.getLong("texas.ready", 4000);
	public static long showdownMillis = Long.getLong("texas.showdown", 6000);
	public static long botMillis = Long.getLong("texas.bot", 1500);
	public static long turnMillis = Long.getLong("texas.turn", 20000);
	public static long absentMillis = Long.getLong("texas.absent", 60000);
	/** Computer players kept at each table. */
	public static int bots = Integer.getInteger("texas.bots", 3);

	static final long[] SMALL_BLINDS = { 1, 2, 5, 25, 100, 200, 500, 1000, 2000, 5000, 20000, 50000 };
	static final String[] BOT_NAMES = { "Ruby", "Jack", "Mia", "Leo", "Zoe", "Max", "Ivy", "Sam", "Eva" };
	static final String SUITS = "shcd";

	static class Conn {
		final Socket socket;
		OutputStream out;
		String uid;
		Room room;

		Conn(Socket s) {
			socket = s;
		}

		synchronized void send(JSONObject m) {
			try {
				out.write((m.toJSONString() + "\n").getBytes("UTF-8"));
				out.flush();
			} catch (Exception e) {
				// a dead socket is noticed by its reader
			}
		}
	}

	static class Gambler {
		String uid, name, title = "name_or_last", state = "waiting_room";
		long photo, stack, bet, put, absentSince;
		boolean bot, inHand, folded, allIn, acted, shown;
		Conn conn;
		int[] hand;
		JSONArray handInfo = new JSONArray();
	}

	static class Room {
		int level, dealer, toAct = -1, gen;
		long sb, pot, highBet, counter, dead;
		boolean alive = true;
		String state = "ready";
		final Gambler[] seats = new Gambler[9];
		final List<Conn> conns = new ArrayList<Conn>();
		final List<Integer> deck = new ArrayList<Integer>(), board = new ArrayList<Integer>();
		JSONArray winInfo = new JSONArray();
	}

	private static ServerSocket server;
	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "texas-timer");
		t.setDaemon(true);
		return t;
	});
	private static final Random random = new Random();
	private static final List<Room> rooms = new ArrayList<Room>();
	private static final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
	private static int botCount;
	private static long lastBeat;

	public static synchronized void start() {
		if (server != null)
			return;
		try {
			server = new ServerSocket(PORT, 50, InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		daemon(() -> {
			while (true) {
				try {
					Conn c = new Conn(server.accept());
					daemon(() -> serve(c));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// heartbeatMillis is read on every tick, so a test may change it (0 stops the heartbeat)
		timer.scheduleAtFixedRate(() -> {
			long now = System.currentTimeMillis();
			if (heartbeatMillis <= 0 || now - lastBeat < heartbeatMillis)
				return;
			lastBeat = now;
			JSONObject beat = msg("tcp_heart_check", null);
			for (Conn c : conns)
				c.send(beat);
		}, 100, 100, TimeUnit.MILLISECONDS);
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r, "texas-server");
		t.setDaemon(true);
		t.start();
	}

	static void serve(Conn c) {
		try {
			c.out = new BufferedOutputStream(c.socket.getOutputStream());
			conns.add(c);
			DataInputStream in = new DataInputStream(c.socket.getInputStream());
			while (true) {
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				Object o = JSONValue.parse(new String(b, "UTF-8"));
				try {
					if (o instanceof JSONObject)
						handle(c, (JSONObject) o);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// the socket closed
		}
		conns.remove(c);
		closed(c);
	}

	static JSONObject msg(String api, Object content) {
		JSONObject m = new JSONObject();
		m.put("a", api);
		if (content != null)
			m.put("c", content);
		return m;
	}

	static boolean pay(String uid, long delta) {
		UserStore.User u = UserStore.get(uid);
		synchronized (u) {
			if (u.balance + delta < 0)
				return false;
			u.balance += delta;
			return true;
		}
	}

	static long balance(String uid) {
		UserStore.User u = UserStore.get(uid);
		synchronized (u) {
			return u.balance;
		}
	}

	static synchronized void closed(Conn c) {
		Room r = c.room;
		if (r == null)
			return;
		r.conns.remove(c);
		int s = seatOf(r, c.uid);
		if (s >= 0 && r.seats[s].conn == c) {
			r.seats[s].conn = null;
			r.seats[s].absentSince = System.currentTimeMillis();
		}
	}

	static synchronized void handle(Conn c, JSONObject m) {
		String a = String.valueOf(m.get("a"));
		Object content = m.get("c");
		if (a.equals("l"))
			login(c, content instanceof String ? (String) content : "");
		else if (a.equals("e"))
			enter(c, content);
		else if (a.equals("gp") && c.room != null && content instanceof JSONObject)
			play(c, c.room, (JSONObject) content);
	}

	static void login(Conn c, String uid) {
		if (uid.isEmpty()) {
			c.send(msg("login_failed", null));
			return;
		}
		c.uid = uid;
		boolean again = false;
		for (Conn o : conns)
			if (o != c && uid.equals(o.uid)) {
				again = true;
				if (o.room != null)
					o.room.conns.remove(o);
				o.room = null;
				o.uid = null;
				try {
					o.socket.close();
				} catch (Exception e) {
				}
			}
		for (Room r : rooms) {
			int s = seatOf(r, uid);
			if (s >= 0) {
				r.seats[s].conn = c;
				c.room = r;
				r.conns.add(c);
				c.send(msg("reconnect_success_2", room(r, c)));
				// the state as it is now, for the client to carry on from (its turn, if it is)
				broadcast(r);
				return;
			}
		}
		c.send(msg(again ? "reconnect_success" : "login_success", null));
	}

	/** Play Now: a room of this stake level with a free seat, or a new one, entered as an observer. */
	static void enter(Conn c, Object content) {
		Object level = content instanceof JSONObject ? ((JSONObject) content).get("c") : null;
		if (c.uid == null || !(level instanceof Long) || (Long) level < 1 || (Long) level > SMALL_BLINDS.length) {
			c.send(msg("wait_timeout", null));
			return;
		}
		leave(c);
		Room room = null;
		for (Room r : rooms)
			if (r.level == (Long) level && free(r) > 0)
				room = r;
		if (room == null) {
			room = new Room();
			room.level = (int) (long) (Long) level;
			room.sb = SMALL_BLINDS[room.level - 1];
			rooms.add(room);
			refill(room);
			final Room r = room;
			later(r, readyMillis, () -> startHand(r));
		}
		c.room = room;
		room.conns.add(c);
		c.send(msg("enter_room_succcess", room(room, c)));
	}

	static void play(Conn c, Room r, JSONObject m) {
		String a = String.valueOf(m.get("a"));
		int s = seatOf(r, c.uid);
		if (a.equals("sd"))
			sitDown(c, r, ((Number) m.get("c")).intValue() - 1, ((Number) m.get("e")).longValue());
		else if (a.equals("l"))
			leave(c);
		else if (s >= 0 && s == r.toAct)
			act(r, s, a, m.get("e") instanceof Number ? ((Number) m.get("e")).longValue() : 0);
	}

	static void sitDown(Conn c, Room r, int s, long buyin) {
		buyin = Math.max(20 * r.sb, Math.min(40 * r.sb, buyin));
		if (seatOf(r, c.uid) >= 0 || s < 0 || s > 8 || r.seats[s] != null || !pay(c.uid, -buyin)) {
			// the seat is taken (a full table) or the coins are short: still an observer
			c.send(msg("game_state_change", room(r, c)));
			return;
		}
		Gambler g = new Gambler();
		g.uid = c.uid;
		g.name = UserStore.get(c.uid).name;
		if (g.name == null)
			g.name = "Guest " + c.uid.substring(Math.max(0, c.uid.length() - 4));
		g.photo = Math.floorMod(c.uid.hashCode(), 9);
		g.stack = buyin;
		g.conn = c;
		g.state = r.state.equals("ready") ? "waiting_room" : "waiting_next_game";
		r.seats[s] = g;
		broadcast(r);
	}

	static void leave(Conn c) {
		Room r = c.room;
		if (r == null)
			return;
		c.room = null;
		r.conns.remove(c);
		int s = seatOf(r, c.uid);
		if (s >= 0)
			standUp(r, s);
		broadcast(r);
	}

	/** The player's stack goes back to the balance; chips already bet stay in the pot. */
	static void standUp(Room r, int s) {
		Gambler g = r.seats[s];
		r.seats[s] = null;
		if (!g.bot)
			pay(g.uid, g.stack);
		if (!g.inHand || r.state.equals("ready") || r.state.equals("show_down"))
			return;
		r.pot += g.bet;
		r.dead += g.put;
		if (s == r.toAct || live(r) < 2)
			advance(r);
	}

	static void refill(Room r) {
		int have = 0;
		for (Gambler g : r.seats)
			if (g != null && g.bot)
				have++;
		for (; have < bots && free(r) > 0; have++) {
			int s;
			do
				s = random.nextInt(9);
			while (r.seats[s] != null);
			Gambler g = new Gambler();
			g.bot = true;
			g.uid = "bot" + (++botCount);
			g.name = BOT_NAMES[botCount % BOT_NAMES.length];
			g.photo = random.nextInt(9);
			g.stack = r.sb * (20 + random.nextInt(21));
			r.seats[s] = g;
		}
	}

	/** Between hands: busted and long-gone players leave, computer players are topped up. */
	static void toReady(Room r) {
		for (int s = 0; s < 9; s++) {
			Gambler g = r.seats[s];
			if (g != null && (g.stack == 0 || !g.bot && g.conn == null
					&& System.currentTimeMillis() - g.absentSince > absentMillis))
				standUp(r, s);
		}
		boolean people = !r.conns.isEmpty();
		for (Gambler g : r.seats)
			people |= g != null && !g.bot;
		if (!people) {
			// nobody watches and no dropped player may come back: the room closes
			r.alive = false;
			rooms.remove(r);
			return;
		}
		refill(r);
		r.state = "ready";
		r.toAct = -1;
		r.pot = r.highBet = r.dead = 0;
		r.board.clear();
		r.winInfo = new JSONArray();
		for (Gambler g : r.seats)
			if (g != null) {
				g.inHand = g.folded = g.allIn = g.shown = false;
				g.hand = null;
				g.bet = g.put = 0;
				g.title = "name_or_last";
				g.state = "waiting_room";
				g.handInfo = new JSONArray();
			}
		broadcast(r);
		later(r, readyMillis, () -> startHand(r));
	}

	static void startHand(Room r) {
		int players = 0;
		for (Gambler g : r.seats)
			if (g != null && g.stack > 0)
				players++;
		if (players < 2) {
			toReady(r);
			return;
		}
		r.deck.clear();
		for (int i = 0; i < 52; i++)
			r.deck.add(i);
		Collections.shuffle(r.deck, random);
		for (Gambler g : r.seats)
			if (g != null && g.stack > 0) {
				g.inHand = true;
				g.state = "waiting_room";
				g.hand = new int[] { r.deck.remove(0), r.deck.remove(0) };
			}
		r.dealer = next(r, r.dealer);
		int small = players == 2 ? r.dealer : next(r, r.dealer), big = next(r, small);
		post(r, small, r.sb, "small_blind");
		post(r, big, 2 * r.sb, "big_blind");
		r.highBet = Math.max(r.seats[small].bet, r.seats[big].bet);
		r.state = "pre_flop";
		r.toAct = big;
		advance(r);
	}

	static int next(Room r, int from) {
		for (int i = 1; i <= 9; i++) {
			Gambler g = r.seats[(from + i) % 9];
			if (g != null && g.inHand)
				return (from + i) % 9;
		}
		return from;
	}

	static void post(Room r, int s, long blind, String title) {
		Gambler g = r.seats[s];
		put(g, blind);
		g.title = g.allIn ? "all_in" : title;
	}

	static void put(Gambler g, long chips) {
		chips = Math.min(chips, g.stack);
		g.stack -= chips;
		g.bet += chips;
		g.put += chips;
		g.allIn = g.stack == 0;
	}

	static void act(Room r, int s, String a, long amount) {
		Gambler g = r.seats[s];
		long call = r.highBet - g.bet;
		if (a.equals("f")) {
			g.folded = true;
			g.title = g.state = "fold";
		} else {
			if (a.equals("a"))
				amount = g.stack + g.bet;
			else if (!a.equals("r"))
				amount = r.highBet;
			// a raise names the street bet raised to; all of the stack or more is all-in
			put(g, Math.max(amount, r.highBet) - g.bet);
			if (g.bet > r.highBet) {
				r.highBet = g.bet;
				for (Gambler o : r.seats)
					if (o != null)
						o.acted = false;
				g.title = g.state = "raise";
			} else
				g.title = g.state = call > 0 ? "call" : "check";
			if (g.allIn)
				g.title = g.state = "all_in";
		}
		g.acted = true;
		advance(r);
	}

	/** Moves the hand on: the next player to act, the next street, or the showdown. */
	static void advance(Room r) {
		if (live(r) < 2) {
			showDown(r);
			return;
		}
		int s = nextToAct(r, r.toAct);
		if (s < 0) {
			for (Gambler g : r.seats)
				if (g != null) {
					r.pot += g.bet;
					g.bet = 0;
					g.acted = false;
					if (g.inHand && !g.folded && !g.allIn)
						g.title = "name_or_last";
				}
			r.highBet = 0;
			int actors = 0;
			for (Gambler g : r.seats)
				if (g != null && g.inHand && !g.folded && !g.allIn)
					actors++;
			if (r.board.size() == 5 || actors < 2) {
				while (r.board.size() < 5)
					r.board.add(r.deck.remove(0));
				showDown(r);
				return;
			}
			do
				r.board.add(r.deck.remove(0));
			while (r.board.size() < 3);
			r.state = r.board.size() == 3 ? "flop" : r.board.size() == 4 ? "turn" : "river";
			s = nextToAct(r, r.dealer);
		}
		final Gambler g = r.seats[s];
		r.toAct = s;
		g.state = "waiting_client";
		broadcast(r);
		final int seat = s;
		// a dropped player is checked or folded for without the person's wait
		later(r, g.bot || g.conn == null ? botMillis : turnMillis, () -> {
			if (g.bot)
				botAct(r, seat);
			else
				act(r, seat, r.highBet > g.bet ? "f" : "ch", 0);
		});
	}

	static int live(Room r) {
		int n = 0;
		for (Gambler g : r.seats)
			if (g != null && g.inHand && !g.folded)
				n++;
		return n;
	}

	static int nextToAct(Room r, int from) {
		int actors = 0;
		for (Gambler g : r.seats)
			if (g != null && g.inHand && !g.folded && !g.allIn)
				actors++;
		for (int i = 1; i <= 9; i++) {
			Gambler g = r.seats[(from + i) % 9];
			if (g != null && g.inHand && !g.folded && !g.allIn && (!g.acted || g.bet < r.highBet))
				return actors == 1 && g.bet >= r.highBet ? -1 : (from + i) % 9;
		}
		return -1;
	}

	/** A simple rule: raise with a strong hand now and then, call with a fair one or a cheap bet. */
	static void botAct(Room r, int s) {
		Gambler g = r.seats[s];
		int strength;
		if (r.board.isEmpty()) {
			int r1 = g.hand[0] % 13 + 2, r2 = g.hand[1] % 13 + 2;
			strength = r1 == r2 ? 2 : r1 + r2 >= 22 ? 1 : 0;
		} else {
			List<Integer> cards = new ArrayList<Integer>(r.board);
			cards.add(g.hand[0]);
			cards.add(g.hand[1]);
			long type = best(cards)[0] >> 20;
			strength = type >= 3 ? 2 : type == 2 ? 1 : 0;
		}
		long call = r.highBet - g.bet;
		if (strength == 2 && random.nextBoolean())
			act(r, s, "r", Math.max(2 * r.highBet, 2 * r.sb));
		else if (call == 0)
			act(r, s, "ch", 0);
		else if (strength > 0 || call <= 2 * r.sb)
			act(r, s, "c", 0);
		else
			act(r, s, "f", 0);
	}

	/** Pots are built from what each player put in; each goes to the best hand among those in it. */
	static void showDown(Room r) {
		r.toAct = -1;
		for (Gambler g : r.seats)
			if (g != null) {
				r.pot += g.bet;
				g.bet = 0;
			}
		boolean reveal = live(r) > 1;
		long[] score = new long[9];
		for (int s = 0; s < 9; s++) {
			Gambler g = r.seats[s];
			if (g != null && g.inHand && !g.folded && reveal) {
				List<Integer> cards = new ArrayList<Integer>(r.board);
				cards.add(g.hand[0]);
				cards.add(g.hand[1]);
				long[] b = best(cards);
				score[s] = b[0];
				JSONArray five = new JSONArray();
				for (int i = 1; i <= 5; i++)
					five.add(card((int) b[i]));
				g.handInfo = new JSONArray();
				g.handInfo.add(b[0] >> 20);
				g.handInfo.add(five);
				g.shown = true;
			}
		}
		long[] put = new long[9];
		long[] won = new long[9];
		for (int s = 0; s < 9; s++)
			put[s] = r.seats[s] == null ? 0 : r.seats[s].put;
		long extra = r.dead;
		r.winInfo = new JSONArray();
		while (true) {
			long level = Long.MAX_VALUE;
			for (int s = 0; s < 9; s++)
				if (put[s] > 0 && r.seats[s].inHand && !r.seats[s].folded)
					level = Math.min(level, put[s]);
			if (level == Long.MAX_VALUE)
				break;
			long amount = extra;
			extra = 0;
			JSONArray in = new JSONArray(), winners = new JSONArray();
			long top = -1;
			for (int s = 0; s < 9; s++) {
				if (put[s] >= level && r.seats[s].inHand && !r.seats[s].folded) {
					in.add((long) s + 1);
					top = Math.max(top, score[s]);
				}
				long take = Math.min(put[s], level);
				amount += take;
				put[s] -= take;
			}
			for (Object o : in)
				if (score[(int) (long) (Long) o - 1] == top)
					winners.add(o);
			for (int i = 0; i < winners.size(); i++)
				won[(int) (long) (Long) winners.get(i) - 1] += amount / winners.size() + (i == 0 ? amount % winners.size() : 0);
			JSONArray pot = new JSONArray();
			pot.add(amount);
			pot.add(in);
			pot.add(winners);
			r.winInfo.add(pot);
		}
		r.state = "show_down";
		broadcast(r);
		// the client adds the winnings to the stacks it shows, so stacks grow after this state
		for (int s = 0; s < 9; s++)
			if (r.seats[s] != null)
				r.seats[s].stack += won[s];
		later(r, showdownMillis, () -> toReady(r));
	}

	/** The best five of the cards: {score, five cards}; the hand type 1..10 is score >> 20. */
	static long[] best(List<Integer> cards) {
		long[] best = { -1 };
		int n = cards.size();
		for (int a = 0; a < n; a++)
			for (int b = a + 1; b < n; b++)
				for (int c = b + 1; c < n; c++)
					for (int d = c + 1; d < n; d++)
						for (int e = d + 1; e < n; e++) {
							int[] h = { cards.get(a), cards.get(b), cards.get(c), cards.get(d), cards.get(e) };
							long sc = score(h);
							if (sc > best[0])
								best = new long[] { sc, h[0], h[1], h[2], h[3], h[4] };
						}
		return best;
	}

	static long score(int[] h) {
		int[] count = new int[15];
		boolean flush = true;
		for (int c : h) {
			count[c % 13 + 2]++;
			flush &= c / 13 == h[0] / 13;
		}
		int straight = 0;
		for (int top = 14; top >= 5 && straight == 0; top--) {
			straight = top;
			for (int k = 0; k < 5; k++)
				if (count[top - k == 1 ? 14 : top - k] == 0)
					straight = 0;
		}
		long ranks = 0;
		int pairs = 0, trips = 0, quads = 0;
		for (int k = 4; k >= 1; k--)
			for (int rank = 14; rank >= 2; rank--)
				if (count[rank] == k) {
					for (int i = 0; i < k; i++)
						ranks = ranks * 16 + rank;
					pairs += k == 2 ? 1 : 0;
					trips += k == 3 ? 1 : 0;
					quads += k == 4 ? 1 : 0;
				}
		int type = straight > 0 && flush ? (straight == 14 ? 10 : 9) : quads > 0 ? 8 : trips > 0 && pairs > 0 ? 7
				: flush ? 6 : straight > 0 ? 5 : trips > 0 ? 4 : pairs == 2 ? 3 : pairs == 1 ? 2 : 1;
		return ((long) type << 20) | (straight > 0 && type != 6 ? straight : ranks);
	}

	static JSONArray card(int c) {
		JSONArray a = new JSONArray();
		a.add("" + SUITS.charAt(c / 13));
		a.add((long) c % 13 + 2);
		return a;
	}

	static int seatOf(Room r, String uid) {
		for (int s = 0; s < 9; s++)
			if (r.seats[s] != null && r.seats[s].uid.equals(uid))
				return s;
		return -1;
	}

	static int free(Room r) {
		int n = 0;
		for (Gambler g : r.seats)
			n += g == null ? 1 : 0;
		return n;
	}

	/** Runs the room's next step after ms, unless another step was scheduled since. */
	static void later(final Room r, long ms, final Runnable job) {
		final int gen = ++r.gen;
		timer.schedule(() -> {
			synchronized (TexasPokerServer.class) {
				if (r.alive && r.gen == gen)
					job.run();
			}
		}, ms, TimeUnit.MILLISECONDS);
	}

	static void broadcast(Room r) {
		r.counter++;
		for (Conn c : new ArrayList<Conn>(r.conns))
			c.send(msg("game_state_change", room(r, c)));
	}

	/** The room as this connection sees it: its seat, its balance, its own cards. */
	static JSONObject room(Room r, Conn c) {
		int me = seatOf(r, c.uid);
		JSONObject o = new JSONObject();
		o.put("money", balance(c.uid));
		o.put("position", (long) me + 1);
		o.put("counter", r.counter);
		int inHand = 0;
		JSONArray bets = new JSONArray(), board = new JSONArray(), gamblers = new JSONArray();
		for (int s = 0; s < 9; s++) {
			Gambler g = r.seats[s];
			bets.add(g == null ? 0L : g.bet);
			JSONObject p = new JSONObject();
			if (g != null) {
				inHand += g.inHand ? 1 : 0;
				p.put("uid", g.uid);
				p.put("name", g.name);
				p.put("title", g.title);
				p.put("state", g.state);
				p.put("buyin", g.stack);
				p.put("facebookid", "");
				p.put("photo", g.photo);
				JSONArray hand = new JSONArray();
				if (g.hand != null && (s == me || g.shown))
					for (int h : g.hand)
						hand.add(card(h));
				p.put("hand", hand);
				p.put("hand_info", g.handInfo);
			}
			gamblers.add(p);
		}
		for (int i = r.board.size() - 1; i >= 0; i--)
			board.add(card(r.board.get(i)));
		o.put("ovo", inHand == 2);
		o.put("state", r.state);
		o.put("dealer_position", (long) r.dealer + 1);
		o.put("pot", r.pot);
		o.put("high_bet", r.highBet);
		o.put("blind", 2 * r.sb);
		o.put("bets", bets);
		o.put("board", board);
		o.put("win_info", r.winInfo);
		o.put("gamblers", gamblers);
		return o;
	}
}
