/*
 * Sends JSON requests to the poker server over a TcpClient and sorts the JSON replies that come
 * back. Connect installs a callback that turns each incoming message into a ResponseMessage built
 * from the keys a, c and e. If a blocking call is waiting for that api, the callback hands the
 * reply straight to it; otherwise the reply is queued for polling through On_Message. call blocks
 * the caller until a matching reply arrives or the wait runs out, while cast only sends. Connect
 * must run first, because send does nothing while client is null.
 */
package com.callevex.slot.TexasPoker.Communication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Communication
{
	
	public static class ResponseMessage
	{
		public String api;
		public Object object;
		public Object extra;
		
		public ResponseMessage(String a,Object o,Object e)
		{
			api=a;
			object=o;
			extra=e;
		}
	}
	
	
	/**
	 * call checks interval>20 after each one-second sleep, so it sleeps 21 times, about 21
	 * seconds, before giving up with a wait_timeout message.
	 */
	private static final int max_wait_call_time=20;     //the unit is second
	
	
	private TcpClient client;
	private ConcurrentLinkedQueue<ResponseMessage> response_stack = new ConcurrentLinkedQueue<ResponseMessage>();
	
	private int lost_retry;
	ArrayList<String> call_filter;
	ResponseMessage call_responsemessage;
	protected Communication(){}
	
	public boolean Connect()
	{
	    if(client==null){client=TcpClient.getInstance();}
		response_stack.clear();
		client.setCallBack(
				new TcpClient.TcpCallBack(){
					@Override
					public void onMessageReceived(String message)
					{
						try
						{
							JSONObject jsonobj = (JSONObject)JSONValue.parse(message);

							ResponseMessage tmpResponseMessage=new ResponseMessage((String)jsonobj.get("a"),jsonobj.get("c"),jsonobj.get("e"));
							
							boolean isUnWant=true;
							
							// A reply whose api matches the pending filter goes to the waiting
							// call, and the filter is then cleared, so only the first match ends
							// the call; every other reply is queued for On_Message.
							if(call_filter!=null)
							{
								for(String filter:call_filter)
								{
									if(filter.equals(tmpResponseMessage.api))
									{
										isUnWant=false;
										call_responsemessage=tmpResponseMessage;
										call_filter=null;
										break;
									}
								}
							}
							
							if(isUnWant){response_stack.add(tmpResponseMessage);}
							
						}
						catch (Exception e){e.printStackTrace();}
					}
					@Override
					public void onConnectionLost()
					{
						Close_Connection();
						// Close_Connection clears the queue before this line runs, so this marker
						// survives and is the next thing the poller sees.
						response_stack.add(new ResponseMessage("lost_connection",null,null));
					}
				});
		return client.connect();
	}
	
		
	public void Close_Connection()
	{
		client.close();
		response_stack.clear();
		client=null;
	}
	
	public ResponseMessage On_Message()
	{
		return response_stack.poll();
	}

	
	public ResponseMessage call(String api,HashMap<String,String> param,ArrayList<String> filter)
	{
		// wait_timeout is always in the filter, so a server reply with that api also ends the
		// wait; filter must not be null or addAll throws.
		call_filter=new ArrayList<String>();
		call_filter.add("wait_timeout");
		call_filter.addAll(filter);
		call_responsemessage=null;
		send(api, param);
		int interval=0;
		// The loop ends when the TCP callback sets call_responsemessage on its own thread.
		while(call_responsemessage==null)
		{
			if(interval>max_wait_call_time)
			{
				call_filter=null;
				return new ResponseMessage("wait_timeout", api, param);//(String a,Object o,Object e)
			}
			try
			{
				Thread.sleep(1000);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			interval++;
		}
		return call_responsemessage;
    }
	
	/**
	 * This function will not concern the response message
	 * */
    public void cast(String api,HashMap<String,String> param)
    {
    	send(api, param);
    }
    
    
    
    
    
    
    private void send(String api,HashMap<String,String> param)
    {
		String c=param.get("content");
		String e=param.get("extra");
		// The JSON is built by concatenation: api goes inside quotes unescaped, and content and
		// extra are pasted as raw JSON values. For example, api login with content {"uid":"7"}
		// gives {"a":"login","c":{"uid":"7"}}; param must not be null.
		String s="{\"a\":\""+api+"\"";
		if(c!=null)s+=",\"c\":"+c;
		if(e!=null)s+=",\"e\":"+e;
		s+="}";
		if(client!=null)client.send(s);
    }

}
