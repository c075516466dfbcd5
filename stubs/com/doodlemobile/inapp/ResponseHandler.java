// Stand-in for the Android Market billing sample's ResponseHandler: holds the one registered observer and hands it the answers BillingService gives.
package com.doodlemobile.inapp;

public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		sPurchaseObserver = null;
	}

	static synchronized void checkBillingSupportedResponse(boolean supported) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.onBillingSupported(supported);
		}
	}

	static synchronized void responseCodeReceived(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.onRequestPurchaseResponse(request, responseCode);
		}
	}

	/**
	 * The observer is called at once on the caller's thread and nothing is recorded, unlike the
	 * billing sample, which stores purchases first.
	 */
	static synchronized void purchaseResponse(Consts.PurchaseState purchaseState, String productId, String orderId,
			long purchaseTime, String developerPayload) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.onPurchaseStateChange(purchaseState, productId, orderId, purchaseTime, developerPayload);
		}
	}
}
