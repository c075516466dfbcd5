package com.doodlemobile.social;

import com.doodlemobile.social.utils.TextureUtils;

/**
 * Keeps the downloaded avatars across a pause: their textures go with the GL context, so the
 * images fall back to their default region on pause and are fetched again on resume.
 */
public class DoodleMobileSocial {

	public static void onPause() {
		TextureUtils.invalidateImage();
	}

	public static void onResume() {
		TextureUtils.cleanTexture();
		TextureUtils.invalidateTexture();
		TextureUtils.reloadImage();
	}
}
