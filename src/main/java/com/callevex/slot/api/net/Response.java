/*
 * Response holds a server reply as a JSON map with msg, code and data keys. The constructor parses
 * the bytes with json-simple and copies the three fields. On invalid JSON or a wrongly typed field
 * it prints the stack trace and leaves later keys unset. The getters return 0 or null when a key
 * is missing or holds another type.
 */
package com.callevex.slot.api.net;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * return Respond,All Respond Form(json) : { "msg": string, "code": number, "data": string }
 * msg : message code : result code data : json data
 * 
 */
public class Response extends JSONObject {

	public static final String MSG = "msg";
	public static final String CODE = "code";
	public static final String DATA = "data";


	public Response(byte[] content) {
		try {
			JSONObject ret = (JSONObject) JSONValue.parse(new String(content));
			
			if(ret==null){
				put(DATA, (byte[]) ret.get(DATA));
			}
			
			// data must be a JSON string. Otherwise the cast throws and msg and code are never
			// copied.
			put(DATA, (String) ret.get(DATA));
			put(MSG, (String) ret.get(MSG));
			// json-simple parses whole numbers as Long, hence the cast.
			put(CODE, (Long) ret.get(CODE));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCode(int code) {
		try {
			put(CODE, code);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getCode() {
		try {
			return (Long) get(CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setMsg(String msg) {
		try {
			put(MSG, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getMsg() {
		try {
			return (String) get(MSG);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public String getData() {
		try {
			return (String) get(DATA);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Serializes the map back to JSON text using the default charset.
	 */
	public byte[] toBytes() {
		return toString().getBytes();
	}

}
