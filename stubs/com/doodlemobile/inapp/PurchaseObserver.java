// Stand-in for the Android Market billing sample's PurchaseObserver: the callbacks ResponseHandler delivers to the registered observer.
package com.doodlemobile.inapp;

import android.app.Activity;

public abstract class PurchaseObserver {

	public PurchaseObserver(Activity activity) {
	}

	public abstract void onBillingSupported(boolean supported);

	abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, String orderId,
			long purchaseTime, String developerPayload);

	abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

	abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);
}
