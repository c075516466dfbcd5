/*
 * Runs profile picture downloads one at a time: getImage starts a task when runningCount is below
 * MAX_ALLOWED_TASKS and queues the request otherwise. Each task downloads and decodes on its own
 * thread, then onPostExecute releases the slot, hands the pixmap to
 * DownloadImage.makeTextureByPixmap and starts the next queued request with getNextImage.
 * runningCount is shared across threads and changed only while holding this object's monitor.
 */
package com.doodlemobile.supplement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.doodlemobile.social.utils.TextureUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FriendsGetProfilePics {
	/**
	 * With a limit of 1, at most one download thread runs at a time.
	 */
	static final int MAX_ALLOWED_TASKS = 1;
	int runningCount=0;
	
	ConcurrentLinkedQueue<ItemPair> queue = new ConcurrentLinkedQueue<ItemPair>();
	
	public FriendsGetProfilePics(){
		runningCount = 0;
	}
	
	/**
	 * Drops queued requests; downloads already running still finish and call onPostExecute.
	 */
	public synchronized void reset(){
		runningCount = 0;
		queue.clear();
	}
	
	/** 异步下载图片（开启线程） */
	public synchronized void  getImage(final DownloadImage downloadImage){
		if(runningCount>=MAX_ALLOWED_TASKS){
			queue.add(new ItemPair(downloadImage));
		}else{
			runningCount++;
			new GetProfilePicAsyncTask().execute(downloadImage);
		}
		
	}
	
	/** 得到队列中一个任务执行 */
	public synchronized void getNextImage(){
		// An empty queue does nothing; the slot check is left to the caller, which has just
		// released a slot.
		if(!queue.isEmpty()){
			ItemPair item = queue.poll();
			runningCount++;
			new GetProfilePicAsyncTask().execute(item.downloadImage);
		}
	}
	
	class ItemPair{
		DownloadImage downloadImage;
	
		public ItemPair(DownloadImage d){
			downloadImage = d;
		}
	}
	
	private class GetProfilePicAsyncTask {

		DownloadImage downloadImage;
		
		/**
		 * Returns null for a null image or any failure, which onPostExecute treats as nothing to
		 * show.
		 */
		private Pixmap download(DownloadImage d) {
			Gdx.app.log("FriendsGetProfile-----------GetProfilePicAsyncTask", "download():  d==null? "
					+ (d == null));
			
			InputStream in = null;
			if(d==null) return null;

			String url = d.getDownloadImageUrl();

			try {
				// The whole response must fit this 51200-byte buffer.
				final int BUFF_SIZE = 50 * 1024;
				byte[] buff = new byte[BUFF_SIZE];

				URL httpUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) httpUrl
						.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(false);

				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);

				conn.connect();

				in = conn.getInputStream();

				int bytesReadPart = 0;
				int readBytes = 0;

				// Once the buffer is full the read length is 0, read returns 0 and the exception
				// below is thrown, so responses of 51200 bytes or more yield null.
				while ((bytesReadPart = in.read(buff, readBytes, BUFF_SIZE
						- readBytes)) != -1) {
					if (bytesReadPart == 0)
						throw new RuntimeException(
								"Buffer too small for downloading content");

					readBytes += bytesReadPart;
				}
				if (readBytes > 0) {
					Gdx.app.log("FriendsGetProfile-----------", "readBytes:" + readBytes);

					// Bytes that do not decode give a null bitmap; the next call then throws, is
					// caught below, and null is returned.
					Bitmap bitmap = BitmapFactory.decodeByteArray(buff, 0,
							readBytes);

					// Initial capacity is width times height times 2, e.g. 20000 bytes for a
					// 100x100 picture; each failed compress starts a new stream 1.5 times larger,
					// 20000 then 30000.
					int size = bitmap.getWidth() * bitmap.getHeight() * 2;
					ByteArrayOutputStream baos = new ByteArrayOutputStream(size);

					while (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)) {
						// Increase the size of the ByteArrayOutputStream if
						// the bitmap is too big
						size = size * 3 / 2;
						baos = new ByteArrayOutputStream(size);
					}
					byte[] bytes = baos.toByteArray();
					// The Pixmap is built from the re-encoded JPEG bytes, after which the Android
					// bitmap's memory is released.
					Pixmap mPixmap = new Pixmap(bytes, 0, bytes.length);
					
					bitmap.recycle();
					
					return mPixmap;
				} else {
					Gdx.app.log("FriendsGetProfile----", "download nothing");
				}
			} catch (SocketTimeoutException e1) {
				Gdx.app.log("FriendsGetProfile----",
						"download SocketTimeoutException");
				e1.printStackTrace();
			} catch (Exception e) {
				Gdx.app.log("FriendsGetProfile----", "download Exception");
				e.printStackTrace();
			} finally {

				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
			return null;
		}

		public void execute(final DownloadImage downloadImage) {
			// No thread starts once more than 50 textures are held: the request is dropped and its
			// slot released as for a failed download.
			if(TextureUtils.getTextureSize() > 50) { onPostExecute(null); return; }
			
			new Thread(new Runnable(){
				public void run(){
					onPostExecute(doInBackground(downloadImage));
				}
			}).start();
		}
		
		protected Pixmap doInBackground(Object... params) {

			// Kept in a field so onPostExecute can deliver the pixmap to the same image.
			downloadImage = (DownloadImage)params[0];

			return download(downloadImage);
		}

		/**
		 * Runs on the download thread, or in execute for a dropped request. The slot is released,
		 * under the same lock as getImage, before the next queued request starts.
		 * makeTextureByPixmap moves the GL work to the render thread itself.
		 */
		protected void onPostExecute(Pixmap result) {

			synchronized (FriendsGetProfilePics.this) { --runningCount; }
			if (result != null && downloadImage!=null) {
				downloadImage.makeTextureByPixmap(result);
			}
			getNextImage();
		}

	}
}
