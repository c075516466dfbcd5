package com.doodlemobile.social.utils;

/**
 * Avatar URLs of a Facebook id, in the form TexasPokerStage builds inline. null for no id.
 */
public class FacebookUtils {

	public static String getFacebookIconById(String facebookId) {
		return getIcon(facebookId, "square");
	}

	public static String getBigFacebookIconById(String facebookId) {
		return getIcon(facebookId, "large");
	}

	private static String getIcon(String facebookId, String type) {
		if (facebookId == null || facebookId.length() == 0) {
			return null;
		}
		return "https://graph.facebook.com/" + facebookId + "/picture?type=" + type;
	}
}
