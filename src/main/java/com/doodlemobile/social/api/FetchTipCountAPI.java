package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.utils.ExternalDataCenter;
import com.doodlemobile.social.utils.Utils;
import com.callevex.slot.Setting;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class FetchTipCountAPI extends ConnectAPI{
    static final String tag = "FetchTipCountAPI";
    public FetchTipCountAPI(){
        super(tag); 
    }
    
    /**
     * Sets all three news-feed counts to zero when the request is built. This keeps old counts
     * from showing while the request is in flight or after it fails. Progress display is off.
     */
    public static FetchTipCountAPI getDefaultRequest(){
        FetchTipCountAPI api = new FetchTipCountAPI();
        ExternalDataCenter.setFriendNewsFeedCount(0L);
        ExternalDataCenter.setGiftNewsFeedCount(0L);
        ExternalDataCenter.setMessageNewsFeedCount(0L);
        api.setShowingProgress(false);
        return api;
    }
    
    @Override
    public HttpPost prepareRequest() { 
        try {   
            JSONObject obj = new JSONObject();
            obj.put("doodleId", Setting.USERID);

            List <NameValuePair> nvps = new ArrayList <NameValuePair>();
            nvps.add(new BasicNameValuePair("api", "getNewsFeedCount"));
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
            
            // json-simple parses whole numbers as Long. A missing, zero or negative count is
            // stored as 0. A non-integer value throws at the cast; the exception is caught, so
            // this count and the later ones keep their current values.
            Long friendNewsFeedCount = (Long) ret.get("friendNewsFeedCount");
            if(friendNewsFeedCount != null && friendNewsFeedCount > 0){
                ExternalDataCenter.setFriendNewsFeedCount(friendNewsFeedCount);
            }
            else{
                ExternalDataCenter.setFriendNewsFeedCount(0L);
            }
            
            Long giftNewsFeedCount = (Long) ret.get("giftNewsFeedCount");
            if(giftNewsFeedCount != null && giftNewsFeedCount > 0){
                ExternalDataCenter.setGiftNewsFeedCount(giftNewsFeedCount);
            }
            else{
                ExternalDataCenter.setGiftNewsFeedCount(0L);
            }
                     
            Long messageNewsFeedCount = (Long) ret.get("messageNewsFeedCount");
            if(messageNewsFeedCount != null && messageNewsFeedCount > 0){
                ExternalDataCenter.setMessageNewsFeedCount(messageNewsFeedCount);
            }
            else{
                ExternalDataCenter.setMessageNewsFeedCount(0L);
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
