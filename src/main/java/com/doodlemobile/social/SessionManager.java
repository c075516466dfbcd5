/*
 * Holds the social session key, kept in DataCenter and saved in the doodleMobileSession
 * preferences under doodleId, along with a static set of listeners that updateRegister notifies.
 * setSessionKey writes the key to both places, and isSessionValid restores it from preferences
 * when DataCenter has none.
 */
package com.doodlemobile.social;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;

import java.util.HashSet;

public class SessionManager {
	public static interface SessionUpdateRegister {
		public void onSessionUpdate();
	}

	/**
	 * A set, so a listener added twice is notified only once, in no fixed order. A listener added
	 * during updateRegister is first notified on the next call.
	 */
	public static HashSet<SessionUpdateRegister> register_list = new HashSet<SessionUpdateRegister>();

	public static void setSessionUpdateRegister(SessionUpdateRegister register) {
		register_list.add(register);
	}

	public static void updateRegister() {
		// Iterates over a copy, so a listener can register during notification without a
		// ConcurrentModificationException, and each failure is caught so the remaining listeners
		// still run.
		for (SessionUpdateRegister update : new HashSet<SessionUpdateRegister>(register_list)) {
			try {
				update.onSessionUpdate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static final String SOCIAL_SESSION = "doodleMobileSession";
	static final String DOODLE_ID = "doodleId";

	public static void setSessionKey(String sessionKey) {
		DataCenter.setSessionKey(sessionKey);
		// Flushing saves the key across restarts, so isSessionValid can restore it later.
		Preferences session = Gdx.app.getPreferences(SOCIAL_SESSION);
		if (session != null) {
			session.putString(DOODLE_ID, sessionKey);
			session.flush();
		}
	}

	static boolean isNeedSignUp = true;

	public static void setNeedSignUp(boolean isNeedSignUp) {
		SessionManager.isNeedSignUp = isNeedSignUp;
	}

	public static boolean isSessionValid() {
		if (Utils.isNull(DataCenter.getSessionKey())) {
			Preferences session = Gdx.app.getPreferences(SOCIAL_SESSION);
			if (session != null) {
				// The default "null" string is what is read when nothing was stored, and it goes
				// through the same Utils.isNull check as a stored value.
				String doodleId = session.getString(DOODLE_ID, "null");
				if (Utils.isNull(doodleId)) {
					return false;
				}
				// Copying the stored key into DataCenter lets later calls return from the first
				// check without reading preferences.
				DataCenter.setSessionKey(doodleId);
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
}
