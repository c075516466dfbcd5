/*
 * Integer result codes that Client.connect returns to report how a request ended.
 */
package com.callevex.slot.api.net;

public class APICode{
	public static int SUCCESS = 1;
	public static int ERROR = 2;
	public static int NETWORK_UNREACHABLE = 3;
}
