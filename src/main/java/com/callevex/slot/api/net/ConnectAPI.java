/*
 * ConnectAPI is the base for one server call. Subclasses build the POST in prepareRequest and
 * interpret the reply in processResponse, and Client.connect calls both. The constructor creates
 * httppost for the servlet URL, so prepareRequest can fill and return that object. result,
 * errorCode and errorMessage are slots where processResponse can record the outcome. The timeouts
 * default to 30 seconds and can be overridden.
 */
package com.callevex.slot.api.net;

import android.app.Activity;

import org.apache.http.client.methods.HttpPost;

public abstract class ConnectAPI {

	protected Activity mContext = null;

	public static final int CLIENTVERSION = 1;
	public static int SERVERVERSION = 0;
	private String mAPIName = null;
	protected HttpPost httppost = null;
	/* respond */
	public Response response;
	public String result;
	protected int errorCode; 
	protected String errorMessage;
	/**
	 * @param context
	 * @param apiName
	 */
	public ConnectAPI(Activity context, String apiName) {
		// getUrl runs inside the constructor, so an override in a subclass runs before that
		// subclass's fields are initialized.
		httppost = new HttpPost(getUrl());
		setContext(context);
		setAPIName(apiName);
	}
	public void setContext(Activity ctx){
		mContext = ctx;
	}
	public Activity getContext(){
		return mContext;
	}
	public abstract HttpPost prepareRequest();

	/**
	 * @param res
	 * @return true if the response was handled successfully
	 */
	public abstract boolean processResponse(Response res);
	
	public String getResult(){
		return result;
	}
	public void setResult(String result){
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
	
	public void setAPIName(String name){
		mAPIName = name;
	}
	public String getAPIName(){
		return mAPIName;
	}

	/**
	 * Client reads this in milliseconds before each request.
	 */
	public int getTimeOutConnection(){
		return 30000;
	};
	
	public int getTimeoutSocket(){
		return 30000;
	}
	String getUrl(){
		return "http://slots.example:8080/SlotMachineServlet/SlotMachineServlet";
	}
}
