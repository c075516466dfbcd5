/*
 * Starts the libGDX game and turns integer codes posted to mHandler into work on the main thread:
 * starting network, download and purchase tasks, showing toasts and Android dialogs, and showing
 * or hiding one shared progress dialog. Game code posts a Message with what set to a code and any
 * argument in arg1 or obj; codes with no case are ignored. The purchase service and the analytics
 * session follow onStart and onStop, and activity results are passed to the Facebook helper.
 */
package com.callevex.slot;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.callevex.slot.Bingo.TcpReconnectTask;
import com.callevex.slot.Screen.Elements.DownloadFileTask;
import com.callevex.slot.Screen.Elements.DownloadSaleButtonPromationTask;
import com.callevex.slot.Screen.Elements.DownloadSalePromationTask;
import com.callevex.slot.Screen.Elements.SlotMachine;
import com.callevex.slot.Screen.Elements.shadowXButtonWithProgressAndLock;
import com.callevex.slot.api.InAppPurchaseAPITask;
import com.callevex.slot.api.InAppPurchaseUnlockmachineAPITask;
import com.callevex.slot.api.ReconnectTask;
import com.callevex.slot.api.SpinAPITask;
import com.callevex.slot.api.TimeBonusAPITask;
import com.callevex.slot.api.VideoPokerAPITask;
import com.callevex.slot.api.VideoPokerNewAPITask;
import com.doodlemobile.inapp.DoodleInAppPurchase;
import com.doodlemobile.inapp.products.DProductList;
import com.doodlemobile.social.ProfileGroup;
import com.doodlemobile.social.dialog.AddFriendDialog;
import com.doodlemobile.social.dialog.ChangeNameDialog;
import com.doodlemobile.social.dialog.ReplyMessageDialog;
import com.doodlemobile.social.dialog.SearchNameDialog;
import com.flurry.android.FlurryAgent;

/**
 * The start: runs SlotGame and carries out, on the UI thread, what the game asks for through
 * mHandler (network tasks, Android dialogs, the progress dialog, notices).
 */
public class SlotActivity extends AndroidApplication {

	/**
	 * The game given to initialize; onDestroy tears it down.
	 */
	public SlotGame slotgame;

	private DoodleInAppPurchase doodleInAppPurchase;

	private ProgressDialog progress;

	/**
	 * Bound to the main Looper, so handleMessage runs on the UI thread whichever thread sends, as
	 * SlotMachine does with code 2.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				new TimeBonusAPITask(msg.arg1).execute();
				break;
			case 2:
				// obj must be a SlotMachine.SpinMessage, or the cast throws.
				new SpinAPITask((SlotMachine.SpinMessage) msg.obj).execute();
				break;
			case 5:
				new VideoPokerAPITask(msg).execute();
				break;
			case 6:
				new VideoPokerNewAPITask(msg).execute();
				break;
			case 10:
				toast("This machine unlocks at level " + msg.arg1 + ".");
				break;
			case 11:
				toast("No storage card: the machine can't be downloaded.");
				break;
			case 12:
				toast("Coming soon!");
				break;
			case 15:
				toast("The bet is at its minimum.");
				break;
			case 16:
				toast("The bet is at its maximum.");
				break;
			case 19:
				new ReconnectTask().execute();
				break;
			case 20:
			// Three codes hide the progress dialog; if it was never shown there is nothing to
			// dismiss.
			case 202:
			case 10006:
				if (progress != null) {
					progress.dismiss();
				}
				break;
			case 21:
			case 201:
			case 10005:
				// One dialog is made on first use and reused; it is not cancelable, so only a hide
				// code closes it.
				if (progress == null) {
					progress = new ProgressDialog(SlotActivity.this);
					progress.setCancelable(false);
				}
				// obj, when set, must be a String.
				progress.setMessage(msg.obj != null ? (String) msg.obj : "Loading ...");
				progress.show();
				break;
			case 25:
				new TcpReconnectTask().execute();
				break;
			case 30:
				new DownloadFileTask(msg.arg1, (shadowXButtonWithProgressAndLock) msg.obj).execute();
				break;
			case 35:
				toast("The bonus is not ready yet.");
				break;
			case 41:
				new DownloadSalePromationTask(SlotActivity.this).execute();
				new DownloadSaleButtonPromationTask(SlotActivity.this).execute();
				break;
			case 51:
				// arg1 is 1-based: 1 buys CoinStr[0].
				doodleInAppPurchase.requestPurchase(DProductList.CoinStr[msg.arg1 - 1], null);
				break;
			case 61:
				// obj must be a Long, or the cast throws.
				new InAppPurchaseAPITask(msg.arg1, (Long) msg.obj).execute();
				break;
			case 62:
				new InAppPurchaseUnlockmachineAPITask((Integer) msg.obj).execute();
				break;
			case 81:
				FacebookHelper.getDefaultInstance().share((String) msg.obj);
				break;
			case 99:
				toast((String) msg.obj);
				break;
			case 111:
				FacebookHelper.AuthorizeFacebook_TournamentConnect();
				break;
			case 10001:
				FacebookHelper.AuthorizeFacebook();
				break;
			case 10002:
				FacebookHelper.SendRequest();
				break;
			case 10003:
				FacebookHelper.fetchFacebookName();
				break;
			case 10007:
				toast("Network unavailable.");
				break;
			case 10008:
				toast("Server error, please try again.");
				break;
			case 10009:
				ReplyMessageDialog reply = new ReplyMessageDialog(SlotActivity.this, R.style.NobackDialog);
				reply.show();
				reply.clearText();
				break;
			case 10010:
				toast("Name changed.");
				break;
			case 10011:
				toast("Gift sent.");
				break;
			case 10012:
				toast("Message sent.");
				break;
			case 10013:
				toast("Gift collected.");
				break;
			case 10014:
				toast("Avatar changed.");
				break;
			case 10015:
				ChangeNameDialog change = new ChangeNameDialog(SlotActivity.this, R.style.NobackDialog);
				change.show();
				change.setCallback(ProfileGroup.currInstance);
				change.setName();
				break;
			case 10016:
				toast("You already sent this friend a gift today.");
				break;
			case 10017:
				SearchNameDialog search = new SearchNameDialog(SlotActivity.this, R.style.NobackDialog);
				search.show();
				search.setCallback(AddFriendDialog.currInstance);
				break;
			case 10018:
				toast("You can send 20 gifts a day.");
				break;
			case 100020:
				toast("No table is free now, please try again.");
				break;
			}
		}
	};

	/**
	 * Short toast on this activity; every message code that shows text goes through here.
	 */
	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings are read before the helpers and the game are made.
		PlatformSetting.ReadSetting(this);
		new FacebookHelper(this);
		doodleInAppPurchase = new DoodleInAppPurchase(this);
		slotgame = new SlotGame(this);
		initialize(slotgame, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		doodleInAppPurchase.bindMarketService();
		FlurryAgent.onStartSession(this, getPackageName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		doodleInAppPurchase.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		// The game is torn down before the purchase service is unbound, and super runs last.
		slotgame.onDestroy();
		doodleInAppPurchase.unBindMarketService();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities started for Facebook sign-in reach the helper here.
		FacebookHelper.getDefaultInstance().authorizeCallback(requestCode, resultCode, data);
	}
}
