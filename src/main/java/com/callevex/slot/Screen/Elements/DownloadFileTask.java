/*
 * Fetches one level's zip archive in the background, unpacks it onto the SD card and reports
 * progress through a field of the owning button. onPreExecute, on the UI thread, disables the
 * button and builds the archive URL. doInBackground downloads the archive, moving progress from 0
 * to 50, and unpacks it only if the download succeeded, moving progress on to 100. onPostExecute
 * re-enables the button, then either schedules entry into the level or logs a Flurry event when
 * the level's files are still missing.
 */
package com.callevex.slot.Screen.Elements;

import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.TextureContent;
import com.callevex.slot.util.Log;
import com.callevex.slot.util.SDCardUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadFileTask extends AsyncTask<Void, Void, Void> {
	String[] URLs = new String[8];
	String THE_URL = new String();
	int level;
	int order;
	int length;
	shadowXButtonWithProgressAndLock button;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		button.setProgress(true);
		button.SetClickable(false);
		button.progress = 0;
		URLs[0] = TextureContent.URL_PRE + "checksum" + level;
		URLs[1] = TextureContent.URL_PRE + "cards" + level;
		URLs[2] = TextureContent.URL_PRE + "cards" + level + ".png";
		URLs[3] = TextureContent.URL_PRE + "bg_bonus" + level + ".jpg";
		URLs[4] = TextureContent.URL_PRE + "bg_game" + level + ".jpg";
		URLs[5] = TextureContent.URL_PRE + "paytable1_" + level + ".jpg";
		URLs[6] = TextureContent.URL_PRE + "paytable2_" + level + ".jpg";
		URLs[7] = TextureContent.URL_PRE + "music" + level + ".ogg";
		length = URLs.length;

		// The local file name is the URL part after "slotmachine/"; with level 3 the archive is
		// saved as SDCARD_DIR plus "zip3.zip", so URL_PRE must contain that segment.
		THE_URL = TextureContent.URL_PRE + "zip" + level + ".zip";
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		button.setProgress(false);
		button.SetClickable(true);
		if (button.screen.CanGotoPlay(level)) {
			// onPostExecute runs on the Android UI thread, so the screen change is posted to the
			// libGDX render thread.
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					button.screen.GotoPlay(level);
				}

			});
		} else {
			if (!TextureContent.CheckFileExistance(level)) {
				FlurryAgent.logEvent("Enter Level " + level + " Failed ");
			}
		}
	}

	public DownloadFileTask(int level, shadowXButtonWithProgressAndLock play) {
		this.level = level;
		button = play;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (DownloadZipFile())
			UnZipFile();
		return null;
	}

	private void UnZipFile() {
		try {
			try {
				if (!SDCardUtils.checkFileExits(SDCardUtils.SDCARD_DIR)) {
					File destDir = new File(SDCardUtils.SDCARD_DIR);
					destDir.mkdir();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				return;
			}
			ZipInputStream zipInStream = null;
			try {
				zipInStream = new ZipInputStream(new FileInputStream(
						SDCardUtils.SDCARD_DIR
								+ THE_URL.split("slotmachine/")[1]));
				try {
					ZipEntry entry;
					while ((entry = zipInStream.getNextEntry()) != null) {
						File outFile = new File(SDCardUtils.SDCARD_DIR
								+ entry.getName());
						// Entries whose canonical path falls outside the target directory, such as
						// names containing "..", are skipped rather than written.
						if (!isInsideDir(new File(SDCardUtils.SDCARD_DIR), outFile)) {
							continue;
						}
						byte[] buf = new byte[1024];
						int num;
						FileOutputStream baos = new FileOutputStream(outFile);
						while ((num = zipInStream.read(buf)) != -1) {
							baos.write(buf, 0, num);
						}
						baos.flush();
						baos.close();

						// Each entry adds 7 points, capped at 100; from 50, seven entries reach 99
						// and the eighth clamps to 100.
						if (button.progress + 7f < 100) {
							button.progress += 7f;
						} else {
							button.progress = 100f;
						}
					}
					button.progress = 100f;
				} catch (Exception e) {
					// errors while unpacking an entry are ignored; the stream is still closed
				} finally {
					zipInStream.close();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				if (zipInStream != null) {
					zipInStream.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isInsideDir(File dir, File file) throws java.io.IOException {
		String base = dir.getCanonicalPath();
		// The trailing separator stops a sibling such as "/sdcard/slotX" from matching the prefix
		// "/sdcard/slot".
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	private boolean DownloadZipFile() {
		try {
			if (!SDCardUtils.checkFileExits(SDCardUtils.SDCARD_DIR)) {
				File destDir = new File(SDCardUtils.SDCARD_DIR);
				destDir.mkdir();
			}
			URL url = new URL(THE_URL);
			HttpURLConnection urlConnection = null;
			OutputStream out = null;
			InputStream in = null;
			int k = 0;
			try {
				urlConnection = (HttpURLConnection) url.openConnection();
				// assumed download size, used only for the progress bar
				int contentLength = 400000;
				Log.w("download", "" + contentLength);
				out = new FileOutputStream(SDCardUtils.SDCARD_DIR
						+ THE_URL.split("slotmachine/")[1]);
				in = new BufferedInputStream(
						urlConnection.getInputStream());

				byte[] b = new byte[1024];
				while ((k = in.read(b)) != -1) {
					out.write(b, 0, k);
					// With the assumed 400000 bytes, a full 1024-byte read adds 0.128 points, so
					// 50 is reached after about 400000 bytes and then held there.
					if (button.progress + (float) (100f * k / 2 / contentLength) < 50) {
						button.progress += (float) (100f * k / 2 / contentLength);
					} else {
						button.progress = 50f;
					}
				}
				// Set to 50 on completion even when the file is smaller than assumed.
				button.progress = 50f;
				out.flush();
			} catch (Exception e1) {
				e1.printStackTrace();
				// A failed download switches URL_PRE to a fixed fallback prefix for later tasks
				// and returns false, so nothing is unpacked.
				TextureContent.URL_PRE = "http://downloads.example/slotmachine/";
				return (false);
			} finally {
				urlConnection.disconnect();
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			TextureContent.URL_PRE = "http://downloads.example/slotmachine/";
			return false;
		}
	}
}
