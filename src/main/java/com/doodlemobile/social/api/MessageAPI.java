/*
 * Builds and handles message requests toward one friend: sending text, deleting and blocking.
 * Factories fix requestType and, for sends, the content; prepareRequest wraps session key, friend,
 * type and content into Base64 JSON under api "Message". onSuccess decodes the reply and notifies
 * the activity handler only after a successful send.
 */
package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;
import com.callevex.slot.SlotActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class MessageAPI extends ConnectAPI {
	static final String tag = "MessageAPI";
	private String friendId;
	private String requestType;	
	/**
	 * Set only by sendMessageRequest; delete and block requests put a null "content" into the
	 * JSON.
	 */
	private String content;
	public MessageAPI(String friendId, String requestType) {
		super(tag);
		this.friendId = friendId;
		this.requestType = requestType;
	}
	private void setContent(String content){
		this.content = content;
	}
	public static MessageAPI sendMessageRequest(String friendId, String content){
		MessageAPI request = new MessageAPI(friendId, "send_message");
		request.setContent(content);
		request.setShowingProgress(false);
		return request;
	}
	public static MessageAPI deleteMessageRequest(String friendId){
		MessageAPI request = new MessageAPI(friendId, "delete_message");
		request.setShowingProgress(false);
		return request;
	}
	/**
	 * Differs from deleteMessageRequest only in requestType; neither sets content.
	 */
	public static MessageAPI blockMessageRequest(String friendId){
		MessageAPI request = new MessageAPI(friendId, "block_message");
		request.setShowingProgress(false);
		return request;
	}
	@Override
	public HttpPost prepareRequest() {
		try{
			JSONObject obj = new JSONObject();
			obj.put("doodleId", DataCenter.getSessionKey());
			obj.put("friendId", friendId);
			obj.put("requestType", requestType);
			obj.put("content", content);
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("api", "Message"));
			paramsList.add(new BasicNameValuePair("param", Utils.encodeBase64String(obj)));
	        paramsList.add(new BasicNameValuePair("clientversion",String.valueOf(2)));
			Gdx.app.log(tag, "obj: "+obj.toString());
			// A failure while encoding is printed and swallowed, and the same httppost is still
			// returned.
			httppost.setEntity(new UrlEncodedFormEntity(paramsList));
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return httppost;
	}
	@Override
	public void onSuccess(Response response) {
		try{
			JSONObject obj = (JSONObject) JSONValue.parse(Utils.decodeBase64String(response.getData()));
			Gdx.app.log(tag, "onSuccess obj: "+obj.toJSONString());
			// Delete and block successes are only logged; a missing or non-boolean "result" throws
			// into the catch below.
			if((Boolean) obj.get("result")){
				Gdx.app.log(tag, "send request successful");
				if(requestType.equalsIgnoreCase("send_message")){
					((SlotActivity)Gdx.app).mHandler.sendEmptyMessage(10012);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onError(Response response) {
		// Logs only; the response is not examined.
		Gdx.app.error(tag, "server error");
	}
	
}
