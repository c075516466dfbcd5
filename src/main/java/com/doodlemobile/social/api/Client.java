/*
 * Sends one ConnectAPI's form post over Apache HttpClient, reads the whole reply as text and turns
 * it into a Response plus an APICode status. mConnect first copies the caller's timeouts into the
 * shared parameters, then asks the caller for its post and executes it. It keeps the parsed
 * Response for getResponse. Socket errors and timeouts map to NETWORK_UNREACHABLE, every other
 * failure to ERROR.
 */
package com.doodlemobile.social.api;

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
	static final String tag = Client.class.getSimpleName();
	
	/**
	 * Set by the last mConnect that got a full reply; it keeps its earlier value when a request
	 * throws.
	 */
	private Response response;
	private int errorCode = 0;
	HttpClient httpclient = null;
	HttpParams httpParameters = null;
	
	// Set the timeout in milliseconds until a connection is established.
	// The default value is zero, that means the timeout is not used.
	int timeoutConnection = 20000;
	// Set the default socket timeout (SO_TIMEOUT) 
	// in milliseconds which is the timeout for waiting for data.
	int timeoutSocket = 20000;
	
	public Client() {
		httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpclient = new DefaultHttpClient(httpParameters);
	}
	
	public Response getResponse() {
		return response;
	}
	
	/**
	 * Synchronized because the timeouts and the last response live in instance fields shared by
	 * every call on this Client.
	 */
	public synchronized int mConnect(ConnectAPI caller) {
		// The caller's values replace the 20000 ms set in the constructor, on the same parameter
		// object handed to the client.
		HttpConnectionParams.setConnectionTimeout(httpParameters, caller.getTimeOutConnection());
		HttpConnectionParams.setSoTimeout(httpParameters, caller.getTimeoutSocket());
		
		HttpPost httppost = caller.prepareRequest();
		HttpResponse res = null;
		BufferedReader br = null;
		try {
			long time = System.currentTimeMillis();
			res = httpclient.execute(httppost);
			Gdx.app.log(tag, " api :" + caller.getAPIName() + " time = " + (System.currentTimeMillis() - time));
			br = new BufferedReader(new InputStreamReader(res
					.getEntity().getContent()));
			StringBuffer resBuf = new StringBuffer();
			// Reads in 8192-char chunks until end of stream, appending only the chars each read
			// returned.
			char[] b = new char[8192];
			int read;
			while ((read = br.read(b)) != -1) {
				resBuf.append(b, 0, read);
			}
			
			String respBuf = resBuf.toString();
			
			Gdx.app.log(
					tag,
					"----------respBuf length " + respBuf.length()
					+ " ; respBuf =" + respBuf);
			// convert http response to internal response
			if (respBuf != null) {
				response = new Response(respBuf.getBytes());
			} else {
				response = null;
			}
			if (response == null) {
				throw new Exception("Server return null");
			} else if (response.getCode() == APICode.ERROR) {
				return APICode.ERROR;
			} else if (response.getCode() == APICode.NETWORK_UNREACHABLE) {
				return APICode.NETWORK_UNREACHABLE;
			} else {
				return APICode.SUCCESS;
			}
		} catch (SocketTimeoutException e) {
			Gdx.app.log(tag, "Exception: " + errorCode);
			e.printStackTrace();
			return APICode.NETWORK_UNREACHABLE;
		} catch (SocketException e) {
			Gdx.app.log(tag, "Exception: " + errorCode);
			e.printStackTrace();
			return APICode.NETWORK_UNREACHABLE;
		} catch (ConnectTimeoutException e) {
			Gdx.app.log(tag, "Exception: " + errorCode);
			e.printStackTrace();
			return APICode.NETWORK_UNREACHABLE;			
		} catch (Exception e) {
			// Only this branch records errorCode; the timeout branches log whatever value it held,
			// 0 for a new Client.
			errorCode = APICode.ERROR;
			Gdx.app.log(tag, "Exception: " + errorCode);
			e.printStackTrace();
			return APICode.ERROR;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception ignore) {
				}
			}
		}
		
		
	}
	
	/**
	 * A new Client per call; only the status is returned, not the Response.
	 */
	public static int connect(ConnectAPI caller) {
		Client c = new Client();
		return c.mConnect(caller);
	}
}
