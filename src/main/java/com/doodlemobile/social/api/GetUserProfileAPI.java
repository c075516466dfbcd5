package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.FriendProfileGroup;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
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
 * Loads one user's profile and opens it in FriendProfileGroup, passing clickPanel through.
 */
public class GetUserProfileAPI extends ConnectAPI{
    static final String tag = "GetUserProfileAPI";
    private String doodleId;
    private String clickPanel;
    private GetUserProfileAPI(String doodleId, String clickPanel){
        super(tag);
        this.clickPanel = clickPanel;
        this.doodleId = doodleId;
    }
    
    /**
     * Turns error display on and leaves progress display unchanged.
     */
    public static GetUserProfileAPI getDefaultRequest(String doodleId, String clickPanel){
        GetUserProfileAPI api = new GetUserProfileAPI(doodleId, clickPanel);
        api.setShowingError(true);
        return api;
    }
    
    @Override
    public HttpPost prepareRequest() { 
        try {  
            JSONObject obj = new JSONObject();
            // Unlike the other requests here, "doodleId" is the id passed in, not the session key.
            obj.put("doodleId", this.doodleId);
             
            List <NameValuePair> nvps = new ArrayList <NameValuePair>(); 
            nvps.add(new BasicNameValuePair("api", "getUserProfile"));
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
            
            Boolean success = (Boolean)ret.get("success"); 
            Gdx.app.log(tag, "-----------------res:"+success+"    res.booleanValue():"+(success!=null&&success.booleanValue()));
            
            // A missing "success" counts as false. Only a parsed user leads to any change on
            // screen.
            if(success!=null&&success.booleanValue()){
                Gdx.app.log(tag, "GetUserNameProfile success");
                JSONObject obj=(JSONObject)ret.get("user");
                User user=Utils.convertJSONObjectToUser(obj);
                JSONObject infoobj=(JSONObject)ret.get("userinfo");
                UserInfo userinfo=Utils.convertJSONObjectToUserInfo(infoobj);
                Gdx.app.log(tag, "-----------------user:"+(user!=null?user.toJSONString():null));
                // The group is filled before the profile stage is added. A null user leaves the
                // screen as it was.
                if(user!=null){
                    FriendProfileGroup.currInstance.buildGroup(user,userinfo, clickPanel);
                    DataCenter.m_globalSocialScreen.addFriendProfileStage();
                }
                
            }else{
                Gdx.app.error(tag, "change username error");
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
