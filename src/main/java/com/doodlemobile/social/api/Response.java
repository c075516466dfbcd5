/*
 * Wraps a server reply as a JSON map with three keys, data, msg and code, parsed from raw bytes in
 * the constructor and read back through typed getters that print and swallow cast errors.
 */
package com.doodlemobile.social.api;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Response extends JSONObject{
	public static final String DATA = "data";
	public static final String MSG = "msg";
	public static final String CODE = "code";
	public Response(byte[] res){
		try{
			// Bytes are decoded with the platform default charset; the three keys are copied in
			// order, so a cast failure on one leaves the later keys unset.
			JSONObject temp = (JSONObject) JSONValue.parse(new String(res));
			if(temp == null){
				put(DATA,(byte[])temp.get(DATA));
			}
			put(DATA,(String)temp.get(DATA));
			put(MSG,(String)temp.get(MSG));
			put(CODE, (Long)temp.get(CODE));
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	public void setCode(int code){
		try {
			put(CODE, code);
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	public long getCode() {
		try {
			// When no code is stored, unboxing the null Long throws and this returns 0.
			return (Long) get(CODE);
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return 0;
	}

	public void setMsg(String msg){
		try {
			put(MSG, msg);
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	public String getMsg(){
		try {
			return (String) get(MSG);
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return null;
	}
	
	public String getData(){
		try {
			return (String) get(DATA);
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return null;
	}

	public byte[] toBytes(){
		// json-simple's toString yields the JSON text, which is encoded with the default charset.
		return this.toString().getBytes();
	}
}
