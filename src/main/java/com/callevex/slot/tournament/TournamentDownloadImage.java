/*
 * Shows a placeholder region in a scene2d Image until a remote picture is fetched, decoded and
 * uploaded as a texture. execute() only builds a worker thread and adds it to the static ts queue;
 * it does not start it. On a cache hit in TextureTournament the worker posts a runnable that
 * builds the region from the cached texture. On a miss it waits a random delay, downloads into a
 * fixed 100 KB buffer, re-encodes through an Android Bitmap to JPEG, pads the result to a
 * power-of-two Pixmap and posts texture creation to the render thread. layout() and draw() then
 * place and render the downloaded region, falling back to defaultRegion.
 */
package com.callevex.slot.tournament;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.callevex.slot.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TournamentDownloadImage extends Image {
	static final String tag = "DownloadImage";
	static final Random random = new Random();
	/**
	 * Set to true at the start of each worker's run().
	 */
	public static boolean lock;
    /**
     * Workers built by execute() are queued here without being started.
     */
    public static ConcurrentLinkedQueue<Thread> ts = new ConcurrentLinkedQueue<Thread>();

    private String downloadUrl;
	private TextureRegion defaultRegion;
    private Scaling scaling = Scaling.fit;
    // center
    private int align = 1;

    /**
     * Offset and drawn size of the picture inside the actor, computed by layout() so that draw()
     * can add them to the actor position.
     */
    private float imageX, imageY;
    private float imageWidth, imageHeight;
    /**
     * Downloaded region; whenever it is non-null, layout() and draw() use it in preference to
     * defaultRegion.
     */
    private TextureRegion region;

    private PostExecute callback;
    
    public interface PostExecute {
        public void onDownloadOver();
    }
    
    /**
     * Registers with TextureTournament; url and default region stay null until the setters are
     * called, and a worker run with a null url returns at once.
     */
    public TournamentDownloadImage(){
    	TextureTournament.addDownloadImage(this);
    }
    
	public TournamentDownloadImage(String url, TextureRegion defaultRegion) {
		Gdx.app.log(tag, "DownloadImage, url: " + url + " defaultRegion: " + defaultRegion);
		this.downloadUrl = url;
		this.defaultRegion = defaultRegion;
        
        TextureTournament.addDownloadImage(this);
	}
		
	/**
	 * Clearing the downloaded region makes layout() and draw() fall back to defaultRegion.
	 */
	public void invalidateRegion() {
		setRegion(null);
    }
	
	public void setDownloadImageUrl(String url){
		this.downloadUrl = url;
	}
	
	public String getDownloadImageUrl(){
		return this.downloadUrl;
	}
	
	public void setPostExecuteCallback(PostExecute callback) {
        this.callback = callback;
    }
	
	public void execute(){
		Thread t1 = new Thread(new Runnable(){
			// Reads the response into buffer from index 0 and returns the byte count, or 0 on a
			// timeout or any other exception. Once the buffer is full, read() is asked for 0 bytes
			// and returns 0, which throws and is caught, so a 150 KB response gives 0 rather than
			// a truncated image.
			private int download(byte[] buffer){
				InputStream in = null;
				URL url;
				HttpURLConnection conn;
				
				try{
					url = new URL(downloadUrl);
					conn = (HttpURLConnection)url.openConnection();
					
					conn.setDoInput(true);
					conn.setDoOutput(false);
					conn.setUseCaches(true);
					conn.setConnectTimeout(30 * 1000);
					conn.setReadTimeout(30 * 1000);
					conn.connect();
					
					in = conn.getInputStream();
					
					int n = 0, pos = 0;
					while(true){
						n = in.read(buffer, pos, buffer.length - pos);
						if(n == -1){
							break;
						}
						
						if(n == 0){
							throw new RuntimeException("Buffer too small for downloading content");
						}
						
						pos += n;
					}
					
					return pos;
				}catch(SocketTimeoutException e){
					Gdx.app.log(tag, "socket timeout, ignore it");
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					try{
						if(in != null){
							in.close();
						}
					}catch(Exception e){
					}
				}
				
				return 0;
			}
			
			@Override
			public void run() {
				lock = true;
				Log.w("dev_user", "rrrrr");
				try{
					if(downloadUrl == null){
						return;
					}
					
					// The cache is checked here to skip the download, and checked again inside the
					// posted runnable because that code runs later on the render thread.
					Texture texture = TextureTournament.getTextureByUrl(downloadUrl);
					Integer orixinalWidth = TextureTournament.getTextureWidthByUrl(downloadUrl);
					Integer orixinalHeight = TextureTournament.getTextureHeightByUrl(downloadUrl);
					if(texture != null && orixinalWidth != null && orixinalWidth > 0 && orixinalHeight != null && orixinalHeight > 0){
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								try{
									Texture texture = TextureTournament.getTextureByUrl(downloadUrl);
									Integer orixinalWidth = TextureTournament.getTextureWidthByUrl(downloadUrl);
									Integer orixinalHeight = TextureTournament.getTextureHeightByUrl(downloadUrl);
									if(texture != null && orixinalWidth != null && orixinalWidth > 0 && orixinalHeight != null && orixinalHeight > 0){
										TextureTournament.addTexture(texture);

										setRegion(new TextureRegion(texture, 0, 0, orixinalWidth, orixinalHeight));
										
										// Sets the natural size so draw() has a size before the
										// next layout() pass recomputes it.
										imageWidth = region.getRegionWidth();
										imageHeight = region.getRegionHeight();
										
										if(callback != null){
											callback.onDownloadOver();
										}
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						});
						Gdx.app.log(tag, "cached texture hit, url: " + downloadUrl);
						return;
					}
					
					try{
						// A random pause of 0 to 2999 ms spreads out requests when many images
						// start together.
						Thread.sleep(random.nextInt(3000));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					// 100 * 1024 = 102400 bytes is the largest response that can be decoded.
					byte[] buffer = new byte[100 * 1024];
					int readBytes = download(buffer);
					
					Gdx.app.log(tag, "download bytes: " + readBytes + " " + downloadUrl);
					if(readBytes > 0){
						Gdx.app.log("TournamentDownloadImage-----------", "readBytes:"+readBytes);
						Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, readBytes);
						
						// Initial stream capacity of two bytes per pixel, e.g. 200x100 gives
						// 40000; on a failed compress the capacity grows by half, e.g. 40000 to
						// 60000, and compression is retried into a fresh stream.
						int size = bitmap.getWidth() * bitmap.getHeight() * 2;
						ByteArrayOutputStream stream = new ByteArrayOutputStream(size);
						
						while(true){
							if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)){
								break;
							}else{
								size = size * 3 / 2;
								stream = new ByteArrayOutputStream(size);
							}
						}
						
						byte[] bytes = stream.toByteArray();
						// The JPEG bytes from the Bitmap are decoded again by libGDX to obtain a
						// Pixmap.
						Pixmap tmp = new Pixmap(bytes, 0, bytes.length);
						bitmap.recycle();
						
						final int originalWidth = tmp.getWidth();
						final int originalHeight = tmp.getHeight();
						
						// copy into a power-of-two sized pixmap for the texture
						int width = MathUtils.nextPowerOfTwo(tmp.getWidth());
						// For example 300x200 becomes 512x256; the region later uses only the
						// original 300x200, so the padding is never drawn.
						int height = MathUtils.nextPowerOfTwo(tmp.getHeight());
						
						final Pixmap potPixmap = new Pixmap(width, height, tmp.getFormat());
						potPixmap.drawPixmap(tmp, 0, 0, 0, 0, tmp.getWidth(), tmp.getHeight());
						tmp.dispose();
						
						// Texture creation needs the GL context, so it runs on the render thread
						// through postRunnable.
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								try{
									Texture texture = new Texture(potPixmap);
									TextureTournament.addTexture(texture);
									// Caches the texture and its real size under the url so later
									// images with the same url take the cache-hit path.
									TextureTournament.addTextureByUrl(downloadUrl, texture, originalWidth, originalHeight);
									// The pixel data is uploaded by now, so the padded Pixmap can
									// be freed.
									potPixmap.dispose();
									
									setRegion(new TextureRegion(texture, 0, 0, originalWidth, originalHeight));
									            
									imageWidth = region.getRegionWidth();
									imageHeight = region.getRegionHeight();
									
									if(callback != null){
										callback.onDownloadOver();
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						});
					}else{
						Gdx.app.log(tag, "download nothing");
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				lock = false;
			}
		});
		ts.add(t1);
	}
	
	@Override
	public void layout() {
		float regionWidth;
        float regionHeight;
        
        if (region != null) {
            regionWidth = region.getRegionWidth();
            regionHeight = region.getRegionHeight();
        }else if (defaultRegion != null) {
        	regionWidth = defaultRegion.getRegionWidth();
            regionHeight = defaultRegion.getRegionHeight();
		}else {
        	return;
        }
        
        // With the default fit scaling, a 200x100 region in a 100x100 actor becomes 100x50, and
        // centering gives imageX 0 and imageY 25.
        Vector2 size = scaling.apply(regionWidth, regionHeight, width, height);
        imageWidth = size.x;
        imageHeight = size.y;

        // left
        if ((align & 8) != 0)
            imageX = 0;
        // right
        else if ((align & 0x10) != 0)
            imageX = (int)(width - imageWidth);
        else
            imageX = (int)(width / 2 - imageWidth / 2);

        // top
        if ((align & 2) != 0)
            imageY = (int)(height - imageHeight);
        // bottom
        else if ((align & 4) != 0)
            imageY = 0;
        else
            imageY = (int)(height / 2 - imageHeight / 2);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Runs layout() first if the actor was invalidated, so the offsets match the current
		// region.
		validate();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        
        if (region != null) {
            // Without scale or rotation the simpler draw call is used; otherwise the origin is
            // made relative to the picture offset.
            if (scaleX == 1 && scaleY == 1 && rotation == 0)
                batch.draw(region, x + imageX, y + imageY, imageWidth, imageHeight);
            else
                batch.draw(region, x + imageX, y + imageY, originX - imageX, originY - imageY,
                    imageWidth, imageHeight, scaleX, scaleY, rotation);
        }else if(defaultRegion != null){
        	// Same drawing rules applied to the placeholder.
        	if (scaleX == 1 && scaleY == 1 && rotation == 0)
                batch.draw(defaultRegion, x + imageX, y + imageY, imageWidth, imageHeight);
            else
                batch.draw(defaultRegion, x + imageX, y + imageY, originX - imageX, originY - imageY,
                    imageWidth, imageHeight, scaleX, scaleY, rotation);
		}
	}
	
	@Override
	public void setRegion (TextureRegion regionx) {
        // Setting the same region again does nothing; the parent hierarchy is invalidated only
        // when the region's size differs from the current preferred size, while the actor itself
        // is always invalidated.
        if (regionx != null) {
            if (region == regionx) return;
            if (getPrefWidth() != regionx.getRegionWidth() || getPrefHeight() != regionx.getRegionHeight()) invalidateHierarchy();
        } else if (getPrefWidth() != 0 || getPrefHeight() != 0)
            invalidateHierarchy();
        
        region = regionx;
        invalidate();
    }
	
	/**
	 * Same change rules as setRegion, applied to the placeholder used while no downloaded region
	 * is set.
	 */
	public void setDefaultRegion(TextureRegion region){
		if (region != null) {
            if (defaultRegion == region) return;
            if (getPrefWidth() != region.getRegionWidth() || getPrefHeight() != region.getRegionHeight()) invalidateHierarchy();
        } else if (getPrefWidth() != 0 || getPrefHeight() != 0)
            invalidateHierarchy();
        
        defaultRegion = region;
        invalidate();
	}
}
