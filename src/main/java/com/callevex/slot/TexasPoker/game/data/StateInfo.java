/*
 * Carries a table state record whose only JSON round trip covers doodleId:
 * convertJSONObjectToStateInfo copies that one key from a parsed object into a new instance, and
 * toJSONString writes it back as a single-key object, while the other fields and key constants are
 * not touched by either method.
 */
package com.callevex.slot.TexasPoker.game.data;

import org.json.simple.JSONObject;

public class StateInfo {

	
	int[] bets;

	int blind;

	int money;

	int high_bet;

	int pot;

	boolean ovo;

	String[] gamblers;

	String[] board;

	int dealer_position;

	String state;

	int position;

	String doodleId;
	public static final String STATE = "state";

	public static final String OVO = "ovo";

	public static final String POSITION = "position";

	public static final String MONEY = "money";

	public static final String BLIND = "blind";

	public static final String DOODLE_ID = "doodleId";
	

	public void setMoney(int money) {
		this.money = money;
	}

	public void setDoodleId(String doodleId) {
		this.doodleId = doodleId;
	}

	public static StateInfo convertJSONObjectToStateInfo(JSONObject state) {
		StateInfo stateinfo = new StateInfo();
		// A null object or an absent key leaves doodleId null, and a present value that is not a
		// String fails the cast.
		if (state != null && state.get(DOODLE_ID) != null) {
			stateinfo.setDoodleId((String) state.get(DOODLE_ID));
		}
		return stateinfo;
	}

	@SuppressWarnings("unchecked")
	public String toJSONString() {
		JSONObject object = new JSONObject();
		object.put(DOODLE_ID, doodleId);
		return object.toString();
	}


}
