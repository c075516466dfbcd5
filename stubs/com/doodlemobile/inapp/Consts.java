// Stand-in for the Android Market billing sample's Consts: the purchase states and response codes DoodleInAppPurchase compares with.
package com.doodlemobile.inapp;

public class Consts {
	public enum PurchaseState {
		PURCHASED
	}

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}
}
