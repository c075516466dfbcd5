package com.doodlemobile.social.api;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.dialog.AddFriendDialog;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;
import com.callevex.slot.Setting;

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
 * Searches users by name and filters them by gender and minimum level. The result goes to
 * DataCenter and to the add-friend dialog.
 */
public class FetchUserByNameAPI extends ConnectAPI{
    static final String tag = "FetchUserByNameAPI---------";
    private String userName;
    private String hashKeyElement;
    private String rangeKeyElement; 
    private int gender;
    private int level;
    private AddFriendDialog dialog;
    
    /**
     * With this constructor, gender and level stay 0, so the gender filter keeps every user.
     */
    private FetchUserByNameAPI(String userName){
        super(tag);
        this.userName = userName;
    }
    private FetchUserByNameAPI(String userName,int gender,int level){
        super(tag);
        this.gender=gender;
        this.level=level;
        this.userName = userName;
    }
    
    
        
    private void setAddFriendDialog(AddFriendDialog dialog){
        this.dialog = dialog;
    }
    
    public static FetchUserByNameAPI getDefaultRequest(String userName, AddFriendDialog dialog){
        FetchUserByNameAPI api = new FetchUserByNameAPI(userName);
        api.setAddFriendDialog(dialog);
        return api;
    }
    public static FetchUserByNameAPI getDefaultRequest(String userName,int gender,int level, AddFriendDialog dialog){
        FetchUserByNameAPI api = new FetchUserByNameAPI(userName,gender,level);
        api.setAddFriendDialog(dialog);
        return api;
    }
    
    
    @Override
    public HttpPost prepareRequest() { 
        try {   
            JSONObject obj = new JSONObject();
            obj.put("doodleId", DataCenter.getSessionKey());
            obj.put("userName", userName);
            obj.put("hashKeyElement", hashKeyElement);
            obj.put("rangeKeyElement", rangeKeyElement);
             
            List <NameValuePair> nvps = new ArrayList <NameValuePair>(); 
            nvps.add(new BasicNameValuePair("api", "getUserByName"));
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
 
            JSONArray userArr = (JSONArray)ret.get("userList"); 
            // Stays empty when "userList" is missing, so the dialog is still rebuilt, with an
            // empty result.
            ArrayList<User>userarr=new ArrayList<User>();
            if(userArr != null){ 
                Gdx.app.log(tag, "userArr: " + userArr.toJSONString());
                 
                for(Object obj : userArr){
                    if(obj == null || !(obj instanceof JSONObject))continue; 
                    User u=Utils.convertJSONObjectToUser((JSONObject)obj); 
                    Gdx.app.log(tag, "----------"+u.getUserName()+"  gender: "+u.getGender());
                   
                    Gdx.app.log(tag, "gender:"+gender+"   u.getGender:"+u.getGender());
                    // A gender of 2 keeps only male users and 1 keeps only female ones; any other
                    // value keeps all. When a user's own gender is null or empty,
                    // DataCenter.isFemale(u) decides instead.
                    if(gender==2){
                        if(u.getGender()==null||u.getGender().equals("")){
                            Gdx.app.log(tag, "isfale-------"+DataCenter.isFemale(u.getDoodleId()));
                            if(!DataCenter.isFemale(u)){
                                userarr.add(u);
                            }
                        }else{
                            if(u.getGender().equalsIgnoreCase(DataCenter.gendermale))
                                userarr.add(u);
                        }
                    }else if(gender==1){ 
                        if(u.getGender()==null||u.getGender().equals("")){
                            Gdx.app.log(tag, "isfale-------"+DataCenter.isFemale(u.getDoodleId()));
                            if(DataCenter.isFemale(u)){
                                userarr.add(u);
                            }
                        }else{
                            if(u.getGender().equalsIgnoreCase(DataCenter.genderfemale))
                                userarr.add(u);
                        }
                    }else{
                        userarr.add(u);
                    } 
                }  
            }
            
            
            
            // If a user's info shows a level below level, the info is left out of the map and the
            // user is removed from userarr. Users with no matching info entry, or whose id
            // Utils.isNull rejects, stay in userarr.
            JSONArray userInfoArr = (JSONArray)ret.get("userInfoList");
            if(userInfoArr != null){
                Gdx.app.log(tag, "userInfoArr: " + userInfoArr.toJSONString());
                HashMap<String, UserInfo> userinfomap = new HashMap<String, UserInfo>();
                for(Object obj : userInfoArr){
                    if(obj == null || !(obj instanceof JSONObject))continue; 
                    UserInfo info = Utils.convertJSONObjectToUserInfo((JSONObject)obj); 
                    
                    if(!Utils.isNull(info.getDoodleId())){
                        Gdx.app.log(tag, "userlevel:"+Setting.getLevelByExpAndLastExp(info.getExp(), info.getLastExp())+" username:"+info.getDoodleId()+" level:"+level);
                        if(Setting.getLevelByExpAndLastExp(info.getExp(), info.getLastExp())>=level){
                            userinfomap.put(info.getDoodleId(), info); 
                        }else{
                            for(User u:userarr){ 
                                if(u.getDoodleId().equalsIgnoreCase(info.getDoodleId())){
                                    Gdx.app.log(tag, "username:"+u.getUserName()+"  id:"+u.getDoodleId());
                                    // Breaking right after remove stops the for-each from touching
                                    // the modified list, which would throw
                                    // ConcurrentModificationException.
                                    userarr.remove(u);
                                    break;
                                }
                            }
                        }
                    } 
                } 
                // Called only when "userInfoList" is present; otherwise the earlier search map is
                // kept.
                DataCenter.setFriendInfoSearchMap(userinfomap);
            }
            
            final ArrayList<User> friendArr = Utils.sortFacebookFriendToFirst(userarr); 
            Gdx.app.log(tag, friendArr.toString());
            
            // Gdx.app.postRunnable stores the result and rebuilds the dialog on the rendering
            // thread, not on the thread that called onSuccess. friendArr is final so the runnable
            // can capture it.
            Gdx.app.postRunnable(new Runnable(){
                @Override
                public void run() {
                    DataCenter.setFriendSearchArr(friendArr);
                     
                    if(dialog != null){
                        Gdx.app.log(tag, "buildAddFriendList");
                        dialog.buildAddFriendList();
                    }
                }
            });}catch(Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void onError(Response res){
        Gdx.app.error(tag, "server error");
    }
}
