/*
 * Static entry points for the SDK. onStartSession builds the DoodleMobileSettings singleton,
 * records device and display details, then fetches the feature-game list through
 * FeatureGamesFactory when a network is available. getApplicationID reads the app id from the
 * manifest meta-data, and a static debug flag is kept for callers.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.doodlemobile.gamecenter.featuregames.FeatureGamesFactory;

public class DoodleMobile {        
    
	/**
	 * Each level is a separate bit: DEBUG 1, INFO 2, WARN 4, ERROR 8, FATAL 16.
	 */
	public static final int LOG_LEVEL_DEBUG = 1;
	public static final int LOG_LEVEL_INFO = 1 << 1;
	public static final int LOG_LEVEL_WARN = 1 << 2;
	public static final int LOG_LEVEL_ERROR = 1 << 3;
	public static final int LOG_LEVEL_FATAL = 1 << 4;
	
	private static int MC_MAX_ANALYTICS_FILES = 100;
	private static int MC_MAX_EVENTS_PER_FILE = 5;
	
	/**
	 * Reads "doodle_mobile_appid" first as a string. A null result is turned into an exception so
	 * the catch block retries it as an int. If the package lookup or the meta-data bundle fails,
	 * the retry fails too and null is returned.
	 */
	public static String getApplicationID(Context c){
		String ret = null;
		ApplicationInfo ai = null;
		try {
			ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			ret = bundle.getString("doodle_mobile_appid");
			if (ret==null) throw new Exception();
		} catch (Exception e) {
			e.printStackTrace();
			// the app id may be stored as a number in the manifest meta-data
			try {
				ret = String.valueOf(ai.metaData.getInt("doodle_mobile_appid"));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			Log.i("DoodleMobile", "appid =  " + ret);
			
		}

	       
		return ret;   
	}
	
	private static QueryIDTask task = null;
	public static void onStartSession(Activity act,String appID){
		 // getInstance must run before setDeviceInfo, which writes into the singleton it creates.
		 DoodleMobileSettings.getInstance(act);		 
		 DoodleMobileSettings.setDeviceInfo(act);
		 
		 if (task == null) {
	     }
		 
		 if (FeatureGamesFactory.isNetworkAvailable(act))
		 {
			 Log.w("xxxx", "xxxxx");
			 FeatureGamesFactory.getGameList(act);
			 
		 }
	}
	/**
	 * Same as the two-argument form, except the flag goes to getInstance, where true skips the
	 * MAC/IMEI lookup when the singleton is first created.
	 */
	public static void onStartSession(Activity act,String appID,boolean x){
		DoodleMobileSettings.getInstance(act,x);		 
		 DoodleMobileSettings.setDeviceInfo(act);
		 
		 if (task == null) {
	      }
		 
		 if (FeatureGamesFactory.isNetworkAvailable(act))
			 FeatureGamesFactory.getGameList(act);
	}
	public static void onEndSession(Context c){
		
	}
	
	
	
	private static boolean mIsDebug=false;	
	public static void setDebug(boolean isDebug){
		mIsDebug = isDebug;
	}
	
	public static boolean isDebug()
	{
		return mIsDebug;
	}
	
}
