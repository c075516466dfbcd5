/*
 * Base for one tournament server call: a subclass builds the POST in prepareRequest and handles
 * the result in onSuccess or onError. execute runs Client.mConnect on a new background thread. It
 * posts the callbacks and the changes to isRunning back to the libGDX application thread through
 * Gdx.app.postRunnable. Progress and error notices go to the activity's handler as numbered
 * messages. Each instance also carries its name, timeouts and optional result and error fields for
 * subclasses.
 */
package com.callevex.slot.tournament;

import com.badlogic.gdx.Gdx;
import com.callevex.slot.SlotActivity;

import org.apache.http.client.methods.HttpPost;

public abstract class ConnectAPI {
	public static final String tag = "ConnectAPI";
	public static final int CLIENTVERSION=1;
	public static int SERVERVERSION=0;
	/**
	 * Static, so it is shared by all calls: it is set true when any call starts and false when any
	 * call ends, both times on the application thread.
	 */
	public static boolean isRunning = false;
	
	/**
	 * Milliseconds; Client.mConnect reads these before each request, so subclasses can override
	 * them.
	 */
	public int getTimeOutConnection() {
		return 20000;
	}
	
	public int getTimeoutSocket() {
		return 20000;
	}
	
	/**
	 * Message 10005 is sent only when this is true, but the closing message 10006 is sent either
	 * way.
	 */
	private boolean isShowingProgress = true;
	/**
	 * Off by default, so failures send no handler message unless a caller turns this on.
	 */
	private boolean isShowingError = false;
	
	
	public void setShowingProgress(boolean value){
		isShowingProgress = value;
	}
	
	public void setShowingError(boolean value){
		isShowingError = value;
	}
	
	public String result;
	public String getResult() {
		return result;
	}
	
	public void setResult(String result) {
		this.result = result;
	}
	
	protected int errorCode;
	protected String errorMessage;
	
	public int getErrorCode(){
		return errorCode;
	}
	
	public void setErrorCode(int code){
		this.errorCode = code;
	}
	
	public String getErrorMessage(){
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage){
		this.errorMessage = errorMessage;
	}
	
	private String mAPIName = null;
	
	public Response response = null;
	
	public void setAPIName(String name){
		mAPIName = name;
	}
	
	public String getAPIName(){
		return mAPIName;
	}
	
	protected HttpPost httppost = null;
	
	public ConnectAPI(String name){
		// getUrl is called from this constructor, so an override runs before the subclass's own
		// fields are initialised.
		httppost = new HttpPost(getUrl());
		setAPIName(name);
	}
	
	String getUrl(){
		return "http://slots-social.example:8080/service_v1/SocialService";
	}
	
	/**
	 * Client.mConnect calls this on the worker thread and executes the returned POST.
	 */
	public abstract HttpPost prepareRequest();
	
	
	public void execute(){
		Gdx.app.log(tag, "Running API: "+mAPIName);
        // Network work stays off the render thread; only the callbacks and flag changes are posted
        // back.
        new Thread(new Runnable() { 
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
					// Blocks this worker thread until the request finishes or times out.
					int retCode = client.mConnect(ConnectAPI.this);
					
					if(retCode == APICode.SUCCESS) {

						Gdx.app.postRunnable(new Runnable() {
					        
					        @Override
					        public void run() {
					        	// Runs on the application thread after the request, with the
					        	// Response the client parsed.
					        	onSuccess(client.getResponse());
					        }
					     });
					
	    			} else {
	    				Gdx.app.log(tag, "server error: " + retCode + " " + isShowingError);
	    				if(isShowingError){
	    					// NETWORK_UNREACHABLE sends 10007 and ERROR sends 10008; mConnect
	    					// returns only these two besides SUCCESS.
	    					if(retCode == APICode.NETWORK_UNREACHABLE){
	    						Gdx.app.log(tag, "NETWORK_UNREACHABLE");
			    				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10007);
			    			}else if(retCode == APICode.ERROR){
			    				Gdx.app.log(tag, "ERROR");
			    				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10008);
			    			}
	    				}
		    			
		    			Gdx.app.postRunnable(new Runnable() {
					        
					        @Override
					        public void run() {
					        	// May receive null when the request failed before a body was read,
					        	// as on a timeout.
					        	onError(client.getResponse());
					        }
					     });
					}
					
				} catch(Exception e) {
					e.printStackTrace();
				}finally {
					// Runs even after a caught exception, so isRunning is reset and 10006 is
					// always posted.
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
	
	public abstract void onSuccess(Response response);
	public abstract void onError(Response response);
}
