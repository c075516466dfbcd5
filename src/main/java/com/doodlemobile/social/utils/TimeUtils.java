/*
 * Static wrappers over the system clock: wall-clock milliseconds and whole seconds, plus monotonic
 * nanoseconds.
 */
package com.doodlemobile.social.utils;

public class TimeUtils {

	/**
	 * in milliseconds
	 */
	public static long now() {
		return System.currentTimeMillis();
	}
	
	public static long now_second() {
		return System.currentTimeMillis() / 1000;
	}

	public static long now_nano() {
		return System.nanoTime();
	}
}
