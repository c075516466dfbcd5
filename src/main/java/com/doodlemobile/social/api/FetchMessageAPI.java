package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.module.Message;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Fetches the session user's sent and received messages, plus the friend users and friend infos
 * they refer to. It stores them in DataCenter and then switches to the message tab.
 */
public class FetchMessageAPI extends ConnectAPI{
    static final String tag = "FetchMessageAPI----------";
    public FetchMessageAPI(){
        super(tag); 
    }
    
    @Override
    public HttpPost prepareRequest() { 
        try {   
            JSONObject obj = new JSONObject();
            obj.put("doodleId", DataCenter.getSessionKey());

            List <NameValuePair> nvps = new ArrayList <NameValuePair>();
            nvps.add(new BasicNameValuePair("api", "FetchMessage"));
            nvps.add(new BasicNameValuePair("param", Utils.encodeBase64String(obj)));
            nvps.add(new BasicNameValuePair("clientversion",String.valueOf(2))); 
            Gdx.app.log(tag, "obj: " + obj.toString());
            
            httppost.setEntity(new UrlEncodedFormEntity(nvps));
        } catch (Exception e){
            e.printStackTrace();
        }
        return httppost;
    } 
    
    /**
     * Turns on both progress and error display for this request.
     */
    public static FetchMessageAPI getFetchMessageRequest(){
        FetchMessageAPI api = new FetchMessageAPI();
        api.setShowingProgress(true);
        api.setShowingError(true);
        return api;
    }

    @Override
    public void onSuccess(Response res){
        try { 
            // If the body does not parse to a JSON object, ret is null or the cast fails. Either
            // exception is caught below, so nothing is stored and the tab does not change.
            JSONObject ret = (JSONObject) JSONValue.parse(Utils.decodeBase64String(res.getData()));
            Gdx.app.log(tag, "onSuccess obj: " + ret.toJSONString());
            
            // Each list is handled only when its key is present. A missing key leaves the earlier
            // DataCenter value as it was; an empty array stores an empty list.
            JSONArray msgArr = (JSONArray)ret.get("messageSendList");
            if(msgArr != null){
                Gdx.app.log(tag, "messageSendList: " + msgArr);
                ArrayList<Message> sendMsgArr = new ArrayList<Message>();
                for(Object obj : msgArr){
                    // Skips non-object entries, including JSON nulls, so one bad entry does not
                    // drop the whole response.
                    if(obj == null || !(obj instanceof JSONObject))continue; 
                    sendMsgArr.add(Utils.convertJSONObjectToMessage((JSONObject)obj)); 
                }
                DataCenter.setSendMessageArr(sendMsgArr);
            }
              
            msgArr = (JSONArray)ret.get("messageRecvList");
            if(msgArr != null){
                Gdx.app.log(tag, "messageRecvList: " + msgArr);
                ArrayList<Message> recvMsgArr = new ArrayList<Message>(); 
                for(Object obj : msgArr){
                    if(obj == null || !(obj instanceof JSONObject))continue; 
                    recvMsgArr.add(Utils.convertJSONObjectToMessage((JSONObject)obj)); 
                } 
                DataCenter.setRecvMessageArr(recvMsgArr);
            }
             
            JSONArray friendUserArr = (JSONArray)ret.get("friendUserList");
            if(friendUserArr != null){
                Gdx.app.log(tag, "friendUserArr size: " + friendUserArr.size() + "   friendUserArr: " + friendUserArr);
                // The map is keyed by doodleId, so a duplicate id keeps the last entry. Entries
                // whose id Utils.isNull rejects are dropped.
                HashMap<String, User> usermap = new HashMap<String, User>();
                for(Object obj : friendUserArr){
                    if(obj == null || !(obj instanceof JSONObject))continue; 
                    User user = Utils.convertJSONObjectToUser((JSONObject)obj);
                    if(!Utils.isNull(user.getDoodleId())){
                        usermap.put(user.getDoodleId(), user);
                    }
                }
                DataCenter.addNewFriUserArr(usermap);
            }
            
            JSONArray friendUserInfoArr = (JSONArray)ret.get("friendUserInfoList");
            if(friendUserInfoArr != null){
                Gdx.app.log(tag, "friendUserInfoList  size: " + friendUserInfoArr.size() + " friendUserInfoList:" + friendUserInfoArr);
                HashMap<String, UserInfo> userinfomap = new HashMap<String, UserInfo>();
                for(Object obj : friendUserInfoArr){
                    if(obj == null || !(obj instanceof JSONObject))continue; 
                    UserInfo info = Utils.convertJSONObjectToUserInfo((JSONObject)obj); 
                    if(!Utils.isNull(info.getDoodleId())){
                        userinfomap.put(info.getDoodleId(), info);
                    }
                } 
                DataCenter.addNewFriUserInfoMap(userinfomap);
            }
            
            // Runs only when every step above succeeded.
            DataCenter.m_globalSocialScreen.clickMessageTab();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void onError(Response res){
        Gdx.app.error(tag, "server error");
    }

}
