/*
 * Holds one relation between the current player and another id, with the key names and numeric
 * relationship codes used in its JSON form. toJSONString writes all three fields under DOODLE_ID,
 * FRIEND_ID and RELATION_SHIP.
 */
package com.doodlemobile.social.module;

import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

public class Friend implements JSONAware {
	public static final int PAGE_LIMIT = 20;

	public static final String DOODLE_ID = "doodleId";
	
	public static final String FRIEND_ID = "friendId";
	
	public static final String RELATION_SHIP = "relationship";
	
	/**
	 * Values 1, 2 and 3 match the meanings in the relationship field comment below.
	 */
	public static final int REQUEST_SEND = 1, REQUEST_RECV = 2, REQUEST_AC = 3, FACEBOOK_ADD = 6;
	
	// 当前doodle Id
	private String doodleId;
	
	// 发出/接受好友请求的好友id
	private String friendId;
	
	// 好友关系 1表示发出请求等待对方接收 2表示接到请求等待接受 3表示好友关系建立
	private  Integer relationship;

	public String getDoodleId() {
		return doodleId;
	}

	public void setDoodleId(String doodleId) {
		this.doodleId = doodleId;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public Integer getRelationship() {
		return relationship;
	}

	public void setRelationship(Integer relationship) {
		this.relationship = relationship;
	}
	
    @SuppressWarnings("unchecked")
	public String toJSONString(){
		JSONObject obj = new JSONObject();
		obj.put(DOODLE_ID, doodleId);
		obj.put(FRIEND_ID, friendId);
		// relationship goes out as text, so 3 becomes "3", and a null Integer passes through
		// String.valueOf(Object) to become the text "null" rather than a JSON null.
		obj.put(RELATION_SHIP, String.valueOf(relationship));
		return obj.toString();
	}
	
	public static void main(String[] args){
	}

}
