/*
 * Lists coin product ids, each paired with the CoinNum value at the same index; "coins_1" pairs
 * with 660000.
 */
package com.doodlemobile.inapp.products;

public class DProductList {
	public static final String[] CoinStr = new String[] {
		"coins_1",
		"coins_2",
		"coins_3",
		"coins_4",
		"coins_5",
		"coins_6",
	};
	public static final int[] CoinNum = new int[] {
		660000,
		240000,
		52500,
		18000,
		6000,
		1650,
	};
	public static final int TEN_THSOUND = 1;

}
