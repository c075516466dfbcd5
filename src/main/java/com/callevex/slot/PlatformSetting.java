/*
 * Loads and saves the Paid flag in private "PlatformSetting" preferences, defaulting to false when
 * unset.
 */
package com.callevex.slot;

import android.content.Context;

public class PlatformSetting {
	public static boolean Paid;
	
	public static void ReadSetting(Context context) {
		Paid = context.getSharedPreferences("PlatformSetting", 0).getBoolean("Paid", false);
	}
	
	public static void saveSetting(Context context) {
		context.getSharedPreferences("PlatformSetting", 0).edit().putBoolean("Paid", Paid).commit();
	}
}
