/*
 * Stand-in for the game servers' user database: one in-memory record per user id, shared by the
 * slot, social, bingo and Texas poker stand-in servers (one coin balance for every service).
 */
package servers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UserStore {

	public static final long START_BALANCE = 20000;

	public static class User {
		public final String id;
		public long balance = START_BALANCE;
		public long exp;
		public long lastTimeBonus;
		public String name;
		public final Set<Integer> purchasedMachines = new HashSet<Integer>();
		/** A coin pack or a machine was bought (the slot API's hasP). */
		public boolean hasPurchased;
		/** Coins bet in the tournament week betWeek, and in the week before it (SocialService.addBet keeps them). */
		public long weeklyBet, lastWeekBet, betWeek;

		User(String id) {
			this.id = id;
		}
	}

	private static final Map<String, User> users = new HashMap<String, User>();

	/** The user with this id, made with the starting balance on first use. Lock it while changing it. */
	public static synchronized User get(String id) {
		User user = users.get(id);
		if (user == null) {
			user = new User(id);
			users.put(id, user);
		}
		return user;
	}
}
