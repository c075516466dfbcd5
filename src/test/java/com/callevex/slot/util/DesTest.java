package com.callevex.slot.util;

import static org.junit.Assert.assertEquals;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The encrypted poker/bingo param is Base64 of DES/ECB/PKCS5 under the first 8 key bytes. */
public class DesTest {

	@Test
	public void serverDecryptsWithTheSameKeyDerivation() throws Exception {
		String plain = "{\"userid\":\"abc\",\"intent\":\"deal\",\"bet_order\":2}";
		String wire = Des.getEncString(plain);
		byte[] key = java.util.Arrays.copyOf("DES_KEY_PLACEHOLDER".getBytes(), 8);
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
		assertEquals(plain, new String(c.doFinal(java.util.Base64.getDecoder().decode(wire)), "UTF8"));
	}
}
