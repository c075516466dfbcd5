/*
 * Carries a received-gift record as four strings: the querying player's id, a key joining the
 * friend id with the send time, and the gift type and status the server returns. toJSONString
 * writes all four under the same key names that GiftSend uses, so both records share one JSON
 * shape.
 */
package com.doodlemobile.social.module;

import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

public class GiftRecv implements JSONAware{
	
	public static final String DOODLE_ID= "doodleId";
	
	/**
	 * A single string combines the friend id and the timestamp; this class neither builds nor
	 * splits it.
	 */
	public static final String FRIENDID_AND_TIMESTAMP = "friendIdAndTimestamp";
	
	public static final String TYPE = "type";
	
	public static final String STATUS = "status";

	// 根据查询条件来查询gift接受信息,当前doodle ID,
	private String doodleId;

	// 根据查询条件来查询gift接受信息,接受好友的ID+发送时间
	private String friendIdAndTimestamp;
	
	// 请求成功后，返回相应的礼物类型
	private String type;

	// 请求成功后，返回操作结果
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
	public String toJSONString() {
		JSONObject obj = new JSONObject();
		// Fields that are still null are put as well and come out as JSON null values.
		obj.put(DOODLE_ID, doodleId);
		obj.put(FRIENDID_AND_TIMESTAMP, friendIdAndTimestamp);
		obj.put(TYPE, type);
		obj.put(STATUS, status);
		return obj.toString();
	}
}
