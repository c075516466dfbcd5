package com.callevex.slot.TexasPoker.utils;

import com.callevex.slot.TexasPoker.game.data.TPUser;

public class TPUtils {
	/**
	 * The player on this device, set when a table is joined.
	 */
	public static TPUser myself;

	/**
	 * Number of characters data takes when shown, e.g. 3 for 100.
	 */
	public static int getDataLen(int data) {
		return String.valueOf(data).length();
	}

	/**
	 * Name of a hand type from 1 (high card) to 10 (royal flush), as RoomModel names them.
	 */
	public static String getHandInfoStr(long type) {
		switch ((int) type) {
			case 10: return "royal flush";
			case 9: return "staight flush";
			case 8: return "four cards";
			case 7: return "full house";
			case 6: return "flush";
			case 5: return "staight";
			case 4: return "three cards";
			case 3: return "two pairs";
			case 2: return "pair";
			case 1: return "high card";
		}
		return "";
	}
}
