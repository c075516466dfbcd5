// Stand-in for the DoodleMobile game-center SDK's model.DataCenter. DoodleMobileSettings only makes one and never reads it.
package com.doodlemobile.gamecenter.model;

import android.content.Context;

public class DataCenter {

	public DataCenter(Context context) {
	}
}
