// Stand-in for the Android Market billing sample's BillingService. There is no store here and billing answers unpaid: every purchase request is answered RESULT_USER_CANCELED and nothing is granted. Only a test's own call to completePurchaseForTest delivers a PURCHASED state.
package com.doodlemobile.inapp;

import android.content.Context;

public class BillingService {

	public static class RequestPurchase {
		public final String mProductId;

		public RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	public static class RestoreTransactions {
	}

	public void setContext(Context context) {
	}

	public boolean checkBillingSupported() {
		ResponseHandler.checkBillingSupportedResponse(true);
		return true;
	}

	public void unbind() {
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		ResponseHandler.responseCodeReceived(new RequestPurchase(productId),
				Consts.ResponseCode.RESULT_USER_CANCELED);
		return true;
	}

	/**
	 * For tests only: reports productId as PURCHASED to the registered observer, as the store would
	 * after a paid order. Nothing in the program calls it.
	 */
	public static void completePurchaseForTest(String productId, String orderId, long purchaseTime,
			String developerPayload) {
		ResponseHandler.purchaseResponse(Consts.PurchaseState.PURCHASED, productId, orderId, purchaseTime,
				developerPayload);
	}
}
