/*
 * Holds a process-wide singleton of device and app details. The first getInstance call stores the
 * context, optionally reads the Wi-Fi MAC and IMEI, caches the SDK version, and creates the
 * preference and data-center helpers. setDeviceInfo later fills in build and display details from
 * an Activity, and isOldGames tests the package name against a fixed list. The static helpers
 * reach the data through the singleton, so getInstance has to run before them.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.doodlemobile.gamecenter.model.DataCenter;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;

import org.json.simple.JSONObject;

public class DoodleMobileSettings {
    /**
     * DebugTag
     */
    private static final String TAG = "DoodleMobileSettings";

    /**
     * instance
     */
    private static DoodleMobileSettings mInstance = null;

    /**
     * Mac address
     */
    String mMacAddress = null;

    /**
     * Device name information, like:ro.build.display
     */
    JSONObject mDeviceName = null;

    /**
     * os system , like ro.build.version.sdk
     */
    JSONObject mVersionName = null;

    /**
     * GameCenterPrefences
     */
    GameCenterPrefences gameCenterPrefences = null;

    /**
     * data center
     */
    DataCenter dataCenter = null;

    /**
     * Play package name
     */
    public String mPackageName = null;
    
    Context mContext;
    

    /**
     * Debug mode
     */
    boolean mIsDebug = false;

    /**
     * Only the context is stored here; every other field is set by getInstance.
     */
    private DoodleMobileSettings(Context context) {
        mContext = context;
    }

    /**
     * 获取生成实例
     * 
     * @param context .
     * @return .
     */
    public static DoodleMobileSettings getInstance(Context context,boolean skipmac) {
        if (mInstance == null) {
            try {
                mInstance = new DoodleMobileSettings(context);
                if (mInstance == null) return null;
            } catch (Exception e) {
                Log.w(TAG, "getInstance() failed..." + e.getMessage());
            }
            
            if (!skipmac)
            	mInstance.getMacAddress();
            mInstance.getVersionInfo();

            mInstance.gameCenterPrefences = new GameCenterPrefences(context);
            mInstance.dataCenter = new DataCenter(context);
            mInstance.mPackageName = context.getPackageName();
            mInstance.mIsDebug = false;
        }
        return mInstance;
    }
    
    public static DoodleMobileSettings getInstance(Context context) {
       return getInstance(context,false);
    }
    
    /**
     * Returns true when the stored package name matches one of the listed packages. If getInstance
     * has not run yet, mInstance is null, the exception is caught and false is returned.
     */
    public static boolean isOldGames(){
    	try {
    		
    	
        if (mInstance.mPackageName.equals("com.wordsmobile.slot") ||
            mInstance.mPackageName.equals("com.kiwifruitmobile.sudoku") ||
            mInstance.mPackageName.equals("com.candydroid.breakblock") ||
            mInstance.mPackageName.equals("com.forthblue.pool") ||
            mInstance.mPackageName.equals("com.wordsmobile.hunterville") ||
            mInstance.mPackageName.equals("com.shootbubble.bubbledexlue") ||
            mInstance.mPackageName.equals("com.sniper.activity") ||
            mInstance.mPackageName.equals("com.wordsmobile.rugby") ||
            mInstance.mPackageName.equals("com.sword.game.bubble") ||
            mInstance.mPackageName.equals("com.baileyz.bluppypro") ||
            mInstance.mPackageName.equals("com.threed.bowling") ||
            mInstance.mPackageName.equals("com.doodle.restaurant") ||
            mInstance.mPackageName.equals("com.tapglider") ||
            mInstance.mPackageName.equals("com.leagem.chesslive") ||
            mInstance.mPackageName.equals("com.doodlemobile.gamecenter"))
           return true;
        	
    	return false;
    	} catch (Exception e)
    	{
    		return false;
    	}
    }

    /**
     * 设置设备信息
     * 
     * @param act .
     */
    public static void setDeviceInfo(Activity act) {

        JSONObject displays = new JSONObject();
        try {

            displays.put("device", Build.DEVICE);

            DisplayMetrics dm = new DisplayMetrics();
            // Pixel size and density come from the Activity's default display, which is why an
            // Activity rather than a plain Context is needed.
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);

            displays.put("width", dm.widthPixels);
            displays.put("height", dm.heightPixels);
            displays.put("density", dm.density);

            displays.put("display", Build.DISPLAY);
            displays.put("product", Build.PRODUCT);
            displays.put("id", Build.ID);
            displays.put("brand", Build.BRAND);
        } catch (Exception e) {
            displays = new JSONObject();

            e.printStackTrace();
        }

        mInstance.mDeviceName = displays;
    }
    

    /**
     * 获取设备信息
     * 
     * @return .
     */
    public JSONObject getDeviceInfo() {
        return mInstance.mDeviceName;
    }

    /**
     * 获取Mac地址
     * 
     * @return .
     */
    public String getMacAddress() {
        WifiManager wifi = (WifiManager) mInstance.mContext
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        String address = (wifiInfo == null) ? null : wifiInfo.getMacAddress();
        if ((address == null) || (address.length() == 0)) {
            address = "null";
        }
        
        
        String imei = this.getImeiAddress();
        if ((imei == null) || (imei.length() == 0)) {
        	imei = "null";
        }

        return address + "--dm--" + imei;
    }
    
    /**
     * Reads the device id from the telephony service; the caller handles a null or empty result.
     */
    private String getImeiAddress() {
    	
    	TelephonyManager TelephonyMgr = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
    	
    	
   	 String imei = TelephonyMgr.getDeviceId(); 
   	 
        return imei;
    }

    /**
     * 获取系统版本
     * 
     * @return .
     */
    public JSONObject getVersionInfo() {
        if (mInstance.mVersionName == null) {
            JSONObject verinfo = new JSONObject();
            try {

                verinfo.put("sdk", Build.VERSION.SDK);

            } catch (Exception e) {
                verinfo = new JSONObject();

                e.printStackTrace();
            }
            mInstance.mVersionName = verinfo;
        }
        return mInstance.mVersionName;
    }
}
