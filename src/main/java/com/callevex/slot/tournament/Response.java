/*
 * Wraps a server reply as a JSON object with data, msg and code entries. The constructor parses
 * these from raw bytes, and toBytes writes them back out. The getters cast the stored values and
 * return null, or 0 for the code, when a value is missing or of the wrong type.
 */
package com.callevex.slot.tournament;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Response extends JSONObject
{
	public static final String DATA = "data";
	public static final String MSG = "msg";
	public static final String CODE = "code";
	
	public Response(byte[] b) 
	{
		try 
		{
			// new String(b) decodes with the platform default charset.
			JSONObject obj = (JSONObject)JSONValue.parse(new String(b));
			
			if (obj == null)
			{
				this.put(DATA, (byte[])obj.get(DATA));
			}
			this.put(DATA, (String)obj.get(DATA));
			this.put(MSG, (String)obj.get(MSG));
			// json-simple parses integers as Long, so code is stored as Long. setCode widens its
			// int the same way, so the cast in getCode holds.
			this.put(CODE, (Long)obj.get(CODE));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public void setCode(int code)
	{
		try 
		{
			this.put(CODE, (long) code);	
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			
		}
	}
	public long getCode()
	{
		try 
		{
			// A missing code makes the unboxing throw, which lands in the catch and yields 0.
			return (Long)this.get(CODE);	
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public void setMsg(String msg)
	{
		try 
		{
			this.put(MSG,msg);	
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			
		}
	}
	
	public String getMsg()
	{
		try {
			return (String)this.get(MSG);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public String getData()
	{
		try {
			return (String)this.get(DATA);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	 
	public byte[] toBytes() 
	{
		return this.toString().getBytes();
	}
}
