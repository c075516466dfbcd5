/*
 * Holds the player's statistics and per-slot spin settings in static fields shared by the whole
 * process. read_from_preference loads them from the private "StatisticsSetting" preferences, and
 * update writes them all back. Slots 0 to 29 use keys with the index as a suffix, while the three
 * fields ending in 0 use keys without a suffix.
 */
package com.callevex.slot;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;

public class StatisticsSetting {
	public static long number_of_spins;
	public static long spin_won;
	public static long biggest_win;
	public static long total_winnings;
	public static long experience;
	public static int free_spins;
	public static int bonus_game;
	
	public static boolean rated;
	
	/**
	 * Fixes the array size and the key suffixes, which run from 0 to 29.
	 */
	public static final int max_buttons = 30;
	public static int[] free_spin = new int[max_buttons];
	public static int[] spin_line = new int[max_buttons];
	public static int[] spin_bet = new int[max_buttons];
	
	public static int free_spin0;
	public static int spin_line0;
	public static int spin_bet0;
	
	/**
	 * Created on the first update call and reused after that.
	 */
	public static SharedPreferences.Editor editor;
	
	public static void read_from_preference(){
		// Gdx.app must be an Activity, or this cast throws.
		SharedPreferences sp = ((Activity)Gdx.app)
				.getSharedPreferences("StatisticsSetting", Context.MODE_PRIVATE);
		number_of_spins = sp.getLong("number_of_spins", 0);
		spin_won = sp.getLong("spin_won", 0);
		biggest_win = sp.getLong("biggest_win", 0);
		total_winnings = sp.getLong("total_winnings", 0);
		experience = sp.getLong("experience", 0);
		free_spins = sp.getInt("free_spins", 0);
		bonus_game = sp.getInt("bonus_game", 0);
		rated = sp.getBoolean("rated", false);
		for(int i=0; i<max_buttons; i++){
			free_spin[i] = sp.getInt("free_spin"+i, 0);
			// Array slot i reads its limit from getMaxLine(i + 1), while spin_line0 uses
			// getMaxLine(0). A missing value defaults to that limit, and a larger stored value is
			// clamped to it; for example, 25 stored against a limit of 20 reads back as 20.
			spin_line[i] = sp.getInt("spin_line"+i, Setting.getMaxLine(i+1));
			if (spin_line[i] > Setting.getMaxLine(i+1)) spin_line[i] = Setting.getMaxLine(i+1);
			spin_bet[i] = sp.getInt("spin_bet"+i, 0);
		}
		free_spin0 = sp.getInt("free_spin", 0);
		spin_line0 = sp.getInt("spin_line", Setting.getMaxLine(0));
		if (spin_line0 > Setting.getMaxLine(0)) spin_line0 = Setting.getMaxLine(0);
		spin_bet0 = sp.getInt("spin_bet", 0);
	}
	
	public static void update(){
		if(editor==null){
			SharedPreferences sp = ((Activity)Gdx.app).getSharedPreferences("StatisticsSetting", Context.MODE_PRIVATE);
			editor = sp.edit();
		}
		// Clearing first removes every key that is not written again. A false rated flag or a zero
		// free_spin entry is therefore dropped, and it still reads back as false or 0 because
		// those are the defaults.
		editor.clear();
		editor.putLong("number_of_spins", number_of_spins);
		editor.putLong("spin_won", spin_won);
		editor.putLong("biggest_win", biggest_win);
		editor.putLong("total_winnings", total_winnings);
		editor.putLong("experience", experience);
		editor.putInt("free_spins", free_spins);
		editor.putInt("bonus_game", bonus_game);
		if(rated){
			editor.putBoolean("rated", rated);
		}
		for(int i=0; i<max_buttons; i++){
			
			if(free_spin[i]!=0)
				editor.putInt("free_spin"+i, free_spin[i]);
			editor.putInt("spin_line"+i, spin_line[i]);
			editor.putInt("spin_bet"+i, spin_bet[i]);
		}
		editor.putInt("free_spin", free_spin0);
		editor.putInt("spin_line", spin_line0);
		editor.putInt("spin_bet", spin_bet0);
		// commit writes the values to storage before returning; its boolean result is ignored.
		editor.commit();
		
	}

}
