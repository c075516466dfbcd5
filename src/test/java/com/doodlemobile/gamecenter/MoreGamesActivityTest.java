/*
 * Builds MoreGamesActivity through Robolectric's full setup, as Android would start it, and
 * inspects its WebView. The first test checks the page the view loads first. The second checks how
 * the view's WebViewClient routes links: a market: link starts an Activity whose Intent carries
 * that link, while an http link loads in the same view.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

/** The more-games page, opened as Android opens the activity. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesActivityTest {

	private final MoreGamesActivity activity = Robolectric.buildActivity(MoreGamesActivity.class).setup().get();
	/**
	 * The WebView is found as the first child of the first child of the content frame, so this
	 * lookup depends on that exact nesting in the activity's layout.
	 */
	private final WebView web = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);

	@Test
	public void opensTheMoreGamesPage() {
		assertEquals("http://moregames.example:8080/moregames/", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void marketLinkOpensTheStoreAndWebLinkLoadsInTheView() {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.callevex.slot");
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.callevex.slot", store.getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://moregames.example:8080/moregames/2");
		assertEquals("http://moregames.example:8080/moregames/2", shadowOf(web).getLastLoadedUrl());
	}
}
