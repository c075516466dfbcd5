package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Each factory method makes one request type. All four send the same "Friend" call with progress
 * display off and differ only in requestType.
 */
public class FriendAPI extends ConnectAPI{
    static final String tag = "FriendAPI";
    private String requestType; 
    private String friendId;
    
    private FriendAPI(String requestType){
        super(tag);
        this.requestType = requestType;
    }
    
    private void setFriendId(String friendId){
        this.friendId = friendId;
    }
    
    public static FriendAPI sendFriendRequest(String friendId){
        FriendAPI api = new FriendAPI("request_send");
        api.setFriendId(friendId);
        api.setShowingProgress(false);
        return api;
    }
    
    public static FriendAPI acceptFriendRequest(String friendId){
        FriendAPI api = new FriendAPI("request_accept");
        api.setFriendId(friendId);
        api.setShowingProgress(false);
        return api;
    }
    public static FriendAPI declineFriendRequest(String friendId){
        FriendAPI api = new FriendAPI("request_decline");
        api.setFriendId(friendId);
        api.setShowingProgress(false);
        return api;
    }
    public static FriendAPI unFriendRequest(String friendId){
        FriendAPI api = new FriendAPI("request_unfriend");
        api.setFriendId(friendId);
        api.setShowingProgress(false);
        return api;
    }
    
    @Override
    public HttpPost prepareRequest() { 
        try {   
            JSONObject obj = new JSONObject();
            obj.put("doodleId", DataCenter.getSessionKey());
            // doodleId carries the session key; friendId is the other user.
            obj.put("friendId", friendId);
            obj.put("requestType", requestType);

            List <NameValuePair> nvps = new ArrayList <NameValuePair>();
            nvps.add(new BasicNameValuePair("api", "Friend"));
            nvps.add(new BasicNameValuePair("param", Utils.encodeBase64String(obj)));
            nvps.add(new BasicNameValuePair("clientversion",String.valueOf(2))); 
            Gdx.app.log(tag, "obj: " + obj.toString());
            
            httppost.setEntity(new UrlEncodedFormEntity(nvps));
        } catch (Exception e){
            e.printStackTrace();
        }
        return httppost;
    } 
    
    @Override
    public void onSuccess(Response res){
        try { 
            JSONObject ret = (JSONObject) JSONValue.parse(Utils.decodeBase64String(res.getData()));
            Gdx.app.log(tag, "onSuccess obj: " + ret.toJSONString());
            // A missing "result" fails when it is unboxed, and a missing requestType fails once
            // result is true. Both exceptions are caught, and nothing changes.
            String retType = (String)ret.get("requestType");
            boolean result = (Boolean)ret.get("result");
            if(result){
                Gdx.app.log(tag, "send request successful;requestType:" + retType);
                // Only an accepted request changes DataCenter. friendId, taken from this instance
                // and not from the response, moves from the accept ids to the accept-succeeded
                // ids.
                if(retType.equalsIgnoreCase("request_accept")){
                    DataCenter.removeAcceptFriendId(friendId);
                    DataCenter.addAcceptSucceedFriendId(friendId);
                }
            }
        } catch(Exception e){
            e.printStackTrace();
            
        }
    }
    
    @Override
    public void onError(Response res){
        Gdx.app.error(tag, "server error");
    }
}
