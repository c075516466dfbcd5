/*
 * Client sends one ConnectAPI request as an HTTP POST and turns the outcome into an APICode value.
 * The static connect method builds a fresh Client for each call. Its constructor sets up a
 * DefaultHttpClient with 30-second connection and read timeouts. mConnect then writes the API's
 * own timeouts into the same params object, runs the request and reads the whole body into a
 * string. It wraps that string in a Response and passes it to api.processResponse, whose boolean
 * picks SUCCESS or ERROR. Socket errors and timeouts give NETWORK_UNREACHABLE, and any other
 * exception gives ERROR.
 */
package com.callevex.slot.api.net;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Client {
	
	/**
	 * This is only set in the generic catch. Each connect call uses a new Client, so the socket
	 * handlers log it as 0.
	 */
	private int errorCode = 0; 
	
	public Context mContext;
	HttpClient httpclient = null;
	HttpParams httpParameters = null;
	/**
	 * Default timeouts are in milliseconds.
	 */
	int timeoutConnection = 30000;
	int timeoutSocket = 30000;

	public Client() {
		httpParameters  = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters,  timeoutSocket);
		httpclient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * @param context
	 * @param api
	 * @return an APICode value: SUCCESS, ERROR or NETWORK_UNREACHABLE
	 */
	private int mConnect(Context context, ConnectAPI api) {
		
		// These replace the constructor defaults on the params object the client was built with.
		HttpConnectionParams.setConnectionTimeout(httpParameters,  api.getTimeOutConnection());
		HttpConnectionParams.setSoTimeout(httpParameters, api.getTimeoutSocket());
		HttpPost httppost = api.prepareRequest();
		Response res = null;
		BufferedReader reader = null;
		
		try {
			
			long time = System.currentTimeMillis();
			HttpResponse response = httpclient.execute(httppost);
			// Logs the elapsed milliseconds of execute alone, before the body is read.
			Log.w("xuming", " api :" + api.getAPIName() + " time = "+ (System.currentTimeMillis()-time));
			
			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			StringBuffer respBuf = new StringBuffer();
			// Reads in 10240-char chunks until -1. Appending only len chars keeps leftover
			// characters from an earlier, longer chunk out of the result.
			char []buf = new char[10240];
			int len;
			while((len = reader.read(buf)) != -1){
				respBuf.append(buf, 0, len);
			}
			String str = respBuf.toString();
			Log.w("xuming","respBuf = " + str);
			
			// A body that is not valid JSON still yields a Response object, because Response
			// swallows its own parse errors. In that case processResponse sees empty fields.
			if (str != null) res = new Response(str.getBytes());
			if (res == null)
				throw new Exception("Server return null");
			if (api.processResponse(res))
				return APICode.SUCCESS;
			return APICode.ERROR;

		} catch (SocketException e) {
			Log.w("Client", "Exception: "+errorCode);
			e.printStackTrace();
			
			return APICode.NETWORK_UNREACHABLE;
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is not a subclass of SocketException, so it needs its own
			// catch to map to NETWORK_UNREACHABLE instead of ERROR.
			Log.w("Client", "Exception: "+errorCode);
			e.printStackTrace();
			
			return APICode.NETWORK_UNREACHABLE;
		} catch (Exception e) {
			errorCode = APICode.ERROR;
			Log.w("Client", "Exception: "+errorCode);
			e.printStackTrace();
			return APICode.ERROR;
		}finally{
			// reader stays null when execute throws before the body is opened.
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * server connect API
	 * 
	 * @param context
	 * @param api
	 * @return an APICode value: SUCCESS, ERROR or NETWORK_UNREACHABLE
	 */
	public static int connect(Context context, ConnectAPI api) {
		return new Client().mConnect(context, api);		
	}

}
