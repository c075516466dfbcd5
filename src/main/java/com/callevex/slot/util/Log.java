package com.callevex.slot.util;

/**
 * log typical<br>
 * V Verbose<br>
 * D Debug 调试的讯息<br>
 * I Info 资讯的讯息<br>
 *<br>
 * W Warning 警告的讯息<br>
 *<br>
 *E Error 错误<br>
 */
public class Log {
	private static boolean isDebug = true;
	public static void setDebug(boolean isDebug){
		Log.isDebug=isDebug;
	}
	public static void w(String tag, String msg){
		if(isDebug){
			android.util.Log.w(tag,msg);
		}
	}
	public static void w(String msg){
		if(isDebug){
			android.util.Log.w("devlog",msg);
		}
	}
	public static void v(String tag, String msg){
		if(isDebug){
			android.util.Log.v(tag,msg);
		}
	}
	public static void i(String tag, String msg){
		if(isDebug){
			android.util.Log.i(tag,msg);
		}
	}
	
	
	public static void e(String tag, String msg){
		if(isDebug){
			android.util.Log.e(tag,msg);
		}
	}
	public static void d(String tag, String msg){
		if(isDebug){
			android.util.Log.d(tag,msg);
		}
	}
}
