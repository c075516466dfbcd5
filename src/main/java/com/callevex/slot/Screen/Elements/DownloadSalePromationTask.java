/*
 * Same download flow as the button sign, but for the main sale promotion sign and its own
 * preference key. The freshness window is six hours. onPreExecute either loads the cached image
 * URL or clears the static ready2show flag. doInBackground fetches the URL file if needed, then
 * the image into the SD card directory, and onPostExecute sets ready2show when it succeeds.
 */
package com.callevex.slot.Screen.Elements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.util.DownloadFromS3URL2SDCard;
import com.callevex.slot.util.FileGetString;
import com.callevex.slot.util.SDCardUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadSalePromationTask extends AsyncTask<Void, Void, Boolean> {
    Activity activiy;
    URL url;
    /**
     * Shared across instances; once true, later runs skip all network work.
     */
    public static boolean ready2show = false;

    public DownloadSalePromationTask(Activity activiy) {
        this.activiy = activiy;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // While the cached sign is still fresh, reuse the image URL stored on the SD card.
        if (!needdownloadingsalespromotionsign()) {
            try {
                url = new URL(FileGetString.getString(SDCardUtils.SDCARD_DIR + "promotionsign"));
            } catch (MalformedURLException e) {
                // A bad cached URL is treated like none, forcing a fresh download of the URL file.
                url = null;
            }
        } else
            ready2show = false;
    }

    private boolean needdownloadingsalespromotionsign() {
        SharedPreferences sp = ((Activity) Gdx.app).getSharedPreferences("Setting", Context.MODE_PRIVATE);
        long lastdownloadingsalespromotionsigntime = sp.getLong("lastdownloadingsalespromotionsigntime", 0);
        long now = System.currentTimeMillis();
        // The window is 6*60*60*1000 = 21,600,000 ms; a stored time in the future also counts as
        // stale.
        return now < lastdownloadingsalespromotionsigntime || now > (lastdownloadingsalespromotionsigntime + (6 * 60 * 60 * 1000));
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Only success sets the flag; failure never resets it here.
        if (aBoolean)
            ready2show = true;
    }

    @Override
    synchronized protected Boolean doInBackground(Void... params) {
        // Returns before touching url, so a null url is never read in this case.
        if (ready2show)
            return true;
        if (url == null) {
            try {
                DownloadFromS3URL2SDCard.download(
                        new URL("http://promo-assets.example/slotmachine/salepromotion/promotionsign"),
                        SDCardUtils.SDCARD_DIR, "promotionsign");
                ((Activity) Gdx.app).getSharedPreferences("Setting", Context.MODE_PRIVATE)
                        .edit().putLong("lastdownloadingsalespromotionsigntime", System.currentTimeMillis())
                        .commit();
                // The downloaded file's text becomes the image URL used below.
                url = new URL(FileGetString.getString(SDCardUtils.SDCARD_DIR + "promotionsign"));
            } catch (Exception e) {
                url = null;
                return false;
            }
        }
        try {
            String name = url.toString().split("salepromotion/")[1];
            // The name comes from remote text, so its resolved path must stay within the SD card
            // directory.
            if (!isInsideDir(SDCardUtils.SDCARD_DIR, name))
                return false;
            // An image already on disk is not downloaded again.
            if (!SDCardUtils.checkFileExits(SDCardUtils.SDCARD_DIR + name))
                DownloadFromS3URL2SDCard.download(url, SDCardUtils.SDCARD_DIR, name);
        } catch (Exception e) {
            // Backdate the last download time so the sign is fetched again next time.
            ((Activity) Gdx.app).getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putLong
                    ("lastdownloadingsalespromotionsigntime", System.currentTimeMillis() - (6 * 60 * 60 * 1000))
                    .commit();
            // With the time stored as now minus 6 h, any later check finds now past stored plus 6
            // h, so it is stale.
            return false;
        }
        return true;
    }

    private static boolean isInsideDir(String dir, String name) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(dir + name).getCanonicalPath();
        // Canonical paths resolve ".." before the prefix test.
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
}
