/*
 * Displays a picture fetched for a URL, drawing a default region until the downloaded texture is
 * ready. execute runs on SocialThreadPool: if TextureUtils already holds a texture and positive
 * sizes for downloadUrl, it posts to the render thread to show it; otherwise it passes itself to
 * Utils.getFriendPicQueue, whose download later calls makeTextureByPixmap. That method pads the
 * pixmap to power-of-two sizes, builds the texture on the render thread, registers it with its
 * original size under the URL and shows only the original-size area. layout fits and aligns the
 * drawn image inside the actor's bounds, and draw renders the downloaded region, else the default
 * one.
 */
package com.doodlemobile.supplement;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.doodlemobile.social.utils.SocialThreadPool;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;

import java.util.Random;

public class DownloadImage extends Image {

	static final String tag = "DownloadImage----------";
	static final Random random = new Random();
	/**
	 * Offset and drawn size of the picture inside the actor, recomputed by layout and used by
	 * draw.
	 */
	private float imageX, imageY;
	private float imageWidth, imageHeight;
	private Scaling scaling = Scaling.fit;
	// alignment bits: 1 center, 2 top, 4 bottom, 8 left, 16 right
	private int align = 1;
	/**
	 * Drawn, and used for layout, whenever region is null.
	 */
	private TextureRegion defaultRegion;
	private TextureRegion region;
	private String downloadUrl;
	/**
	 * Invoked on the render thread right after a new region is set.
	 */
	private PostExecute callback;

	/**
	 * Every constructor registers the instance with TextureUtils.addDownloadImage.
	 */
	public DownloadImage() {
		super();
		TextureUtils.addDownloadImage(this);
	}

	public DownloadImage(TextureRegion region) {
		super(region);
		TextureUtils.addDownloadImage(this);
	}

	/**
	 * Unlike the other constructors this passes no region to Image, so only defaultRegion is shown
	 * until execute delivers a texture.
	 */
	public DownloadImage(String downloadUrl, TextureRegion defaultRegion) {

		Gdx.app.log(tag, "DownloadImage, url: " + downloadUrl + " defaultRegion: " + defaultRegion);

		this.downloadUrl = downloadUrl;
		this.defaultRegion = defaultRegion;

		TextureUtils.addDownloadImage(this);
	}

	/**
	 * Clearing region makes draw and layout fall back to defaultRegion.
	 */
	public void invalidateRegion() {
		setRegion(null);
	}

	public void setDownloadImageUrl(String url) {
		this.downloadUrl = url;
	}

	public String getDownloadImageUrl() {
		return this.downloadUrl;
	}

	public void setPostExecuteCallback(PostExecute execute) {
		this.callback = execute;
	}

	/**
	 * Called from the download thread with a decoded pixmap; the pixmap is disposed here, so the
	 * caller must not use it afterwards, and a null pixmap is only logged.
	 */
	public void makeTextureByPixmap(Pixmap pixmap) {

		if (pixmap == null) {
			Gdx.app.error(tag, "pixmap is null");
			return;
		}

		try {
			final int originalWidth = pixmap.getWidth();
			final int originalHeight = pixmap.getHeight();

			Gdx.app.log(tag, "makeTextureByPixmap download over: " + downloadUrl + " " + originalWidth + " "
					+ originalHeight);

			// Sizes are rounded up to powers of two, e.g. a 100x60 picture goes into a 128x64
			// pixmap.
			int nPOTw = MathUtils.nextPowerOfTwo(pixmap.getWidth());
			int nPOTh = MathUtils.nextPowerOfTwo(pixmap.getHeight());

			final Pixmap potPixmap = new Pixmap(nPOTw, nPOTh, pixmap.getFormat());
			// The picture is copied into the top-left corner, so texture coordinates
			// (0,0)-(100,60) still address it.
			potPixmap.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
			pixmap.dispose();

			// Texture creation needs the GL context, so it is posted to the render thread.
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					try {
						Texture t = new Texture(potPixmap);
						TextureUtils.addTexture(t);
						TextureUtils.addTextureByUrl(downloadUrl, t, originalWidth, originalHeight);
						potPixmap.dispose();

						// The region covers only the original width and height, leaving out the
						// padding.
						setRegion(new TextureRegion(t, 0, 0, originalWidth, originalHeight));
						imageWidth = DownloadImage.this.region.getRegionWidth();
						imageHeight = DownloadImage.this.region.getRegionHeight();

						if (callback != null) {
							callback.onDownloadOver();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cache lookup runs off the render thread; a null downloadUrl does nothing and never calls the
	 * callback.
	 */
	public void execute() {

		SocialThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					if (downloadUrl == null)
						return;

					Gdx.app.log(tag, "downloadUrl:" + downloadUrl);

					final Texture t = TextureUtils.getTextureByUrl(downloadUrl);
					final Integer originalWidth = TextureUtils.getTextureWidthByUrl(downloadUrl);
					final Integer originalHeight = TextureUtils.getTextureHeightByUrl(downloadUrl);

					// A missing texture, size, or a non-positive size sends the image to the
					// download queue instead.
					if (t == null || originalWidth == null || originalWidth <= 0 || originalHeight == null
							|| originalHeight <= 0) {
						Utils.getFriendPicQueue.getImage(DownloadImage.this);
						return;
					}

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							try {
								// Looked up again on the render thread because the entry may have
								// changed since the check; if it is gone the runnable returns
								// without setting a region.
								final Texture t = TextureUtils.getTextureByUrl(downloadUrl);
								final Integer originalWidth = TextureUtils.getTextureWidthByUrl(downloadUrl);
								final Integer originalHeight = TextureUtils.getTextureHeightByUrl(downloadUrl);

								if (t == null || originalWidth == null || originalWidth <= 0 || originalHeight == null
										|| originalHeight <= 0)
									return;

								TextureUtils.addTexture(t);
								setRegion(new TextureRegion(t, 0, 0, originalWidth, originalHeight));
								imageWidth = DownloadImage.this.region.getRegionWidth();
								imageHeight = DownloadImage.this.region.getRegionHeight();

								if (callback != null) {
									callback.onDownloadOver();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					// Logged right after posting, possibly before the posted runnable has run.
					Gdx.app.log(tag, "cached texture hit, url: " + downloadUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * With neither region set, the earlier offsets and sizes are kept.
	 */
	public void layout() {
		float regionWidth, regionHeight;
		if (region != null) {
			regionWidth = region.getRegionWidth();
			regionHeight = region.getRegionHeight();
		} else if (defaultRegion != null) {
			regionWidth = defaultRegion.getRegionWidth();
			regionHeight = defaultRegion.getRegionHeight();
		} else
			return;

		// For fit, a 100x50 region in a 200x200 actor gives 200x100.
		Vector2 size = scaling.apply(regionWidth, regionHeight, width, height);
		imageWidth = size.x;
		imageHeight = size.y;

		// Left wins over right when both bits are set; otherwise the image is centered, e.g. width
		// 200 and imageWidth 100 give imageX 50; offsets are truncated to whole pixels.
		if ((align & 8) != 0)
			imageX = 0;
		else if ((align & 16) != 0)
			imageX = (int) (width - imageWidth);
		else
			imageX = (int) (width / 2 - imageWidth / 2);

		// Top wins over bottom; y grows upward, so top alignment puts imageY at height -
		// imageHeight.
		if ((align & 2) != 0)
			imageY = (int) (height - imageHeight);
		else if ((align & 4) != 0)
			imageY = 0;
		else
			imageY = (int) (height / 2 - imageHeight / 2);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {

		// validate reruns layout when invalidated, e.g. after setRegion.
		validate();

		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (region != null) {
			// The fast path skips transforms; otherwise the origin is made relative to the image
			// offset so scaling and rotation pivot around the actor's origin.
			if (scaleX == 1 && scaleY == 1 && rotation == 0)
				batch.draw(region, x + imageX, y + imageY, imageWidth, imageHeight);
			else
				batch.draw(region, x + imageX, y + imageY, originX - imageX, originY - imageY, imageWidth, imageHeight, scaleX, scaleY,
						rotation);
		} else if (defaultRegion != null) {
			if (scaleX == 1 && scaleY == 1 && rotation == 0)
				batch.draw(defaultRegion, x + imageX, y + imageY, imageWidth, imageHeight);
			else
				batch.draw(defaultRegion, x + imageX, y + imageY, originX - imageX, originY - imageY, imageWidth,
						imageHeight, scaleX, scaleY, rotation);
		}
	}

	/** Returns the image's region. */
	public TextureRegion getRegion() {
		return region;
	}

	/** Sets the region used to draw the image. */
	public void setRegion(TextureRegion region) {
		// Passing the current region returns early without invalidating.
		if (region != null) {
			Gdx.app.log(tag, "setRegion: " + region.toString() + " region.getRegionWidth():" + region.getRegionWidth()
					+ " region.getRegionHeight():" + region.getRegionHeight());
			if (this.region == region)
				return;

			// invalidateHierarchy runs only when the inherited preferred size differs from the new
			// region's size, so parents relayout just when needed.
			if (getPrefWidth() != region.getRegionWidth() || getPrefHeight() != region.getRegionHeight())
				invalidateHierarchy();
		} else {
			if (getPrefWidth() != 0 || getPrefHeight() != 0) invalidateHierarchy();
		}

		this.region = region;

		Gdx.app.log(tag, "setRegion:  (this.region==null):" + (this.region == null));

		invalidate();
	}

	/**
	 * Same rules as setRegion, for the fallback region.
	 */
	public void setDefaultRegion(TextureRegion region) {
		if (region != null) {
			if (this.defaultRegion == region)
				return;

			if (getPrefWidth() != region.getRegionWidth() || getPrefHeight() != region.getRegionHeight())
				invalidateHierarchy();
		} else {
			if (getPrefWidth() != 0 || getPrefHeight() != 0) invalidateHierarchy();
		}

		this.defaultRegion = region;
		invalidate();
	}

	/**
	 * Implemented by callers that need to react once a downloaded or cached texture is shown.
	 */
	public static interface PostExecute {
		void onDownloadOver();
	}

}
