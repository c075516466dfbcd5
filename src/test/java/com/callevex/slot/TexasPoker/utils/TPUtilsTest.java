package com.callevex.slot.TexasPoker.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The names the winner's hand type (1..10) is shown with, and the digit count that places a stack's label. */
public class TPUtilsTest {

	@Test
	public void handTypesAreNamedFromHighCardToRoyalFlush() {
		String[] names = { "", "high card", "pair", "two pairs", "three cards", "staight", "flush", "full house", "four cards",
				"staight flush", "royal flush", "" };
		for (int type = 0; type < names.length; type++)
			assertEquals(names[type], TPUtils.getHandInfoStr(type));
	}

	@Test
	public void aNumberTakesOnePlacePerDigit() {
		assertEquals(1, TPUtils.getDataLen(0));
		assertEquals(4, TPUtils.getDataLen(4000));
		assertEquals(5, TPUtils.getDataLen(10000));
	}
}
