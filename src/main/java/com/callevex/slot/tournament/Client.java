/*
 * Sends one ConnectAPI request through Apache HttpClient and turns the outcome into an APICode.
 * mConnect applies the API's timeouts, runs its prepared POST, reads the whole body as text and
 * wraps it in a Response kept on this object. It then maps the response code. Socket and connect
 * failures map to NETWORK_UNREACHABLE and any other exception maps to ERROR. ConnectAPI.execute
 * creates one Client per call and reads getResponse afterwards.
 */
package com.callevex.slot.tournament;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Client {
	static final String tag = "Client";
	private int errorCode=0;
	/**
	 * Stays null if the request fails before a body is wrapped, so getResponse can return null
	 * after an error.
	 */
	private Response response;
	
	public Response getResponse() {
		return response;
	}
	
	HttpClient httpclient = null;
	HttpParams httpParameters = null;
	/**
	 * Defaults of 20 seconds each, in milliseconds; mConnect replaces them with the API's own
	 * values before each request.
	 */
	int timeoutConnection = 20000;
	int timeoutSocket = 20000;
	
	public Client() {
		httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);        
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpclient = new DefaultHttpClient(httpParameters);
	}
	
	/**
	 * A fresh Client per call, so no response is shared between calls.
	 */
	public static int connect(ConnectAPI api){
		Client mConnection = new Client();
		return mConnection.mConnect(api);
	}
	
	/**
	 * synchronized, so concurrent calls on one Client do not interleave their timeouts or the
	 * response field.
	 */
	public synchronized int mConnect(ConnectAPI api){
		int retCode = APICode.SUCCESS;
		BufferedReader resp = null;
		try {
			HttpConnectionParams.setConnectionTimeout(httpParameters, api.getTimeOutConnection());        
			HttpConnectionParams.setSoTimeout(httpParameters, api.getTimeoutSocket());
			HttpPost httppost = api.prepareRequest();
			long timestamp = System.currentTimeMillis();
			HttpResponse httpresp = httpclient.execute(httppost);
			Gdx.app.log(tag, " api :" + api.getAPIName() + " time = " + (System.currentTimeMillis() - timestamp));
			
			resp = new BufferedReader(
					new InputStreamReader(
							httpresp.getEntity().getContent()));
			StringBuffer respBuf = new StringBuffer();
			// Reads 8192 chars at a time until end of stream, so a 20000-char body takes three
			// reads.
			char[] buffer = new char[8192];
			int ret = 0;
			while (-1 != (ret = resp.read(buffer))) {
				respBuf.append(buffer, 0, ret);
			}
			String message = respBuf.toString();
			Gdx.app.log(tag, "respBuf = " + respBuf);
			if (message != null) {
				// getBytes uses the platform default charset.
				response = new Response(message.getBytes());
			} else {
				response = null;
			}
			
			if(response == null) {
				throw new Exception("Server return null");
			}
			
			// Only the ERROR and NETWORK_UNREACHABLE codes count as failures; any other code, such
			// as 1 or 0, gives SUCCESS.
			if(response.getCode() == APICode.ERROR) {
				retCode = APICode.ERROR;
			} else if(response.getCode() == APICode.NETWORK_UNREACHABLE){
				retCode = APICode.NETWORK_UNREACHABLE;
			} else {
				retCode = APICode.SUCCESS;
			}
			
		} catch (SocketTimeoutException e) {
			Gdx.app.log(tag, "Exception: " + errorCode);
			retCode = APICode.NETWORK_UNREACHABLE;
			e.printStackTrace();
		}catch (SocketException e) {
			Gdx.app.log(tag, "Exception: " + errorCode);
			retCode = APICode.NETWORK_UNREACHABLE;
			e.printStackTrace();
		}catch (ConnectTimeoutException e) {
			Gdx.app.log(tag, "Exception: " + errorCode);
			retCode = APICode.NETWORK_UNREACHABLE;
			e.printStackTrace();
		} catch (Exception e) {
			errorCode = APICode.ERROR;
			Gdx.app.log(tag, "Exception: " + errorCode);
			e.printStackTrace();
			retCode = APICode.ERROR;
		} finally{
			// Errors on close are swallowed, so they cannot change retCode.
			if(resp != null) try{resp.close();}catch(Exception e){}
		}
		
		return retCode;
	}
}
