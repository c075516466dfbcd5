/*
 * Drives in-app purchases for one activity by pairing a BillingService with a PurchaseObserver
 * subclass. bindMarketService registers the observer with ResponseHandler and starts a
 * billing-support check, whose answer later sets mBillingSupported; requestPurchase simply
 * forwards to the service. When a purchase arrives as PURCHASED, its order id is recorded in
 * shared preferences so repeat notifications are ignored, then its item id is matched against
 * DProductList.CoinStr and messages are posted to the SlotActivity handler. onStop unregisters the
 * observer, and unBindMarketService drops it and unbinds the service.
 */
package com.doodlemobile.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.inapp.products.DProductList;
import com.callevex.slot.PlatformSetting;
import com.callevex.slot.SlotActivity;

public class DoodleInAppPurchase {
	private static final String PURCHASED_GOODS = "doodle_inapp_ordered";
	private static final String TAG = "Doodle";

	private Activity mActivity;

	private BillingService mBillingService;
	private DoodlePurchaseObserver mPurchaseObserver;

	/**
	 * Starts false and is only changed by onBillingSupported, so it reads false until the service
	 * answers the check begun in bindMarketService.
	 */
	private boolean mBillingSupported;
	
	public DoodleInAppPurchase(Activity activity) {
		mActivity = activity;
		mBillingService = new BillingService();
		mBillingService.setContext(mActivity);
		mBillingSupported = false;
	}

	public boolean isBillingSupported() {
		return mBillingSupported;
	}
	
	public void bindMarketService() {
		mPurchaseObserver = new DoodlePurchaseObserver(mActivity);
		ResponseHandler.register(mPurchaseObserver);
		mBillingService.checkBillingSupported();
	}
	
	public void unBindMarketService() {
		synchronized(DoodleInAppPurchase.class) {
			mPurchaseObserver = null;
		}
        if (mBillingService != null) {
            mBillingService.unbind();
        }
	}

	public void onStop() {
		ResponseHandler.unregister(mPurchaseObserver);
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		return mBillingService.requestPurchase(productId, developerPayload);
	}

	private class DoodlePurchaseObserver extends PurchaseObserver {
		public DoodlePurchaseObserver(Activity activity) {
			super(activity);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			mBillingSupported = supported;
		}

		@Override
		void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
				String orderId, long purchaseTime, String developerPayload) {
			Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " "
					+ purchaseState + " " + orderId + "  " + developerPayload);

			// Only PURCHASED states grant anything; every other state is logged and dropped.
			if (purchaseState == Consts.PurchaseState.PURCHASED) {
				// Skip orders that were already handled
				if (!checkOrderId(orderId, purchaseTime)) {
					return;
				}

				Log.d("tester", "onPurchaseStateChange() itemId: " + itemId
						+ " " + purchaseState + " " + orderId + "  "
						+ developerPayload);
				// The index i is the product's position in CoinStr; the first match posts its
				// messages and returns, while an unknown item id does nothing even though its
				// order id was already recorded.
				for (int i = 0; i < 6; i++) {
					
					if (DProductList.CoinStr[i].equals(itemId)) {
						Log.d("TESTER", "add hint count");
						Message msg = new Message();
						msg.what = 21;
						msg.obj = "Adding Coins";
						((SlotActivity)Gdx.app).mHandler.sendMessage(msg);
						// Every product except index 5 ("coins_6") marks the player as paid, and
						// the setting is saved only when the flag first turns true.
						if (i != 5) {
							if (!PlatformSetting.Paid)
							{
								PlatformSetting.Paid = true;
								PlatformSetting.saveSetting((Context) Gdx.app);
							}
						}
						// Message 61 carries the matched index in arg1 and the purchase time in
						// obj; for example "coins_3" sends arg1 = 2.
						Message msg2 = new Message();
						msg2.what = 61;
						msg2.arg1 = i;
						msg2.obj = purchaseTime;
						((SlotActivity)mActivity).mHandler
								.sendMessage(msg2);
						return;
						
					}
				}
			}
		}

		@Override
		void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			Log.d(TAG, request.mProductId + ": " + responseCode);
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.i(TAG, "purchase was successfully sent to server");
			} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
				Log.i(TAG, "user canceled purchase");
			} else {
				Log.i(TAG, "purchase failed");
			}
		}

		@Override
		void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.d(TAG, "completed RestoreTransactions request");
				// Record that the transactions have been restored
				SharedPreferences prefs = mActivity.getPreferences(Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean("prefer_trans_restored", true);
				edit.commit();
			} else {
				Log.d(TAG, "RestoreTransactions error: " + responseCode);
			}
		}
		
		/**
		 * Returns true for a new order id after storing it with its purchase time, so a second
		 * delivery of the same id returns false; a null id returns true and is never stored, so it
		 * is never deduplicated.
		 */
		private boolean checkOrderId(String orderId, long purchaseTime) {
			if (orderId == null) {
				return true;
			}
			SharedPreferences ps = mActivity.getSharedPreferences(PURCHASED_GOODS, 0);
			boolean successed = true;
			if (ps.contains(orderId)) {
				successed = false;
			} else {
				SharedPreferences.Editor editor = ps.edit();
				editor.putLong(orderId, purchaseTime);
				editor.commit();
			}
			return successed;
		}
	}
}
