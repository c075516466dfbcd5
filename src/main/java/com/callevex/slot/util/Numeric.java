/*
 * Counts the decimal digits of a long, ignoring sign: -305 gives 3 and 0 gives 1.
 */
package com.callevex.slot.util;

public class Numeric {

	 /* 
	  * 取得所输入的数字的位长
	  * 
	  * @param num
	  */ 
	 public static int getLength(long num) { 
		  int len = 1; 
		 long temp = num < 0 ? -num : num; 
		 temp /= 10;
		 while (temp > 0) { 
			len++; 
		  	temp /= 10;
		  } 
		  return len; 
	 }
	
}
