/*
 * Wraps a Facebook client for the game, handling login, profile and friend fetches, app-request
 * and feed dialogs, and keeping the access token and expiry in shared preferences. The constructor
 * must run first: it sets the static Facebook object, async runner and preferences that every
 * static method uses, and records itself as the default instance whose activity hosts the static
 * dialogs. A login goes through authorize, then a "me" request whose listener stores the id and
 * name in DataCenter on the libGDX thread, starts a friend fetch and sends message 10006 to the
 * activity handler. Sharing stores caption and description, then either opens the feed dialog at
 * once or logs in first and opens it from the login listener.
 */
package com.callevex.slot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.SessionManager;
import com.doodlemobile.social.api.AddFacebookFriendAPI;
import com.doodlemobile.social.api.ConnectWithFacebook;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.facebook.AsyncFacebookRunner;
import com.callevex.slot.facebook.BaseRequestListener;
import com.callevex.slot.facebook.DialogError;
import com.callevex.slot.facebook.Facebook;
import com.callevex.slot.facebook.FacebookError;
import com.callevex.slot.tournament.JoinNowApi;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.simple.JSONObject;

public class FacebookHelper {
	static final int AUTHORIZE_ACTIVITY_RESULT_CODE = -1;
	private static final String MOBILE_APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final String FACEBOOK_ACCESS_TOKEN = "facebook_token";
	private static final String FACEBOOK_EXPIRATION_TIME = "facebook_expiration";
	public static final String tag = "FacebookHelper------";
	/**
	 * Static and shared by all instances; they stay null until the constructor runs, so a static
	 * call made earlier throws a NullPointerException, apart from isSessionValid, which checks for
	 * null.
	 */
	private static Facebook mFacebook;
	private static AsyncFacebookRunner mAsyncRunner;

	/**
	 * Kept in memory only, so it is false again after each process start even when a saved token
	 * is still valid.
	 */
	private static boolean has_facebook_connect;

	/**
	 * Copies of the values saved under FACEBOOK_ACCESS_TOKEN and FACEBOOK_EXPIRATION_TIME;
	 * refreshFacebookSession updates both the copies and the preferences.
	 */
	private static String facebook_access_token;
	private static long facebook_expiration_time;
	private static SharedPreferences mPrefs;
	/**
	 * Set by share and read later by _share, which may run only after the login dialog completes.
	 */
	private static String caption;
	private static String description;

	@SuppressWarnings("deprecation")
	public static void AuthorizeFacebook() {
		mFacebook.authorize(defaultInstance.mActivity, PERMISSIONS, AUTHORIZE_ACTIVITY_RESULT_CODE,
				new Facebook.DialogListener() {

					@Override
					public void onFacebookError(FacebookError e) {
						Gdx.app.error(FacebookHelper.tag, e.getMessage());
						e.printStackTrace();

					}

					@Override
					public void onError(DialogError e) {
						Gdx.app.error(FacebookHelper.tag, e.getMessage());
						e.printStackTrace();

					}

					@Override
					public void onComplete(Bundle values) {
						((SlotActivity) Gdx.app).mHandler
								.sendEmptyMessage(10005);
						// The token and expiry are saved before the session check, so even an
						// invalid result overwrites the stored values.
						FacebookHelper.refreshFacebookSession(
								mFacebook.getAccessToken(),
								mFacebook.getAccessExpires());
						Gdx.app.log(
								FacebookHelper.tag,
								String.valueOf(mFacebook.getAccessExpires()));
						// Only a valid session goes on to the "me" request; otherwise 10006 is
						// sent straight away, with no profile fetch.
						if (mFacebook.isSessionValid()) {
							Gdx.app.log(FacebookHelper.tag, " isSessionValid");
							Bundle params = new Bundle();
							params.putString("fields", "name");
							mAsyncRunner.request("me", params,
									new UserRequestListener());
							FlurryAgent.logEvent("facebook-succeed");
						} else {
							((SlotActivity) Gdx.app).mHandler
									.sendEmptyMessage(10006);
						}

					}

					@Override
					public void onCancel() {
						Gdx.app.error(FacebookHelper.tag, "cancel");

					}

				});
	}

	/**
	 * Reads the "me" response after a tournament login; every path, including each error callback
	 * and a parse failure, sends message 10006.
	 */
	public static class UserRequestListener_TournamentConnect extends
			BaseRequestListener {

		@Override
		public void onComplete(final String response, final Object state) {
			org.json.JSONObject jsonObject;
			try {
				jsonObject = new org.json.JSONObject(response);

				final String name = jsonObject.getString("name");
				final String facebookId = jsonObject.getString("id");
				// Written on the request callback's thread, while FetchFacebookNameListener writes
				// the same field from the libGDX thread.
				facebookName = name;
				Gdx.app.log(FacebookHelper.tag, "login success, facebookId: "
						+ facebookId + " username: " + name);
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						DataCenter.setFacebookId(facebookId);
						FacebookHelper.fetchFriends();
						// A name that fails Utils.isValidUserName becomes "Player" plus the clock
						// modulo 100000, for example 1234567890123 ms gives "Player90123".
						if (Utils.isValidUserName(name)) {
							DataCenter.setUserName(name);
						} else {
							DataCenter.setUserName("Player"
									+ (System.currentTimeMillis() % 100000));
						}

						// JoinNowApi runs only after ConnectWithFacebook reports success, and it
						// is posted back to the libGDX thread; 10006 is sent just after the
						// request starts, not after it succeeds.
						ConnectWithFacebook
								.getDefaultRequest(DataCenter.getFacebookId(),
										DataCenter.getUserName())
								.setOnsuccessListener(
										new ConnectWithFacebook.OnsuccessListener() {

											@Override
											public void DoOnsuccess() {									
												Gdx.app.postRunnable(new Runnable() {
													
													@Override
													public void run() {
														new JoinNowApi(facebookId).execute();			
													}
												});								
												
											}
										}).execute();
						((SlotActivity) Gdx.app).mHandler
								.sendEmptyMessage(10006);

					}
				});
			} catch (Exception e) {
				// Also reached when "name" or "id" is absent, since getString throws on a missing
				// key.
				e.printStackTrace();
				((SlotActivity) Gdx.app).mHandler
						.sendEmptyMessage(10006);
			}

		}

		@Override
		public void onFacebookError(FacebookError e, Object state) {
			super.onFacebookError(e, state);
			((SlotActivity) Gdx.app).mHandler
					.sendEmptyMessage(10006);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e,
				Object state) {
			super.onFileNotFoundException(e, state);
			((SlotActivity) Gdx.app).mHandler
					.sendEmptyMessage(10006);
		}

		@Override
		public void onIOException(IOException e, Object state) {
			super.onIOException(e, state);
			((SlotActivity) Gdx.app).mHandler
					.sendEmptyMessage(10006);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
			super.onMalformedURLException(e, state);
			((SlotActivity) Gdx.app).mHandler
					.sendEmptyMessage(10006);
		}

	}

	@SuppressWarnings("deprecation")
	public static void AuthorizeFacebook_TournamentConnect() {
		mFacebook.authorize(defaultInstance.mActivity, PERMISSIONS, AUTHORIZE_ACTIVITY_RESULT_CODE,
				new Facebook.DialogListener() {

					@Override
					public void onFacebookError(FacebookError e) {
						Gdx.app.error(FacebookHelper.tag, e.getMessage());
						e.printStackTrace();

					}

					@Override
					public void onError(DialogError e) {
						Gdx.app.error(FacebookHelper.tag, e.getMessage());
						e.printStackTrace();

					}

					@Override
					public void onComplete(Bundle values) {
						((SlotActivity) Gdx.app).mHandler
								.sendEmptyMessage(10005);
						FacebookHelper.refreshFacebookSession(
								mFacebook.getAccessToken(),
								mFacebook.getAccessExpires());
						Gdx.app.log(
								FacebookHelper.tag,
								String.valueOf(mFacebook.getAccessExpires()));
						if (mFacebook.isSessionValid()) {
							Bundle params = new Bundle();
							params.putString("fields", "name");
							mAsyncRunner.request("me", params,
									new UserRequestListener_TournamentConnect());
							FlurryAgent.logEvent("facebook-succeed");
						} else {
							((SlotActivity) Gdx.app).mHandler
									.sendEmptyMessage(10006);
						}

					}

					@Override
					public void onCancel() {
						Gdx.app.error(FacebookHelper.tag, "cancel");

					}

				});
	}

	/**
	 * The only accessor here that tolerates a missing Facebook object; it returns false before
	 * construction.
	 */
	public static boolean isSessionValid() {
		return mFacebook != null && mFacebook.isSessionValid();
	}

	/**
	 * The plain login counterpart of the tournament listener, calling
	 * SessionManager.updateRegister in place of the ConnectWithFacebook and JoinNowApi chain.
	 */
	public static class UserRequestListener extends BaseRequestListener {

		@Override
		public void onComplete(final String response, final Object state) {
			org.json.JSONObject jsonObject;
			try {
				jsonObject = new org.json.JSONObject(response);

				final String name = jsonObject.getString("name");
				final String facebookId = jsonObject.getString("id");
				facebookName = name;
				Gdx.app.log(FacebookHelper.tag, "login success, facebookId: "
						+ facebookId + " username: " + name);
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						DataCenter.setFacebookId(facebookId);
						FacebookHelper.fetchFriends();
						if (Utils.isValidUserName(name)) {
							DataCenter.setUserName(name);
						} else {
							DataCenter.setUserName("Player"
									+ (System.currentTimeMillis() % 100000));
						}

						SessionManager.updateRegister();

						((SlotActivity) Gdx.app).mHandler
								.sendEmptyMessage(10006);

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				((SlotActivity) Gdx.app).mHandler
						.sendEmptyMessage(10006);
			}

		}

		@Override
		public void onFacebookError(FacebookError e, Object state) {
			super.onFacebookError(e, state);
			((SlotActivity) Gdx.app).mHandler
					.sendEmptyMessage(10006);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e,
				Object state) {
			super.onFileNotFoundException(e, state);
			((SlotActivity) Gdx.app).mHandler
					.sendEmptyMessage(10006);
		}

		@Override
		public void onIOException(IOException e, Object state) {
			super.onIOException(e, state);
			((SlotActivity) Gdx.app).mHandler
					.sendEmptyMessage(10006);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
			super.onMalformedURLException(e, state);
			((SlotActivity) Gdx.app).mHandler
					.sendEmptyMessage(10006);
		}

	}

	/**
	 * Only refreshes facebookName; a failure is printed and no handler message is sent.
	 */
	public static class FetchFacebookNameListener extends BaseRequestListener {

		@Override
		public void onComplete(String response, final Object state) {
			org.json.JSONObject jsonObject;
			try {
				jsonObject = new org.json.JSONObject(response);
				final String name = jsonObject.getString("name");
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						Gdx.app.log(FacebookHelper.tag,
								"update Facebook Name: " + name);
						facebookName = name;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Forwards the raw friends response to AddFacebookFriendAPI with the stored id; the login
	 * listeners set that id just before calling fetchFriends.
	 */
	public static class FetchFriendListener extends BaseRequestListener {

		@Override
		public void onComplete(final String response, Object state) {
			Gdx.app.log(FacebookHelper.tag, "fetch friends success: "+response);
			AddFacebookFriendAPI.getDefaultRequest(DataCenter.getFacebookId(),
					response).execute();
		}
		
	}

	/**
	 * Only logs the app-request dialog result and triggers nothing further.
	 */
	public static class AppRequestsListener implements Facebook.DialogListener {

		@Override
		public void onComplete(Bundle values) {
			Gdx.app.log(tag, "app request success");
		}

		@Override
		public void onFacebookError(FacebookError e) {
			Gdx.app.error(tag, "facebook error: "+e.getMessage());
		}

		@Override
		public void onError(DialogError e) {
			Gdx.app.error(tag, "error: "+e.getMessage());
		}

		@Override
		public void onCancel() {
			Gdx.app.log(tag, "app request cancel");
		}

	}

	public Facebook getFacebook() {
		return mFacebook;
	}

	public AsyncFacebookRunner getAsyncFacebookRunner() {
		return mAsyncRunner;
	}

	/**
	 * Holds the most recently constructed helper; the static dialog methods use its activity.
	 */
	private static FacebookHelper defaultInstance;

	public static FacebookHelper getDefaultInstance() {
		return defaultInstance;
	}

	public static final String MARKET_URL = "https://play.google.com/store/apps/details?id=com.callevex.slot";

	private static final String ICON_URL = "http://static.example/icons/icon_slotmachinedeluxe2.png";

	private static final String TITLE = "Slot Casino";

	private static String[] PERMISSIONS = new String[] { "publish_stream" };

	public static String facebookName = "";
	
	private Activity mActivity;

	/**
	 * Serialised into the feed dialog's "actions" parameter, giving the post one named link to
	 * MARKET_URL.
	 */
	private JSONObject actions;

	/**
	 * True while a share is waiting for login to finish; FacebookLoginListener reads it and clears
	 * it.
	 */
	private boolean mPostAfterConnect;
	
	private static final String settingFile = "FacebookSetting";

	@SuppressWarnings("unchecked")
	public FacebookHelper(Activity activity) {
		defaultInstance = this;
		mActivity = activity;
		mPostAfterConnect = false;
		mPrefs = activity.getSharedPreferences(settingFile,
				Context.MODE_PRIVATE);
		facebook_access_token = mPrefs.getString(FACEBOOK_ACCESS_TOKEN,
				null);
		facebook_expiration_time = mPrefs.getLong(
				FACEBOOK_EXPIRATION_TIME, 0);

		mFacebook = new Facebook(MOBILE_APP_ID);

		if (getFacebookExpirationTime() != 0) {
			mFacebook.setAccessExpires(getFacebookExpirationTime());
		}
		if (getFacebookAccessToken() != null) {
			mFacebook.setAccessToken(getFacebookAccessToken());
		}
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		actions = new JSONObject();
		actions.put("name", "Play Slot Casino");
		actions.put("link", MARKET_URL);
	}

	/**
	 * Does nothing without a valid session, so facebookName keeps its last value.
	 */
	public static void fetchFacebookName() {
		if (mFacebook.isSessionValid()) {
			Bundle params = new Bundle();
			params.putString("fields", "name");
			mAsyncRunner.request("me", params, new FetchFacebookNameListener());
		}
	}


	/**
	 * Requests only the id and name fields; without a valid session no request is made.
	 */
	public static void fetchFriends() {
		if (mFacebook.isSessionValid()) {
			Bundle params = new Bundle();
			params.putString("fields", "id, name");
			mAsyncRunner.request("me/friends", params,
					new FetchFriendListener());
		}
	}

	/**
	 * Without a valid session it only starts login; the request dialog is not reopened afterwards,
	 * so the caller must call again.
	 */
	public static void SendRequest() {
		if (mFacebook.isSessionValid()) {
			final Bundle params = new Bundle();
			// With no known name the dialog opens with no message parameter.
			if (!Utils.isNull(facebookName)) {
				params.putString("message", facebookName
						+ " has added you as a Slot Casino buddy. Click to confirm "
						+ facebookName + " as a buddy");
			}
			mFacebook.dialog(defaultInstance.mActivity, "apprequests", params, new AppRequestsListener());
		} else {
			AuthorizeFacebook();
		}
	}
	

	/**
	 * Does nothing when the session is already valid or the activity is finishing; authorize
	 * errors are printed, not thrown.
	 */
	public void connect() {

		if (mFacebook != null && !mFacebook.isSessionValid()) {
			if (mActivity != null && !mActivity.isFinishing()) {
				try {

					mFacebook.authorize(mActivity,
							PERMISSIONS,
							AUTHORIZE_ACTIVITY_RESULT_CODE,
							new FacebookLoginListener());
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	}

	// data is "caption///description"
	public String share(String data) {

		String[] split = data.split("///");
		description = split[1];
		caption = split[0];
		if (mFacebook != null && mFacebook.isSessionValid()) {

			mPostAfterConnect = false;
			_share();
		} else {
			mPostAfterConnect = true;
			connect();
		}
		return null;
	}

	/**
	 * Builds the feed parameters from the stored caption and description plus the fixed icon,
	 * store link and action.
	 */
	private void _share() {

		Bundle params = new Bundle();
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("picture", ICON_URL);
		params.putString("link", MARKET_URL);
		params.putString("actions", actions.toJSONString());

		// Skips the dialog when the activity is gone or finishing, so the share is silently
		// dropped.
		if (mActivity != null && !mActivity.isFinishing()) {
			try {

				mFacebook
						.dialog(mActivity, "feed", params,
								new DefaultDialogListener());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public boolean hasFacebookConnected() {
		return has_facebook_connect;
	}

	public void setFacebookConnected() {
		if (!has_facebook_connect) {

			has_facebook_connect = true;
		}
	}

	public static String getFacebookAccessToken() {
		return facebook_access_token;
	}

	public static long getFacebookExpirationTime() {
		return facebook_expiration_time;
	}

	/**
	 * A failure to save is printed and not rethrown, so the in-memory values can be newer than the
	 * stored ones, for example when mPrefs is still null.
	 */
	public static void refreshFacebookSession(String token, long expires) {
		facebook_access_token = token;
		facebook_expiration_time = expires;
		try {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString(FACEBOOK_ACCESS_TOKEN, token);
			editor.putLong(FACEBOOK_EXPIRATION_TIME, expires);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Passes an activity result to the Facebook object; before construction it does nothing, and
	 * any exception is only printed.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (mFacebook != null) {
			try {
				mFacebook.authorizeCallback(requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Ignores every outcome; the feed dialog uses it, so a share's result is not reported.
	 */
	private static class DefaultDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(final Bundle values) {

		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onError(final DialogError error) {

		}

		@Override
		public void onFacebookError(final FacebookError fberror) {

		}

	}

	private class FacebookLoginListener extends DefaultDialogListener {

		@Override
		public void onComplete(final Bundle values) {
			FacebookHelper.refreshFacebookSession(mFacebook.getAccessToken(),
					mFacebook.getAccessExpires());
			// On the first login of the process one share happens either way, via the inner branch
			// when no share was pending or via the outer branch when it was; later logins share
			// only when a share is pending.
			if (!hasFacebookConnected()) {
				setFacebookConnected();
				if (!mPostAfterConnect) {
					_share();
				}
			}
			if (mPostAfterConnect) {
				_share();
			}
			mPostAfterConnect = false;
		}
	}


}
