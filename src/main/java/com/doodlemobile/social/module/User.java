/*
 * Models a player profile: id, join time, name, Facebook id, icon settings, device identifiers, a
 * set of blocked player ids and an entry field, with constant key names for its JSON form.
 * toJSONString builds a JSONObject from eight single-valued fields and converts the blocked set
 * into a JSONArray. gender and jointour have fields and keys but are not written. Serializing
 * replaces a null block set with an empty one, so calling it changes the object.
 */
package com.doodlemobile.social.module;

import java.util.HashSet;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

public class User implements JSONAware {

	public static final String DOODLE_ID = "doodleId";

	public static final String JOIN_TIME = "joinTime";

	public static final String GENDER = "gender";

	public static final String USER_NAME = "userName";

	public static final String FACEBOOK_ID = "facebookId";

	public static final String ICON_TYPE = "iconType";

	public static final String ICON_URL = "iconUrl";
	
	public static final String MAC_ADDRESS = "macAddress";
	
	public static final String BLOCK_IDS = "blockIds";
	
	/**
	 * The JSON key is the text "IMEI", held in a constant named IMEI_NUM.
	 */
	public static final String IMEI_NUM = "IMEI";
	
	public static final String JOIN_TOUR = "jointour";
	
	public static final String USER = "user";

	// 当前doodle ID
	private String doodleId;

	// 当前doodle ID, 加入的时间
	private Long joinTime;

	private String gender;

	// 玩家的input user_name
	private String userName;

	// 玩家的facebook id
	private String facebookId;

	private String iconType;

	// 自定义icon的地址
	private String iconUrl;
	
	private String macAddress;
	
	private String IMEI;
	
	// blocked doodleId set
	private Set<String> blockIds;
	
	// 用户进入的场次
	private String jointour;

	public String getDoodleId() {
		return doodleId;
	}

	public void setDoodleId(String doodleId) {
		this.doodleId = doodleId;
	}

	public Long getJoinTime() {
		return joinTime;
	}

	public void setJoinTime(Long joinTime) {
		this.joinTime = joinTime;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public String getIconType() {
		return iconType;
	}

	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getIMEI() {
		return IMEI;
	}

	/**
	 * The parameter iMEI differs from the field IMEI only in case, so the assignment needs no
	 * this.
	 */
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public Set<String> getBlockIds() {
		return blockIds;
	}

	/**
	 * The caller's set is stored as given, so later changes to it show up here and in the next
	 * serialization.
	 */
	public void setBlockIds(Set<String> blockIds) {
		this.blockIds = blockIds;
	}

	public String getJointour() {
		return jointour;
	}

	public void setJointour(String jointour) {
		this.jointour = jointour;
	}
	
    @SuppressWarnings("unchecked")
	public String toJSONString(){
    	JSONObject obj = new JSONObject();
		obj.put(DOODLE_ID, doodleId);
		// joinTime is a Long, so it is written as a JSON number, or as null when unset.
		obj.put(JOIN_TIME, joinTime);
		obj.put(USER_NAME, userName);
		obj.put(FACEBOOK_ID, facebookId);
		obj.put(ICON_TYPE, iconType);
		obj.put(ICON_URL, iconUrl);
		obj.put(MAC_ADDRESS, macAddress);
		obj.put(IMEI_NUM, IMEI);
		JSONArray arr = new JSONArray();
		// The null set is replaced in the field itself, so after the first call getBlockIds()
		// returns an empty HashSet instead of null, and an empty set is written as [].
		if(blockIds == null)
			blockIds = new HashSet<String>();
		// Array order follows the set's iteration order, which a HashSet does not keep stable.
		arr.addAll(blockIds);
		obj.put(BLOCK_IDS,arr);
		return obj.toString();
    }
	
	
}
