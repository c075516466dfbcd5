package com.doodlemobile.social.module;

/**
 * A message, sent or received, with the server's "friendIdAndTimestamp" split into friendId and
 * timestamp. equals stays Object's: MessageGroup tells received from sent by identity.
 */
public class Message {

	private String doodleId;

	private String friendId;

	private Long timestamp;

	private String status;

	private String type;

	private String content = "";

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

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
