/*
 * Keeps one shared BingoModel and refills it from comma-separated card numbers, parsing the second
 * card only in two-card play.
 */
package com.callevex.slot.Bingo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Bingo {
	static public BingoModel bm = new BingoModel();

	static public void setupBingoModel(String array, String array2) {
		// Old lists are emptied in place, so any code still holding them sees them empty; in
		// one-card play table2 is left as that emptied list.
		if (bm.targets != null)
			bm.targets.clear();
		if (bm.table != null)
			bm.table.clear();
		if (bm.table2 != null)
			bm.table2.clear();

		// Each field must parse as an integer or Integer.valueOf throws NumberFormatException;
		// "5,12,33" becomes [5, 12, 33].
		String[] a = array.split(",");
		bm.table = new ArrayList<Integer>();
		for (String _i : a) {
			bm.table.add(Integer.valueOf(_i));
		}

		if (BingoPlayScreen.getPlayType() == BingoPlayScreen.PlayType.two_cards) {
			a = array2.split(",");
			bm.table2 = new ArrayList<Integer>();
			for (String _i : a) {
				bm.table2.add(Integer.valueOf(_i));
			}
		}
		bm.targets = new ConcurrentLinkedQueue<Integer>();
	}

	static public void contactServerWhenStart() {

	}

	static public void contactServerWhenFinish() {

	}
}
