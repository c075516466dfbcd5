/*
 * Carries a sent-gift record keyed by the sender's id and a friend-id-plus-time string, with a
 * gift type and a status. Every field is a String, so the integer GIFT_ constants must be turned
 * into text before setStatus. toJSONString writes all four fields as they are stored.
 */
package com.doodlemobile.social.module;

import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

public class GiftSend implements JSONAware {
	
	/**
	 * Codes 1 to 4 line up with the numbered meanings in the status field comment; the status
	 * field holds them as text, for example "3" for GIFT_ACC.
	 */
	public static final int GIFT_SENT = 1, GIFT_RECV = 2, GIFT_ACC = 3,GIFT_SENT_BACK = 4;
	
	public static final String DOODLE_ID= "doodleId";
	
	public static final String FRIENDID_AND_TIMESTAMP = "friendIdAndTimestamp";
	
	public static final String TYPE = "type";
	
	public static final String STATUS = "status";

	// 根据查询条件来查询gift发送信息,当前doodle ID,
	private String doodleId;

	// 根据查询条件来查询gift发送信息,接受好友的ID+发送时间
	private String friendIdAndTimestamp;
	
	// gift类型
	private String type;

	// gift状态  1:成功发出 2:gift已收到  3:gift已接收  4:gift已送出
	private String status;

	public String getDoodleId() {
		return doodleId;
	}

	public void setDoodleId(String doodleId) {
		this.doodleId = doodleId;
	}

	public String getFriendIdAndTimestamp() {
		return friendIdAndTimestamp;
	}

	public void setFriendIdAndTimestamp(String friendIdAndTimestamp) {
		this.friendIdAndTimestamp = friendIdAndTimestamp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
    @SuppressWarnings("unchecked")
	public String toJSONString(){
		JSONObject obj = new JSONObject();
		obj.put(DOODLE_ID, doodleId);
		obj.put(FRIENDID_AND_TIMESTAMP, friendIdAndTimestamp);
		obj.put(TYPE, type);
		// status is written exactly as stored, so a value set as "2" goes out as the JSON string
		// "2", not the number 2.
		obj.put(STATUS, status);
		return obj.toString();
	}
}
