/*
 * Stand-in for the Bingo game server (TCP 1234) that BingoReadyScreen, BingoPlayScreen and
 * TcpReconnectTask talk to. Messages in: a 4-byte big-endian length, then UTF-8 JSON. Messages
 * out: one JSON object per line. Players attend the next room with a stake and one or two cards;
 * after a countdown the room deals, calls balls at a steady pace, checks each claim against the
 * player's card and the balls called, pays the first bingos from the shared UserStore balance and
 * closes. Coins move only through UserStore.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class BingoServer {

	public static final int PORT = 1234;
	/** Pacing, in ms: the countdown after a room's first attend, and the time between balls. */
	public static long countdownMillis = Long.getLong("bingo.countdown", 20000);
	public static long ballMillis = Long.getLong("bingo.ball", 3000);

	/** Stake multiples paid to the 1st, 2nd and 3rd bingo of a room. */
	static final long[] PRIZE = { 10, 5, 3 };
	/** Card list indices of line codes 1..13, in the client's layout (index 12 is the free centre). */
	static final int[][] LINES = { { 4, 9, 14, 19, 24 }, { 3, 8, 13, 18, 23 }, { 2, 7, 12, 17, 22 },
			{ 1, 6, 11, 16, 21 }, { 0, 5, 10, 15, 20 }, { 20, 21, 22, 23, 24 }, { 15, 16, 17, 18, 19 },
			{ 10, 11, 12, 13, 14 }, { 5, 6, 7, 8, 9 }, { 0, 1, 2, 3, 4 }, { 20, 16, 12, 8, 4 },
			{ 24, 18, 12, 6, 0 }, { 20, 0, 24, 4, 12 } };

	static class Player {
		String uid;
		Conn conn;
		Room room;
		long bet;
		int[][] cards;
		int[] result; // per card: 0 open, 1 bingo, -1 bad bingo
		boolean gotBegin, missedRoom;
	}

	static class Room {
		final List<Player> players = new ArrayList<Player>();
		final List<Integer> called = new ArrayList<Integer>();
		final List<Integer> deck = new ArrayList<Integer>();
		long startAt;
		boolean running;
		int bingosLeft, rank, idleTicks;
		ScheduledFuture<?> task;
	}

	private static ServerSocket server;
	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "bingo-timer");
		t.setDaemon(true);
		return t;
	});
	private static final Random random = new Random();
	private static final Map<String, Player> players = new HashMap<String, Player>();
	private static Room waiting;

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
					Socket s = server.accept();
					daemon(() -> new Conn(s).run());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r, "bingo-server");
		t.setDaemon(true);
		t.start();
	}

	static class Conn {
		final Socket socket;
		OutputStream out;
		Player player;

		Conn(Socket s) {
			socket = s;
		}

		void run() {
			try {
				out = new BufferedOutputStream(socket.getOutputStream());
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] b = new byte[in.readInt()];
					in.readFully(b);
					Object o = JSONValue.parse(new String(b, "UTF-8"));
					try {
						if (o instanceof JSONObject)
							handle(this, (JSONObject) o);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// the socket closed: the player keeps any room so a reconnect can resume it
			}
			closed(this);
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

	static JSONObject msg(String api, Object... kv) {
		JSONObject m = new JSONObject();
		m.put("api", api);
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	static void send(Player p, JSONObject m) {
		if (p.conn != null)
			p.conn.send(m);
	}

	static long balance(String uid) {
		UserStore.User u = UserStore.get(uid);
		synchronized (u) {
			return u.balance;
		}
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

	static synchronized void closed(Conn c) {
		if (c.player != null && c.player.conn == c)
			c.player.conn = null;
	}

	static synchronized void handle(Conn c, JSONObject m) {
		String api = String.valueOf(m.get("api"));
		if (api.equals("login")) {
			login(c, (String) m.get("uid"));
			return;
		}
		Player p = c.player;
		if (p == null)
			return;
		if (api.equals("attend"))
			attend(p, ((Number) m.get("bet")).longValue(), ((Number) m.get("card")).intValue() == 1 ? 1 : 2);
		else if (api.equals("bingo"))
			claim(p, ((Number) m.get("c")).intValue(), ((Number) m.get("l")).intValue());
		else if (api.equals("leave_room")) {
			leave(p);
			lobby(p);
		}
	}

	static void login(Conn c, String uid) {
		if (uid == null)
			return;
		Player p = players.get(uid);
		if (p == null) {
			p = new Player();
			p.uid = uid;
			players.put(uid, p);
		}
		if (p.conn != null && p.conn != c) {
			Conn old = p.conn;
			old.player = null;
			try {
				old.socket.close();
			} catch (Exception e) {
			}
		}
		p.conn = c;
		c.player = p;
		Room r = p.room;
		if (r != null && r.running) {
			if (p.gotBegin) {
				send(p, msg("reconnect_success", "balance", balance(uid), "board", join(r.called)));
			} else {
				begin(r, p);
				roomInfo(r, p);
				for (int n : r.called)
					send(p, msg("bingo_number", "content", (long) n));
			}
		} else if (r != null) {
			send(p, msg("relogin_success", "timeleft", secondsLeft(r)));
			lobby(p);
		} else if (p.missedRoom) {
			p.missedRoom = false;
			send(p, msg("reconnect_failed"));
		} else {
			send(p, msg("login_success", "balance", balance(uid)));
			lobby(p);
		}
	}

	static void attend(Player p, long bet, int cards) {
		leave(p);
		if (bet <= 0 || !pay(p.uid, -bet * cards)) {
			send(p, msg("login_success", "balance", balance(p.uid)));
			return;
		}
		if (waiting == null) {
			final Room r = waiting = new Room();
			r.startAt = System.currentTimeMillis() + countdownMillis;
			r.task = timer.schedule(() -> startRoom(r), countdownMillis, TimeUnit.MILLISECONDS);
		}
		p.room = waiting;
		p.bet = bet;
		p.cards = new int[cards][];
		for (int i = 0; i < cards; i++)
			p.cards[i] = deal();
		p.result = new int[cards];
		p.gotBegin = p.missedRoom = false;
		waiting.players.add(p);
		send(p, msg("attend", "content", secondsLeft(waiting)));
		for (Player q : players.values())
			if (q.room == null || q.room == waiting)
				lobby(q);
	}

	/** A card in the client's index order: indices 20-24 hold B (1-15) ... 0-4 hold O (61-75). */
	static int[] deal() {
		int[] card = new int[25];
		for (int col = 0; col < 5; col++) {
			List<Integer> n = new ArrayList<Integer>();
			for (int i = 1; i <= 15; i++)
				n.add(col * 15 + i);
			Collections.shuffle(n, random);
			for (int i = 0; i < 5; i++)
				card[(4 - col) * 5 + i] = n.get(i);
		}
		card[12] = 0;
		return card;
	}

	static long secondsLeft(Room r) {
		return Math.max(0, (r.startAt - System.currentTimeMillis() + 999) / 1000);
	}

	/** Player count and the players of the next room, for a player on the ready screen. */
	static void lobby(Player p) {
		send(p, msg("player_number", "content", waiting == null ? 0L : (long) waiting.players.size()));
		if (waiting != null)
			for (Player q : waiting.players)
				send(p, info("player_info", q));
	}

	static JSONObject info(String api, Player q) {
		String name = UserStore.get(q.uid).name;
		if (name == null)
			name = "Player " + q.uid.substring(Math.max(0, q.uid.length() - 4));
		return msg(api, "name", name, "avatar", "" + Math.floorMod(q.uid.hashCode(), 8), "facebookid", "0");
	}

	static synchronized void startRoom(final Room r) {
		if (waiting == r)
			waiting = null;
		if (r.players.isEmpty())
			return;
		r.running = true;
		int cards = 0;
		for (Player p : r.players)
			cards += p.cards.length;
		r.bingosLeft = Math.min(PRIZE.length, cards);
		for (int i = 1; i <= 75; i++)
			r.deck.add(i);
		Collections.shuffle(r.deck, random);
		for (Player p : r.players)
			begin(r, p);
		for (Player q : players.values())
			if (q.room == null)
				lobby(q);
		r.task = timer.scheduleAtFixedRate(() -> callBall(r), ballMillis, ballMillis, TimeUnit.MILLISECONDS);
	}

	static void begin(Room r, Player p) {
		if (p.conn == null)
			return;
		p.gotBegin = true;
		JSONObject m = msg("game_begin", "card1", join(p.cards[0]), "balance", balance(p.uid));
		if (p.cards.length > 1)
			m.put("card2", join(p.cards[1]));
		send(p, m);
	}

	/** The play screen's counters and player list, sent after game_begin's burst (the ready screen drains that). */
	static void roomInfo(Room r, Player p) {
		send(p, msg("player_number", "content", (long) r.players.size()));
		send(p, msg("bingo_left", "content", (long) r.bingosLeft));
		for (Player q : r.players)
			send(p, info("bingo_info_player", q));
	}

	static synchronized void callBall(Room r) {
		if (!r.running)
			return;
		if (r.deck.isEmpty()) {
			// the client can daub a ball only once the next one shows, so the last balls get time
			if (++r.idleTicks >= 2)
				close(r);
			return;
		}
		int n = r.deck.remove(0);
		r.called.add(n);
		for (Player p : r.players) {
			if (r.called.size() == 1)
				roomInfo(r, p);
			send(p, msg("bingo_number", "content", (long) n));
		}
	}

	static void claim(Player p, int card, int line) {
		Room r = p.room;
		boolean open = r != null && r.running && card >= 1 && card <= p.cards.length && p.result[card - 1] == 0;
		boolean good = open && line >= 1 && line <= LINES.length && r.bingosLeft > 0;
		if (good)
			for (int i : LINES[line - 1])
				if (i != 12 && !r.called.contains(p.cards[card - 1][i]))
					good = false;
		if (good) {
			p.result[card - 1] = 1;
			long winnings = p.bet * PRIZE[r.rank];
			r.rank++;
			r.bingosLeft--;
			pay(p.uid, winnings);
			send(p, msg("bingo", "content", true, "type", (long) card, "rank", (long) r.rank, "winnings", winnings));
			for (Player q : r.players)
				send(q, msg("bingo_left", "content", (long) r.bingosLeft));
		} else {
			// a late claim (the room closed) is answered too, so the client's wait ends
			if (open)
				p.result[card - 1] = -1;
			send(p, msg("bingo", "content", false, "type", (long) card));
		}
		if (open)
			closeIfDone(r);
	}

	static void leave(Player p) {
		Room r = p.room;
		if (r == null)
			return;
		p.room = null;
		r.players.remove(p);
		if (!r.running) {
			pay(p.uid, p.bet * p.cards.length);
			if (r.players.isEmpty()) {
				r.task.cancel(false);
				waiting = null;
			}
			for (Player q : players.values())
				if (q.room == null || q.room == r)
					lobby(q);
		} else {
			for (Player q : r.players)
				send(q, msg("player_number", "content", (long) r.players.size()));
			closeIfDone(r);
		}
	}

	static void closeIfDone(Room r) {
		boolean open = false;
		for (Player p : r.players)
			for (int res : p.result)
				open |= res == 0;
		if (!open || r.bingosLeft == 0)
			close(r);
	}

	static void close(Room r) {
		r.running = false;
		r.task.cancel(false);
		for (Player p : r.players) {
			p.room = null;
			p.missedRoom = p.conn == null && p.gotBegin;
			send(p, msg("room_closed"));
		}
	}

	static String join(Iterable<Integer> l) {
		StringBuilder b = new StringBuilder();
		for (int n : l)
			b.append(b.length() == 0 ? "" : ",").append(n);
		return b.toString();
	}

	static String join(int[] a) {
		List<Integer> l = new ArrayList<Integer>();
		for (int n : a)
			l.add(n);
		return join(l);
	}
}
