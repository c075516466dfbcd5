/*
 * Keeps the player's state in static fields (money, experience, level, user id, bonus timing and
 * many one-time flags) and stores most of the flags in the private "Setting" SharedPreferences,
 * reaching the Android Activity by casting Gdx.app. ini() runs the readers in a fixed order and
 * then starts a LoginAPITask. Level comes from cumulative experience by subtracting per-level
 * costs: from level_exp while the amount recorded in exp_last_version still covers them, then from
 * level_exp_2. PreUpdateExp must run before UpdateExp so that level_last is set when UpdateExp
 * picks which table gives residue.
 */
package com.callevex.slot;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.Screen.Elements.TimedButton;
import com.callevex.slot.VideoPoker.PokerGameActors;
import com.callevex.slot.api.LoginAPITask;

import java.util.Random;
import java.util.UUID;

public class Setting {
	/**
	 * Compares the display's pixel count with 640*600 = 384000; for example 800x480 gives exactly
	 * 384000, which is not smaller, so the result is false. Any exception, including Gdx.app not
	 * being an Activity, falls through to true.
	 */
	public static boolean isSmallScreen(){
		try {
			Activity a=(Activity) Gdx.app;
			DisplayMetrics d= new DisplayMetrics();
			a.getWindowManager().getDefaultDisplay().getMetrics(d);
			if (d.widthPixels*d.heightPixels<640*600) {
				return true;
			}else {
				return false;
			}		
		} catch (Exception e) {
		}
		return true;
	}  
	
	
	
	public static Random random = new Random(System.currentTimeMillis());
	public static long money;
	public static long exp;
	public static int level;
	/**
	 * Time of the last prize in milliseconds since the epoch, loaded by ReadLastPrizeTime and
	 * moved by the reset_Time methods.
	 */
	private static long lastPrizeTime = 0;
	public static  long p0;
	public static  long p1;
	public static  long p2;
	public static long p3;
	public static long p4;
	public static long p5;
	/**
	 * Amount of experience charged against level_exp before the level walks switch to level_exp_2.
	 */
	public static long exp_last_version;
	public static final int client_version = 3;
	/**
	 * Experience gained inside the current level, written only by UpdateExp.
	 */
	public static int residue;
	public static String USERID;
	public static boolean isSoundOn;
	public static boolean isMadeInChina;
	public static boolean isMusicOn;
	public static boolean isNotificationOn;
	public static boolean isBonused;
	public static boolean isCollected;
	public static boolean isTouchSlots;
	public static boolean isTouchSocial;
	public static boolean is_help_finished;
	public static boolean isNewUserForTimeBonusChange;
	public static boolean is_not_first_time_bingo_no_money;
	public static boolean is_not_first_time_slot_no_money;
	public static boolean isNewUserForTimeBonusTimeChange;
	/**
	 * Level that exp_last_version alone reaches on level_exp, set by PreUpdateExp; comparing it
	 * with level decides which table supplies the current level's cost.
	 */
	private static long level_last;
	private static final int max_Level = 300;
	public static String SessionID;
	public static int bonus_multiplier;
	
	public static int bonusSpinLevel;
	/**
	 * Counts the true entries of unlock_level_by_purchase, so the result lies between 0 and 30.
	 */
	public static int get_machine_purchased_time(){
		int num=0;
		for (boolean b : unlock_level_by_purchase) {
			if (b) {
				num++;
			}
		}
		return num;
	}
	public static  long weekly_bet=100l;
	public static long getWeekly_bet(){
		return weekly_bet;
	}
	public static boolean has_purchased=true;
	public static boolean [] unlock_level_by_purchase=new boolean[30];
	/**
	 * Ascending minimum levels, one for each bet step; getMaxBet counts how many of them the level
	 * reaches.
	 */
	private static int [] MaxLevelForEachBet={1,2,3,4,5,6,8,11,15,20,25,30,35,40,50,60,80,100,150,200,300,9999};
	/**
	 * Indexed by stage minus one, so it covers stages 1 to 33.
	 */
	private static int [] MaxLineForEachStage={15,20,15,25,25,20,30,25,35,30,35,30,25,30,35,30,35,30,35,35,30,35,30,35,40,35,40,30,35,35,35,35,35};
	/**
	 * Entry i is the experience needed to leave level i+1; the huge entries at the end keep the
	 * walk from passing them.
	 */
	private static final long[]level_exp={
		400,900,1800,3500,6500,10000,15000,20000,25000,30000,
		35000,40000,45000,50000,55000,60000,65000,70000,75000,80000,
		85000,90000,95000,100000,110000,120000,130000,140000,150000,160000,
		180000,200000,250000,300000,350000,400000,500000,600000,700000,800000,
		900000,1000000,1100000,1200000,1300000,1400000,1500000,1600000,1700000,1800000,
		1900000,2000000,2100000,2200000,2300000,2400000,2500000,2600000,2700000,2800000,
		2900000,3000000,3100000,3200000,3300000,3400000,3500000,3600000,3700000,3800000,
		3900000,4000000,4100000,4200000,4300000,4400000,4500000,4600000,4700000,4800000,
		4900000,5000000,5100000,5200000,5300000,5400000,5500000,5600000,5700000,5800000,
		5900000,6000000,6100000,6200000,6300000,6400000,6500000,6600000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,6700000,
		6700000,999999999,999999999,999999999,999999999,999999999,Long.MAX_VALUE
		};

	private static final long[]level_exp_2={
		400,900,1800,3500,6500,10000,15000,20000,25000,30000,
		35000, 40000,45000,50000,55000,60000,65000,70000,75000,80000,
		85000, 90000,95000,100000,110000,120000,130000,140000,150000,160000,
		180000,
		200000,230000,260000,300000,300000,300000,300000,350000,350000,
		350000, 350000,400000,400000,400000,400000,450000,450000,450000,450000,
		500000,500000,500000,500000,550000,550000,550000,550000,600000,600000,
		600000,600000,700000,700000,700000,700000,800000,800000,800000,800000,
		900000,900000,900000,900000,1000000,1000000,1000000,1000000,1100000,1100000,
		1100000,1100000,1100000,1200000,1200000,1200000,1200000,1200000,1300000,1300000,
		1300000,1300000,1300000,1400000,1400000,1400000,1400000,1400000,1500000,1500000,
		1500000,1500000,1500000,1500000,1500000,1500000,1500000,1500000,1600000,1600000,
		1600000,1600000,1600000,1600000,1600000,1600000,1600000,1600000,1700000,1700000,
		1700000,1700000,1700000,1700000,1700000,1700000,1700000,1800000,1800000,1800000,
		1800000,1800000,1800000,1800000,1800000,1800000,1800000,1800000,1900000,1900000,
		1900000,1900000,1900000,1900000,1900000,1900000,1900000,1900000,2000000,2000000,
		2000000,2000000,2000000,2000000,2000000,2000000,2000000,2000000,2100000,2100000,
		2100000,2100000,2100000,2100000,2100000,2100000,2100000,2100000,2200000,2200000,
		2200000,2200000,2200000,2200000,2200000,2200000,2200000,2200000,2300000,2300000,
		2300000,2300000,2300000,2300000,2300000,2300000,2300000,2300000,2400000,2400000,
		2400000,2400000,2400000,2400000,2400000,2400000,2400000,2400000,2500000,2500000,
		2500000,2500000,2500000,2500000,2500000,2500000,2500000,2500000,2500000,2500000,
		2500000,2500000,2500000,2600000,2600000,2600000,2600000,2600000,2600000,2600000,
		2600000,2600000,2600000,2600000,2600000,2600000,2600000,2600000,2700000,2700000,
		2700000,2700000,2700000,2700000,2700000,2700000,2700000,2700000,2700000,2700000,
		2700000,2700000,2700000,2800000,2800000,2800000,2800000,2800000,2800000,2800000,
		2800000,2800000,2800000,2800000,2800000,2800000,2800000,2800000,2900000,2900000,
		2900000,2900000,2900000,2900000,2900000,2900000,2900000,2900000,2900000,2900000,
		2900000,2900000,2900000,3000000,3000000,3000000,3000000,3000000,3000000,3000000,
		3000000,3000000,3000000,3000000,3000000,3000000,3000000,3000000,3100000,3100000,
		3100000,3100000,3100000,3100000,3100000,3100000,3100000,999999999,999999999,999999999,999999999,999999999,Long.MAX_VALUE
		};
	// Levels are counted on the old table while exp_last_version lasts, then on the new one.
	public static long getLevelByExp(long e){
		long le=exp_last_version;
		boolean b=false;
		// The old-table allowance le is still charged on the step where it turns negative, so the
		// switch to level_exp_2 applies from the next index. With exp_last_version 1000: index 0
		// leaves le at 600, index 1 drives it to -300, and indexes 2 onward use level_exp_2.
		for (int i = 0; i < 300; i++) {
			if (!b) {
				e-=level_exp[i];
				le-=level_exp[i];
				if (le<0) {
					b=true;
				}
			}else {
				e-=level_exp_2[i];
			}
			// Example with e = 1000: index 0 leaves 600 and index 1 leaves -300, so the result is
			// level 2.
			if (e<0) {
				return i+1;
			}
			// An experience total that never goes negative is capped at level max_Level.
			if (i==max_Level-1) {
				return i+1;
			}
		}
		return 0;
	}
	/**
	 * Performs the same walk as getLevelByExp, but takes the old-table allowance as l instead of
	 * reading exp_last_version.
	 */
	public static long getLevelByExpAndLastExp(long e,long l){
		boolean b=false;
		for (int i = 0; i < 300; i++) {
			if (!b) {
				e-=level_exp[i];
				l-=level_exp[i];
				if (l<0) {
					b=true;
				}
			}else {
				e-=level_exp_2[i];
			}
			if (e<0) {
				return i+1;
			}
			if (i==max_Level-1) {
				return i+1;
			}
		}
		return 0;
	}
	/**
	 * i is a zero-based index; level_exp is used when level equals level_last and level_exp_2
	 * otherwise, the same choice UpdateExp makes for residue.
	 */
	public static long getThisLevelExp(int i){
		if (level_last==level) {
			return level_exp[i];
		}else {
			return level_exp_2[i];
		}
	}

	/**
	 * Position to stage map that is the identity except for positions 10 to 20: position 10 holds
	 * stage 20, and positions 11 to 20 hold stages 10 to 19.
	 */
	private static final int[] p2s={
		0,1,2,3,4,5,6,7,8,9,
		20,10,11,12,13,14,15,16,17,18,
		19,
		21,22,23,24,25,26,27,28,29,30,
		31,32
	};
	public static int Position2Stage(int i){
		// There is no bounds check, so a position outside 0 to 32 throws
		// ArrayIndexOutOfBoundsException.
		return p2s[i];
	}
	// Returns p2s.length when the stage is not found.
	public static int Stage2Position(int i){
		// A linear search that inverts Position2Stage; for example, stage 20 gives position 10 and
		// stage 10 gives position 11.
		for (int j = 0; j < p2s.length; j++) {
			if (p2s[j]==i) {
				return j;
			}
		}
		return p2s.length;
	}
	
	private static void ReadMoney(){
		money=0;
	}
	public static void PreUpdateExp(){
		// e and le start equal here, so they turn negative on the same step and the level is
		// counted on level_exp alone.
		level_last=getLevelByExp(exp_last_version);
	}
	/**
	 * Runs the same walk as getLevelByExp over exp, but stores level and residue instead of
	 * returning a value.
	 */
	public static void UpdateExp(){
		long e=exp;
		long le=exp_last_version;
		boolean b=false;
		for (int i = 0; i < 300; i++) {
			if (!b) {
				e-=level_exp[i];
				le-=level_exp[i];
				if (le<0) {
					b=true;
				}
			}else {
				e-=level_exp_2[i];
			}
			if (e<0) {
				level=i+1;
				if (level_last==level) {
					// Adding back the cost just subtracted gives the experience inside the level.
					// Example: with exp 1000 and exp_last_version 0, level_last is 1 and level is
					// 2, so residue = -300 + level_exp_2[1] = 600.
					residue=(int) (e+level_exp[i]);
				}else {
					residue=(int) (e+level_exp_2[i]);
				}
				break;
			}
			// At the level cap, residue is everything left after the preceding costs plus the
			// remainder at the last index.
			if (i==max_Level-1) {
				level=i+1;
				if (level_last==level) {
					residue=(int) (e+level_exp[i]);
				}else {
					residue=(int) (e+level_exp_2[i]);
				}
				break;
			}
		}
	}
	private static void ReadExp(){
		// With exp at 0 the walk stops at index 0, which gives level 1 and residue 0.
		exp=0;
		UpdateExp();
	}
	public static void ini(){
		// ReadUSERID, ReadLastPrizeTime and ReadSetting have no try block, so an exception there
		// stops ini before the login task is started; USERID is read first, before that task runs.
		ReadUSERID();
		ReadMoney();
		ReadExp();
		ReadLastPrizeTime();
		ReadHelpStatus();
		ReadNewOrOldStatueForTimeBonusChange();
		ReadNewOrOldStatueForTimeBonusTimeChange();
		ReadVideoPokerAndBingo();
		ReadSetting();
		new LoginAPITask().execute();
		
	}
	
	/**
	 * Stored keys differ from the field names: isNewUserForTimeBonusChange is kept under
	 * "isNewUserForTimeBonusChange2", and the is_not_first_time fields under keys without "not".
	 * Missing keys read as false, and an exception leaves the fields as they were.
	 */
	private static void ReadNewOrOldStatueForTimeBonusChange() {				
		try {
			SharedPreferences sp = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE);
			isNewUserForTimeBonusChange=sp.getBoolean("isNewUserForTimeBonusChange2", false);
			is_not_first_time_bingo_no_money=sp.getBoolean("is_first_time_bingo_no_money", false);
			is_not_first_time_slot_no_money=sp.getBoolean("is_first_time_slot_no_money", false);
			is_help_finished=sp.getBoolean("is_help_finished", false);
		} catch (Exception e) {
			
		}
	}
	
	private static void ReadNewOrOldStatueForTimeBonusTimeChange() {				
		try {
			SharedPreferences sp = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE);
			isNewUserForTimeBonusTimeChange=sp.getBoolean("isNewUserForTimeBonusTimeChange", false);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Each single-flag Save method writes one key with commit, which writes to storage
	 * synchronously, and swallows any exception, so after a failed write only the in-memory value
	 * changes.
	 */
	public static void Saveis_help_finished(){
		try {
			SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("is_help_finished", is_help_finished).commit();
		} catch (Exception e) {
			
		}
	}
	
	public static void SaveNewOrOldStatueForTimeBonusChange(){
		try {
			SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("isNewUserForTimeBonusChange2", isNewUserForTimeBonusChange).commit();
		} catch (Exception e) {
			
		}
	}
	/**
	 * The key lacks the "not" that is in the field's name, but it must match the one
	 * ReadNewOrOldStatueForTimeBonusChange reads.
	 */
	public static void Save_is_not_first_time_bingo_no_money(){
		try {
			SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("is_first_time_bingo_no_money", is_not_first_time_bingo_no_money).commit();
		} catch (Exception e) {
			
		}
	}
	public static void Save_is_not_first_time_slot_no_money(){
		try {
			SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("is_first_time_slot_no_money", is_not_first_time_slot_no_money).commit();
		} catch (Exception e) {
			
		}
	}	
	public static void SaveNewOrOldStatueForTimeBonusTimeChange(){
		try {
			SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("isNewUserForTimeBonusTimeChange", isNewUserForTimeBonusTimeChange).commit();
		} catch (Exception e) {
			
		}
	}
	private static void ReadHelpStatus(){		
		try {
			SharedPreferences sp = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE);
			isBonused=sp.getBoolean("isBonused", false);
			isCollected=sp.getBoolean("isCollected", false);
			isTouchSlots=sp.getBoolean("isTouchSlots", false);
			isTouchSocial=sp.getBoolean("isTouchSocial", false);
		} catch (Exception e) {
			
		}
	}
	public static void SaveisBonused(){
		try {
			SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("isBonused", isBonused).commit();
		} catch (Exception e) {
			
		}
	}
	public static void SaveisCollected(){
		try {
			SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("isCollected", isCollected).commit();
		} catch (Exception e) {
			
		}
	}
	public static void SaveisTouchSlots(){
		try {
			SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("isTouchSlots", isTouchSlots).commit();
		} catch (Exception e) {
			
		}
	}
	public static void SaveisTouchSocial(){
		try {
			SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("isTouchSocial", isTouchSocial).commit();
		} catch (Exception e) {
			
		}
	}
	/**
	 * The defaults are true, so sound, music and notifications start enabled when nothing is
	 * stored yet.
	 */
	private static void ReadSetting(){		
		SharedPreferences sp = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE);
		isSoundOn=sp.getBoolean("isSoundOn", true);
		isMusicOn=sp.getBoolean("isMusicOn", true);
		isNotificationOn=sp.getBoolean("isNotificationOn", true);
	}
	public static void saveSetting(){
		SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
		// All three flags go into a single commit, so they are written together.
		editor.putBoolean("isSoundOn", isSoundOn).putBoolean("isMusicOn", isMusicOn).putBoolean("isNotificationOn", isNotificationOn).commit();
	}

	/**
	 * Works like ReadUSERID() but uses the given Context instead of casting Gdx.app. When
	 * ANDROID_ID is null or equals the listed value, it sets isMadeInChina and uses the id stored
	 * under "USERID", generating and storing one only if none exists, so the same id comes back on
	 * later launches.
	 */
	public static void ReadUSERID(Context c){
		USERID=Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.w("jdoe", "userid ="+USERID);
		if (USERID==null||USERID.equals("9774d56d682e549c")) {
			isMadeInChina=true;
			SharedPreferences sp = c.getSharedPreferences("Setting", Activity.MODE_PRIVATE);
			USERID=sp.getString("USERID", null);
			if (USERID==null) {
				String s=GeneratUserID();
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("USERID", s).commit();
				USERID=s;
			}
		}
		TestRuby();
	}
	public static void ReadUSERID(){
		// ANDROID_ID is used as the user id unless it is null or equal to the listed value, in
		// which case a stored or newly generated id replaces it.
		USERID=Settings.Secure.getString(((Activity) Gdx.app).getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.w("jdoe", "userid ="+USERID);
		if (USERID==null||USERID.equals("9774d56d682e549c")) {
			isMadeInChina=true;
			SharedPreferences sp = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE);
			USERID=sp.getString("USERID", null);
			if (USERID==null) {
				String s=GeneratUserID();						
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("USERID", s).commit();
				USERID=s;
			}
		}
		TestRuby();
	}
	/**
	 * Puts an underscore before a random UUID.
	 */
	private static String GeneratUserID(){
		return "_"+UUID.randomUUID();
	}
	private static void ReadLastPrizeTime(){		
		// Reads 0 when no prize time has been stored yet.
		lastPrizeTime=((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).getLong("lastPrizeTime", 0);
	}
	public static long getLastPrizeTime(){
		return lastPrizeTime;
	}
	public static void reset_Time(){
		// Stamps the current time and stores it, so a new wait starts in full.
		lastPrizeTime=System.currentTimeMillis();
		SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
		editor.putLong("lastPrizeTime", lastPrizeTime);
		editor.commit();
	}
	public static void reset_Time(long time_left){
		Log.w("jdoe", " time_left = "+time_left);
		// Sets lastPrizeTime back so that only time_left of the wait remains. Example: with a
		// maximum wait of 3,600,000 and time_left of 600,000, lastPrizeTime becomes now minus
		// 3,000,000.
		lastPrizeTime=System.currentTimeMillis()-(TimedButton.get_max_wait_bonus_time()-time_left);
		SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
		editor.putLong("lastPrizeTime", lastPrizeTime);
		editor.commit();
	}
	/**
	 * Counts the leading thresholds that level reaches and stops at the first one it does not.
	 * Level 10 passes 1,2,3,4,5,6,8 and stops at 11, giving 7; level 0 gives 0, and level 300
	 * gives 21 because 9999 is never reached.
	 */
	public static int getMaxBet(){
		int x=0;
		for (int i : MaxLevelForEachBet) {
			if (level>=i) {
				x++;
			}else {
				return x;
			}
		}
		return x;
	}
	/**
	 * Performs the same count for a given level; the parameter hides the static field.
	 */
	public static int getMaxBet(int level){
		int x=0;
		for (int i : MaxLevelForEachBet) {
			if (level>=i) {
				x++;
			}else {
				return x;
			}
		}
		return x;
	}
	public static int getMaxLine(int stage_choosen){
		// Stages outside 1 to 33 get 25 lines; stage 3, for example, gets 15.
		if (stage_choosen<1||stage_choosen>MaxLineForEachStage.length) return 25;
		return MaxLineForEachStage[stage_choosen-1];
	}
	public static int getDailyBonusMutiplier(){
		// New users get 2 from level 21 upward and 1 below that.
		if (isNewUserForTimeBonusChange) {
			return level>=21?2:1;
		}else {
			// Adds one step for every ten levels, using bonusSpinLevel when it is non-zero and
			// level otherwise: level 35 gives 1 + 34/10 = 4, and bonusSpinLevel 12 gives 2.
			int i=1+(bonusSpinLevel!=0?(bonusSpinLevel-1)/10:(level-1)/10);
			return i;
		}
	}	
	private static void TestRuby(){
	}
	
	public static void SaveVideoPokerAndBingo() {
		try {
			SharedPreferences.Editor editor = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit();
			// Stores PokerGameActors.bet_order under "videopokerbetorder", the key
			// ReadVideoPokerAndBingo reads back.
			editor.putInt("videopokerbetorder", PokerGameActors.bet_order).commit();
		} catch (Exception e) {
			
		}		
	}
	public static void ReadVideoPokerAndBingo() {
		try {
			SharedPreferences sp = ((Activity) Gdx.app).getSharedPreferences("Setting", Activity.MODE_PRIVATE);
			// Falls back to 1 when nothing is stored; an exception leaves bet_order unchanged.
			PokerGameActors.bet_order=sp.getInt("videopokerbetorder", 1);
		} catch (Exception e) {
			
		}		
	}

}
