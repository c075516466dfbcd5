/*
 * Shows a more-games page in a WebView loaded from a fixed address, with a progress bar in the
 * title. ClientWebView routes links: market links go to loadMarket, which logs a click event and
 * opens the store, falling back to the store's web page. Other web links load in place, or a
 * dialog offers network settings when the device is offline. MyPreference stores when the web
 * cache was last cleared, and setWebSettingsCache clears the cache once that time is more than a
 * week old.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Date;

public class MoreGamesActivity extends Activity {
    private final static String TAG = "MoreGamesActivity";
    private final static String URL_MOREGAMES = "http://moregames.example:8080/moregames/";
    /**
     * Cache age limit in whole days, compared with an integer day count.
     */
    private final static long CACHE_DAYS_DEFAULT = 7;

    private RelativeLayout mLayout = null;
    private WebView mWebView = null;
    private MyPreference mPrefer = null;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   		// The progress feature must be requested before setContentView adds content, or the window
   		// throws.
   		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				Window.PROGRESS_VISIBILITY_ON);
   		
        mLayout = new RelativeLayout(this);
        setContentView(mLayout);
        
        if (!DoodleMobileAnaylise.getIsInitialized()) {
            DoodleMobileAnaylise.onCreate(this);
        }
        
        initMoreGames();
        DoodleMobileAnaylise.logEvent(DoodleMobile.LOG_LEVEL_FATAL, "Moregames", "Appear", "MoreGames", false);
    }

    /**
     * init more games
     */
    private void initMoreGames() {
    	// mPrefer has to exist before setWebSettingsCache runs, because that method reads it.
    	mPrefer = new MyPreference(this);
		
    	mWebView = new WebView(this);

        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, 
                RelativeLayout.LayoutParams.FILL_PARENT);
        mLayout.addView(mWebView, params);

        if (mWebView != null) {
        	mWebView.requestFocus();
        	mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        	WebSettings wSettings = mWebView.getSettings();
        	if (wSettings != null) {
        		wSettings.setDefaultTextEncodingName("utf-8");
        		wSettings.setAllowFileAccess(false);	
        		setWebSettingsCache(wSettings);
        	}
        	ClientWebView clientWebView = new ClientWebView();
        	mWebView.setWebViewClient(clientWebView);
        	mWebView.setWebChromeClient(new WebChromeClient() {
        		public void onProgressChanged(WebView view, int progress) {
        			MoreGamesActivity.this.setTitle("Loading...");
        			// Window progress runs from 0 to 10000, so page progress from 0 to 100 is
        			// scaled by 100; 45 percent becomes 4500.
        			MoreGamesActivity.this.setProgress(progress * 100);
        			if (progress == 100) {
        				MoreGamesActivity.this.setTitle("MoreGames");
        			}
        		}
        	});
        	mWebView.setOnKeyListener(new View.OnKeyListener() {
        		public boolean onKey( View v, int keyCode, KeyEvent event ) {
        			// Back steps through the web history while there is a previous page; otherwise
        			// returning false lets the activity handle the key as usual.
        			if ( event.getAction() == KeyEvent.ACTION_DOWN  ) {
        				if ( keyCode == KeyEvent.KEYCODE_BACK ) {
        					if (mWebView.canGoBack()) {
        						mWebView.goBack();
        						return true;
        					}
        				}
        			}
        			return false;
        		} 
        	});
        	mWebView.loadUrl(URL_MOREGAMES);
        } 
    }

    /**
     * Set web settings with cache 
     * @param settings .
     */
    private void setWebSettingsCache(WebSettings settings) {
    	if (mPrefer == null) {
    		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    	} else {
    		Date date = new Date();
    		long days = Long.MAX_VALUE;
    		try {
    			days = (date.getTime() - mPrefer.getPreferDate()) / (24 * 60 * 60 * 1000);
    		} catch (Exception e) {
    			Log.w(TAG, "setWebSettingsCache() error, " + e.getMessage());
    		}
    		if (days > CACHE_DAYS_DEFAULT) {
    			mWebView.clearCache(true);
    			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    			mPrefer.setPreferDate(date.getTime());
    		} else {
    			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    		}
    	}
    }

    /**
     * Market url is open with play
     * @param view .
     * @param url .
     */
    private void loadMarket(WebView view, String url) {
    	Uri uri;
		try {
			uri = Uri.parse(url);
			DoodleMobileAnaylise.logEvent(DoodleMobile.LOG_LEVEL_FATAL, url.split("=")[1], "Clicks", "MoreGames", false);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
            e.printStackTrace();
            if (isOpenNetwork()) {
            	view.loadUrl(url.replace("market://", "https://play.google.com/store/apps/"));
            } else {
            	OpenNetWork();
            }
		}
    }

    /**
     * isOpenNetWork 
     * @return .
     */
    private boolean isOpenNetwork() {
        ConnectivityManager con=(ConnectivityManager)getSystemService(Activity.CONNECTIVITY_SERVICE);
        boolean wifi=false;
        if (con.getActiveNetworkInfo() != null) {
            wifi=con.getActiveNetworkInfo().isAvailable();           
        }
        return  wifi;
    }

    /**
     * open network,when user no network
     */
    private void OpenNetWork() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle("No network" )
                .setMessage( "Do you want to setup network?" );         
        builder.setPositiveButton( "Yes",
                new DialogInterface.OnClickListener() {
                    
        public void onClick( DialogInterface dialog, int which ) {
            try {
                Intent intent = null;
                // Build.VERSION.SDK is a string, so it is parsed first. The newest branch opens
                // general settings, the middle one opens wireless settings, and the oldest names
                // the settings component directly. A parse failure or a missing activity is caught
                // and logged.
                String verson = Build.VERSION.SDK;
                if (Integer.valueOf(verson).intValue() >= 14) {
                    intent = new Intent( 
                            Settings.ACTION_SETTINGS);
                } else if(Integer.valueOf(verson).intValue() >= 10) {
                    intent = new Intent(
                            Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName(
                            "com.android.settings", 
                        "com.android.settings.WirelessSettings");  
                    intent.setComponent(comp);
                    intent.setAction( 
                        "android.intent.action.VIEW" );
                }
                startActivity( intent ); 
            } catch( Exception e ) {
                Log.w(TAG, "open network settings failed, please check...");
                e.printStackTrace();
            }
        }
        } ).setNegativeButton( "No",
            new DialogInterface.OnClickListener() {
            
            public void onClick( DialogInterface dialog, int which ) {
                                 dialog.cancel();  
            }
            } ).show();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors the conditional setup in onCreate.
        if (DoodleMobileAnaylise.getIsInitialized()) {
            DoodleMobileAnaylise.onStop(this);
        }
    }

    /**
     * MyPreference
     */
    class MyPreference {
        private final String STR_PREFERDATE_KEY = "STR_NOWDATE";

        private SharedPreferences mPrefer = null;

        public MyPreference(Context ctx) {
            mPrefer = PreferenceManager.getDefaultSharedPreferences(ctx);
        }

        /**
         * commit writes synchronously before returning.
         */
        public void setPreferDate(long time) {
            mPrefer.edit().putLong(STR_PREFERDATE_KEY, time).commit();
        }

        /**
         * Returns 0 when the key was never written, which setWebSettingsCache treats as very old.
         */
        public long getPreferDate() {
            return mPrefer.getLong(STR_PREFERDATE_KEY, 0);
        }
    }

    /**
     * ClientWebView
     */
    class ClientWebView extends WebViewClient {       
        // market links go to the store, web links open in the current webview

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Market links are tested first, so a market URL that contains "http" still goes to
        	// the store. Returning true for every URL means the WebView never navigates on its
        	// own; URLs that match neither test are ignored.
        	if (url.contains("market:")) {
        		loadMarket(view, url);
        	} else if (url.contains("http") || url.contains("https")) {
                if (isOpenNetwork()) {
                	view.loadUrl(url);
                } else {
                    OpenNetWork();
                }
        	}

            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	// On a load error the user sees the description, and the view steps back to the
        	// previous page if there is one.
        	Toast.makeText(MoreGamesActivity.this, "Load url error, " + description, Toast.LENGTH_LONG).show();
        	if (view.canGoBack()) {
        		view.goBack();
        	}
        }
    }
}
