/*
 * Base for every social server call: a subclass supplies the form post in prepareRequest and
 * handles the reply in onSuccess or onError. execute runs the network exchange through Client on a
 * new thread and hands each result back with Gdx.app.postRunnable. As a result, the handlers and
 * the shared isRunning flag are touched on the render thread. Flags set before execute choose
 * whether the activity's handler gets the progress and error messages.
 */
package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.SlotActivity;

import org.apache.http.client.methods.HttpPost;

public abstract class ConnectAPI {
	/**
	 * Defaults: progress message shown, error messages hidden; factories change them before
	 * execute.
	 */
	private boolean isShowingProgress = true;
	private boolean isShowingError = false;
	public static final int CLIENTVERSION = 2;
	
	public Response response;
	public String result;
	
	protected int errorCode;
	protected String errorMessage;

	private String mAPIName = null;
	public static final String tag = "ConnectAPI";
	/**
	 * Static, so it is shared by all requests; with two in flight, the first to finish clears it.
	 */
	public static boolean isRunning = false;

	public static int SERVERVERSION = 0;
	
	public ConnectAPI(String APIName) {
		// getUrl runs here, before any subclass constructor has assigned its own fields.
		httppost = new HttpPost(getUrl());
		setAPIName(APIName);
	}
	
	public void setShowingProgress(boolean isShow) {
		this.isShowingProgress = isShow;
	}
	
	public void setShowingError(boolean isShowingError) {
		this.isShowingError = isShowingError;
	}
	
	public String getResult() {
		return result;
	}
	
	public void setResult(String result) {
		this.result = result;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public void setAPIName(String APIName) {
		mAPIName = APIName;
	}
	
	public String getAPIName() {
		return mAPIName;
	}
	
	public void execute() {
		Gdx.app.log(tag, "Running API: " + mAPIName);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							isRunning = true;
						}
					});
					
					if (isShowingProgress) {
						((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10005);
					}
					
					final Client client = new Client();
					final int res = client.mConnect(ConnectAPI.this);
					// The error message depends only on the status code and is sent from this
					// worker thread when isShowingError is set; onError still runs for every
					// non-success status.
					if (res != APICode.SUCCESS) {
						Gdx.app.log(tag, "server error: " +  res + " " + isShowingError);
						if (isShowingError) {
							if (res == APICode.NETWORK_UNREACHABLE) {
								Gdx.app.log(tag, "NETWORK_UNREACHABLE");
								((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10007);
							} else if (res == APICode.ERROR) {
								Gdx.app.log(tag, "ERROR");
								((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10008);
							}
						}
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								onError(client.getResponse());
							}
						});
					} else {
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								onSuccess(client.getResponse());
							}
						});
					}
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					// Runs even when the exchange threw, so isRunning is cleared and the closing
					// message is sent whatever isShowingProgress was.
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							isRunning = false;
							((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10006);
						}
					});
				}
			}
		}).start();	
	}
	
	public abstract HttpPost prepareRequest();
	public abstract void onSuccess(Response response);
	public abstract void onError(Response response);
	
	protected HttpPost httppost = null;
	
	String getUrl() {
		return "http://slots-social.example:8080/service_v1/SocialService";
	}
	/**
	 * Both timeouts are in milliseconds; Client reads them before each request, so a subclass can
	 * override them.
	 */
	public int getTimeOutConnection() {
		return 20000;
	}
	public int getTimeoutSocket() {
		return 20000;
	}
}
