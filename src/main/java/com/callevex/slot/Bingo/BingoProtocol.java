/*
 * Builds the client's outgoing messages as JSON objects whose "api" field names the action. It
 * also parses incoming text back into a JSONObject. Parsing returns null if the text is not a JSON
 * object, because a failed cast is caught.
 */
package com.callevex.slot.Bingo;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class BingoProtocol {
	
	public static String Login(String uid){
		JSONObject json = new JSONObject();
		json.put("api", "login");
		json.put("uid", uid);
		return json.toJSONString();
	}
	
	public static String Attend(long bet, BingoPlayScreen.PlayType playType){
		JSONObject json = new JSONObject();
		json.put("api", "attend");
		json.put("bet", bet);
		// Only one_card sends a card count of 1; any other play type, including null, sends 2.
		if (BingoPlayScreen.PlayType.one_card == playType){
			json.put("card", 1);
		}else{
			json.put("card", 2);
		}
		return json.toJSONString();
	}
	
	public static String Bingo(int column, int line){
		JSONObject json = new JSONObject();
		json.put("api", "bingo");
		// The cell is sent as its column under key "c" and its line under key "l".
		json.put("c", column);
		json.put("l", line);
		return json.toJSONString();
	}
	
	public static String Leave_Room(){
		JSONObject json = new JSONObject();
		json.put("api", "leave_room");
		return json.toJSONString();
	}
	
	public static JSONObject Parsing(String str){
		try {
			return (JSONObject) JSONValue.parse(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String LostConnection(){
		JSONObject json = new JSONObject();
		json.put("api", "lost_connection");
		return json.toJSONString();
	}
}
