/*
 * Stand-in for the slot game server's HTTP API (SlotMachineServlet): LoginAPI, SpinAPI,
 * TimeBonusAPI, InAppPurchaseAPI, UnlockNewMachineAPI, VideoPokerNewAPI and VideoPoker_API, each
 * answered from the request and the shared UserStore. Spins are scored with the game's own pay
 * lines (SlotMachine.Lines) and rules (RuleListener), so the balance it returns holds exactly the
 * wins the machine shows.
 */
package servers;

import com.callevex.slot.Screen.Elements.ResualtMaker;
import com.callevex.slot.Screen.Elements.RuleListener;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Setting;
import com.callevex.slot.VideoPoker.PokerCard;
import com.callevex.slot.VideoPoker.PokerGameActors;
import com.callevex.slot.VideoPoker.PokerRule;
import com.callevex.slot.util.Base64;
import com.callevex.slot.util.Des;
import com.doodlemobile.inapp.products.DProductList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Cipher;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class SlotApi {

	private static final Random random = new Random();
	/** Daily wheel prizes by slot, for old users and for users of the new time bonus. */
	private static final int[] bonusScore1 = {50, 1500, 100, 500, 160, 300, 200, 240, 80, 800, 120, 400};
	private static final int[] bonusScore2 = {50, 1000, 100, 500, 160, 300, 200, 240, 80, 600, 120, 400};
	/** Extra percent of the six coin packs: (p + 100) x {3000, 1200, 300, 120, 50, 15} = DProductList.CoinNum. */
	private static final long[] packBonus = {120, 100, 75, 50, 20, 10};
	/** Every user is under the new time bonus: 4 hours between two wheel spins. */
	private static final long TIME_BONUS_WAIT = 4L * 60 * 60 * 1000;
	/** Machines whose bonus game pays one value, K times a power of two (tournament, 3, 5, 8, 12, 15, 17, 19, 21). */
	private static final List<Integer> ONE_VALUE_BONUS = Arrays.asList(0, 3, 5, 8, 12, 15, 17, 19, 21);
	/** The four rows of the fruit bonus game, in units of K; a 0 ends the game. */
	private static final int[][] BONUS_ROWS = {{1, 1, 2, 2, 4, 4, 14}, {0, 0, 2, 4, 4, 8, 18}, {0, 0, 0, 4, 8, 16, 28}, {0, 0, 0, 0, 16, 32, 48}};

	private static class PokerHand {
		LinkedList<PokerCard> deck;
		PokerCard[] cards = new PokerCard[5];
		long bet, prize;
		boolean canDraw;
	}

	/** Reels ([reel][row]) a test sets for the coming spins, one set a spin; random reels when empty. */
	public static final Queue<int[][]> reels = new ConcurrentLinkedQueue<int[][]>();

	/** Cards a test sets to lead the coming video poker decks (a deal's, a double's), one set a deck. */
	public static final Queue<PokerCard[]> pokerCards = new ConcurrentLinkedQueue<PokerCard[]>();

	private static final Map<String, PokerHand> hands = new ConcurrentHashMap<String, PokerHand>();

	/** The whole response body; code 0 when the request is bad. */
	public static String handle(String api, String param) {
		JSONObject data = null;
		try {
			boolean des = "VideoPokerNewAPI".equals(api) || "VideoPoker_API".equals(api);
			JSONObject p = (JSONObject) JSONValue.parse(des ? decrypt(param) : param);
			String userid = (String) p.get("userid");
			if (userid != null) {
				UserStore.User u = UserStore.get(userid);
				synchronized (u) {
					data = answer(api, p, u);
				}
			}
		} catch (Exception e) {
			data = null;
		}
		return Servers.envelope(data == null ? 0 : 1, data == null ? null : data.toJSONString());
	}

	private static String decrypt(String param) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, Des.key);
		return new String(cipher.doFinal(Base64.decode(param)), "UTF-8");
	}

	private static int integer(JSONObject p, String key) {
		return ((Long) p.get(key)).intValue();
	}

	private static long level(long exp) {
		return Setting.getLevelByExpAndLastExp(exp, 0);
	}

	private static long timeLeft(UserStore.User u) {
		return Math.max(0, TIME_BONUS_WAIT - (System.currentTimeMillis() - u.lastTimeBonus));
	}

	@SuppressWarnings("unchecked")
	private static JSONObject answer(String api, JSONObject p, UserStore.User u) {
		JSONObject d = new JSONObject();
		if ("LoginAPI".equals(api)) {
			d.put("exp", u.exp);
			d.put("exp_last_version", 0L);
			d.put("session", UUID.randomUUID().toString());
			d.put("time_left", timeLeft(u));
			d.put("url_pre", null);
			for (int i = 0; i < packBonus.length; i++)
				d.put("p" + i, packBonus[i]);
			d.put("new1", true);
			d.put("new2", true);
			d.put("hasP", u.hasPurchased);
			JSONArray pml = new JSONArray();
			pml.addAll(new TreeSet<Integer>(u.purchasedMachines));
			d.put("pml", pml);
		} else if ("SpinAPI".equals(api)) {
			if (!spin(p, u, d))
				return null;
		} else if ("TimeBonusAPI".equals(api)) {
			int o = integer(p, "o");
			boolean isNew = (Boolean) p.get("isnewuser");
			long level = level(u.exp);
			long multiplier = isNew ? (level >= 21 ? 2 : 1) : 1 + (level - 1) / 10;
			u.balance += (isNew ? bonusScore2 : bonusScore1)[o] * multiplier;
			u.lastTimeBonus = System.currentTimeMillis();
		} else if ("InAppPurchaseAPI".equals(api)) {
			u.balance += DProductList.CoinNum[integer(p, "inapppurchasetype")];
			u.hasPurchased = true;
			d.put("time_left", timeLeft(u));
		} else if ("UnlockNewMachineAPI".equals(api)) {
			int stage = integer(p, "stage");
			if (stage < 1 || stage > 29)
				return null;
			u.purchasedMachines.add(stage);
			u.hasPurchased = true;
			JSONArray pml = new JSONArray();
			pml.addAll(new TreeSet<Integer>(u.purchasedMachines));
			d.put("pml", pml);
		} else if ("VideoPokerNewAPI".equals(api)) {
			if (!poker(p, u, d))
				return null;
		} else if ("VideoPoker_API".equals(api)) {
			// the outcome of one hand, played on the client: the bet less the reward times the doubling
			long bet = (Long) p.get("bet_money");
			u.balance += (Long) p.get("poker_reward") * (Long) p.get("mutiply") - bet;
			u.exp += bet;
		} else {
			return null;
		}
		d.put("balance", u.balance);
		return d;
	}

	/**
	 * Request {userid, stage, bet (coins per line), lines, freespin}. The stake (bet x lines, none on
	 * a free spin) is taken; the line wins, the bonus game's win when three or more bonus symbols
	 * are on a line, and the level-up bonus (100 x (level - 1)) are added.
	 */
	private static boolean spin(JSONObject p, UserStore.User u, JSONObject d) {
		int stage = integer(p, "stage");
		long bet = (Long) p.get("bet");
		int lines = integer(p, "lines");
		long stake = (Boolean) p.get("freespin") ? 0 : bet * lines;
		if (stage < 0 || stage > 29 || bet <= 0 || lines < 1 || lines > SlotMachine.Lines.length || u.balance < stake)
			return false;
		int[][] cards = new int[5][3];
		long[] b = new long[4];
		long revenue = 0, bonus = 0;
		synchronized (RuleListener.PayOut.class) {
			int[][] table = RuleListener.PayOut.Revenue;
			RuleListener.PayOut.SetPayOut(stage);
			// the reel weights of the game's ResualtMaker; the three symbols of a reel all differ
			int[][] weights = new ResualtMaker.Strategy().possibilities;
			if (reels.peek() != null)
				cards = reels.poll();
			else
				for (int x = 0; x < 5; x++)
					for (int y = 0; y < 3; y++)
						do
							cards[x][y] = pick(weights, x);
						while (y > 0 && cards[x][y] == cards[x][0] || y > 1 && cards[x][y] == cards[x][1]);
			RuleListener rule = new RuleListener();
			int bonusCount = 0;
			for (int l = 0; l < lines; l++) {
				int[] s = new int[5];
				for (int x = 0; x < 5; x++)
					s[x] = cards[x][SlotMachine.Lines[l][x]];
				revenue += rule.CheckRevenue(s[0], s[1], s[2], s[3], s[4]);
				bonusCount = Math.max(bonusCount, rule.CheckBonus(s[0], s[1], s[2], s[3], s[4]));
			}
			int k = RuleListener.PayOut.Revenue[12][1];
			if (ONE_VALUE_BONUS.contains(stage))
				b[0] = k << random.nextInt(6);
			else
				for (int r = 0; r < 4; r++)
					b[r] = k * BONUS_ROWS[r][random.nextInt(7)];
			if (bonusCount > 0) {
				long sum = 0;
				for (int r = 0; r < 4 && b[r] != 0; r++)
					sum += b[r];
				bonus = bet * sum * RuleListener.PayOut.Revenue[2][bonusCount - 1];
			}
			RuleListener.PayOut.Revenue = table;
		}
		long level = level(u.exp);
		u.exp += stake;
		long newLevel = level(u.exp);
		u.balance += revenue * bet + bonus - stake + (newLevel > level ? 100 * (newLevel - 1) : 0);
		if (stage == 0 && stake > 0)
			SocialService.addBet(u.id, stake);
		d.put("exp", u.exp);
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 3; y++)
				d.put("" + x + y, (long) cards[x][y]);
		for (int r = 0; r < 4; r++)
			d.put("b" + r, b[r]);
		return true;
	}

	private static int pick(int[][] weights, int reel) {
		int total = 0;
		for (int[] w : weights)
			total += w[reel];
		int n = random.nextInt(total);
		for (int s = 0;; s++)
			if ((n -= weights[s][reel]) < 0)
				return s;
	}

	private static LinkedList<PokerCard> shuffledDeck() {
		LinkedList<PokerCard> deck = new LinkedList<PokerCard>();
		for (int type = PokerCard.SPADES; type <= PokerCard.DIAMONDS; type++)
			for (int figure = PokerCard.P2; figure <= PokerCard.A; figure++)
				deck.add(new PokerCard(figure, type));
		Collections.shuffle(deck, random);
		PokerCard[] first = pokerCards.poll();
		for (int i = first == null ? -1 : first.length - 1; i >= 0; i--) {
			PokerCard card = first[i];
			deck.removeIf(c -> c.equals(card));
			deck.addFirst(card);
		}
		return deck;
	}

	private static void putCard(JSONObject d, int i, PokerCard card) {
		d.put("pt" + i, (long) card.Type);
		d.put("pf" + i, (long) card.Figure);
	}

	/**
	 * deal {bet_order}: the bet is taken and five cards dealt. draw {hold_position}: the cards whose
	 * bit is 1 (first card = highest bit) are replaced, left to right, and the hand is paid by
	 * PokerRule's table, to be collected. double: the dealer card, the card the player picks and the
	 * three left; a higher pick doubles the prize, a lower one loses it. confirm: the prize is added
	 * to the balance.
	 */
	private static boolean poker(JSONObject p, UserStore.User u, JSONObject d) {
		String intent = (String) p.get("intent");
		PokerHand h = hands.get(u.id);
		if ("deal".equals(intent)) {
			long bet = PokerGameActors.bet_moneys[integer(p, "bet_order")];
			if (u.balance < bet)
				return false;
			u.balance -= bet;
			u.exp += bet;
			h = new PokerHand();
			hands.put(u.id, h);
			h.bet = bet;
			h.deck = shuffledDeck();
			for (int i = 0; i < 5; i++)
				putCard(d, i, h.cards[i] = h.deck.poll());
			h.canDraw = true;
		} else if ("draw".equals(intent)) {
			if (h == null || !h.canDraw)
				return false;
			int mask = integer(p, "hold_position");
			int n = 0;
			for (int i = 0; i < 5; i++)
				if ((mask >> (4 - i) & 1) == 1)
					putCard(d, n++, h.cards[i] = h.deck.poll());
			h.canDraw = false;
			h.prize = PokerRule.PAYOUT[PokerRule.CheckResult(new ArrayList<PokerCard>(Arrays.asList(h.cards))).result] * h.bet;
		} else if ("double".equals(intent)) {
			if (h == null || h.prize == 0)
				return false;
			LinkedList<PokerCard> deck = shuffledDeck();
			PokerCard dealer = deck.get(0), player = deck.get(1);
			for (int i = 0; i < 5; i++)
				putCard(d, i, deck.get(i));
			if (player.Figure > dealer.Figure)
				h.prize *= 2;
			else if (player.Figure < dealer.Figure)
				h.prize = 0;
		} else if ("confirm".equals(intent)) {
			if (h != null) {
				u.balance += h.prize;
				h.prize = 0;
			}
		} else {
			return false;
		}
		return true;
	}
}
