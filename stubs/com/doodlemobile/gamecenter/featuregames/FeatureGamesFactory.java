// Stand-in for the DoodleMobile game-center SDK's FeatureGamesFactory. isNetworkAvailable asks Android whether a network is connected; there is no feature-games service here, so getGameList fetches nothing.
package com.doodlemobile.gamecenter.featuregames;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class FeatureGamesFactory {

	public static boolean isNetworkAvailable(Activity activity) {
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void getGameList(Activity activity) {
	}
}
