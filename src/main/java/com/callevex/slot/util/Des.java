/*
 * Builds a DES key from a fixed string when the class loads and uses it to turn plain text into
 * Base64 cipher text. getEncString encodes the text as UTF-8, getEncCode runs DES in ECB mode with
 * PKCS5 padding under the shared static key, and the bytes are then Base64 encoded.
 */
package com.callevex.slot.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// DES 加密
public class Des {
	 public static Key key = getKey("DES_KEY_PLACEHOLDER");
	 
	 /** 
	   * 根据参数生成KEY 
	   	*/ 
	  public static Key getKey(String strKey) {
	      try{
	  		  byte[] src = strKey.getBytes();
	  		  // The key is always 8 bytes. A shorter string leaves the tail as zero bytes, and a
	  		  // longer one is cut after byte 8; for example, a 5-byte string gives 3 trailing zero
	  		  // bytes.
	  		  byte[] dest = new byte[8];
	  		  for(int i = 0; i < src.length&&i<8; i++) {
			    	dest[i] = src[i];
			  }
	  		  
	  	      SecretKeySpec dks = new SecretKeySpec(dest, "DES");
		      return dks;
		  } catch (Exception e) {
	              e.printStackTrace();
	              return null;
	      }
	  } 
	  
	  /** 
	   * 加密String明文，输入，输出密文字符串 
	   * 
	   * @param str 加密内容 
	   */ 
	  public static String getEncString(String str) {
	      try { 
	    	  try {
	              // 加密String
	    		  byte[] utf8 = str.getBytes("UTF8");
	              byte[] enc = getEncCode(utf8);
	              return new String(Base64.encode(enc));
	          } catch (Exception e) {
	              e.printStackTrace();
	              return "";
	          }
	      }finally{
	    	  
	      }
	  } 
	  
	 
	  /** 
	   * 加密以byte[]明文输入,byte[]密文输出 
	   */ 
	  private static byte[] getEncCode(byte[] byteS) {
	      try {
		      try {
		          Cipher ecipher;
		          ecipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			       ecipher.init(Cipher.ENCRYPT_MODE, key);
			       // PKCS5 padding always adds 1 to 8 bytes, so 5 input bytes give 8 output bytes
			       // and 8 input bytes give 16.
			       byte[] byteFina = ecipher.doFinal(byteS);
		           return byteFina;
		      } catch (Exception e) {
		           e.printStackTrace();
		           return null;
		      }
	      }finally{
	    	  
	    	  
	      }
	  } 
}
