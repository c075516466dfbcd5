package com.doodlemobile.social.module;

/**
 * A gift record as the client keeps it: the server's "friendIdAndTimestamp" split into friendId and
 * timestamp. status is GiftSend's code as a String (1 sent, 2 received, 3 accepted, 4 sent back).
 */
public class Gift {

	private String doodleId;

	private String friendId;

	private Long timestamp;

	private String status;

	private String type;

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

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
