/*
 * Status codes that Client.mConnect returns and ConnectAPI.execute branches on.
 */
package com.doodlemobile.social.api;

public class APICode {
	
	public static int ERROR = 2;
	public static int NETWORK_UNREACHABLE = 3;
	public static int SUCCESS = 1;
}
