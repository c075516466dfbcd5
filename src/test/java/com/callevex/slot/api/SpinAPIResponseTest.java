/*
 * Feeds hand-built JSON into Response and SpinAPI.processResponse to check how the client reads a
 * slot reply. The envelope carries the payload as a quoted string in data. The payload holds
 * balance, exp, one key per reel cell and optional bonus keys, which processResponse copies into
 * SpinAPI's static fields.
 */
package com.callevex.slot.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.callevex.slot.api.net.Response;

/** The slot envelope and the spin reply as the client reads them. */
public class SpinAPIResponseTest {

	private static Response envelope(String data, long code) {
		// Escapes quotes so the payload stays a JSON string inside data.
		return new Response(("{\"code\":" + code + ",\"msg\":null,\"data\":\"" + data.replace("\"", "\\\"") + "\"}").getBytes());
	}

	private static String reels(String extra) {
		StringBuilder sb = new StringBuilder("{\"balance\":900,\"exp\":12");
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 3; j++)
				sb.append(",\"").append(i).append(j).append("\":").append(i * 3 + j > 12 ? 3 : i * 3 + j);
		return sb.append(extra).append("}").toString();
	}

	@Test
	public void spinReplyFillsReelsBalanceAndOptionalBonus() {
		SpinAPI api = new SpinAPI(null);
		assertTrue(api.processResponse(envelope(reels(",\"b0\":20,\"b2\":40"), 1)));
		assertEquals(900, SpinAPI.balance);
		assertEquals(12, SpinAPI.exp);
		assertArrayEquals(new long[] { 3, 4, 5 }, SpinAPI.cards[1]);
		// Bonus keys b0 to b3 fill a four-slot array, and absent keys read as 0.
		assertArrayEquals(new long[] { 20, 0, 40, 0 }, SpinAPI.bonus);
	}

	@Test
	public void spinFailsOnMissingCardOrNonSuccessCode() {
		SpinAPI api = new SpinAPI(null);
		assertFalse(api.processResponse(envelope("{\"balance\":1,\"exp\":1}", 1)));
		// Code 0 fails even when the reel set is complete.
		assertFalse(api.processResponse(envelope(reels(""), 0)));
	}

	@Test
	public void envelopeNeedsDataAsString() {
		Response nested = new Response("{\"code\":1,\"msg\":null,\"data\":{\"balance\":1}}".getBytes());
		// When data is an object rather than a string, the code reads as 0.
		assertEquals(0, nested.getCode());
		assertEquals(1, envelope("{}", 1).getCode());
	}
}
