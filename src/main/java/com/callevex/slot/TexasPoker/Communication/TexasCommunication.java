/*
 * Builds the poker game's requests as small JSON text payloads and hands them to the inherited
 * call and cast methods. Login and Enter_Room go through call along with the api names of the
 * replies they expect. The table actions go through cast under api "gp", and most of them carry
 * the room counter as "c". For incoming messages with one of three room-state api names, the
 * object is replaced by the result of RoomModel.decode.
 */
package com.callevex.slot.TexasPoker.Communication;

import java.util.ArrayList;
import java.util.HashMap;

public class TexasCommunication extends Communication {

    //singleton pattern
    private static TexasCommunication com;

    /**
     * All callers share one lazily created instance, and so one RoomModel.
     */
    public static TexasCommunication getInstance(){
        if (com==null)
            com=new TexasCommunication();
        return com;
    }

    /**
     * The same model decodes state messages and supplies the counter sent with each table action.
     */
    private RoomModel room=new RoomModel();

    @Override

    public ResponseMessage On_Message() {
        // A null result is returned as is; other api names pass through unchanged, and each name
        // must match exactly as spelled, as in Enter_Room's reply list.
        ResponseMessage m = super.On_Message();
        if (m == null) {
            return m;
        } else {
            if (m.api.equals("game_state_change")) {
                m.object = room.decode(m.object);
            } else if (m.api.equals("enter_room_succcess")) {
                m.object = room.decode(m.object);
            } else if (m.api.equals("reconnect_success_2")) {
                m.object = room.decode(m.object);
            }
            return m;
        }
    }

    public ResponseMessage Login(String SessionKey){
        HashMap<String,String> map=new HashMap<String,String>();
        // The session key is wrapped in quotes to form a JSON string: key abc gives content "abc".
        map.put("content", "\""+SessionKey+"\"");
        ArrayList<String> ls=new ArrayList<String>();
        ls.add("login_success");
        ls.add("reconnect_success");
        ls.add("reconnect_success_2");
        ls.add("login_failed");
        return call("l", map, ls);
    }

    public ResponseMessage Enter_Room(int room){
        HashMap<String,String> map=new HashMap<String,String>();
        // Room 3 gives {"a":"normal","c":3,"e":9}.
        map.put("content", "{\"a\":\"normal\",\"c\":"+room+",\"e\":9}");
        ArrayList<String> ls=new ArrayList<String>();
        ls.add("enter_room_succcess");
        return call("e", map, ls);
    }
    public ResponseMessage Enter_Room(){
        HashMap<String,String> map=new HashMap<String,String>();
        // Sends only the JSON string "normal", with no room number.
        map.put("content", "\"normal\"");
        ArrayList<String> ls=new ArrayList<String>();
        ls.add("enter_room_succcess");
        return call("e", map, ls);
    }

    public void Sit_Down(int seat,long money){
        HashMap<String,String> map=new HashMap<String,String>();
        // Seat 2 with money 500 gives {"a":"sd","c":2,"e":500}; unlike the other table actions, no
        // room counter is sent.
        map.put("content", "{\"a\":\"sd\",\"c\":"+seat+",\"e\":"+money+"}");
        cast("gp", map);
    }

    /**
     * Call, Check, Fold, All_in, Stand_up and Leave_room all send {"a":code,"c":counter}, with
     * codes c, ch, f, a, su and l.
     */
    public void Call(){
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("content", "{\"a\":\"c\",\"c\":"+room.getCounter()+"}");
        cast("gp", map);
    }

    public void Check(){
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("content", "{\"a\":\"ch\",\"c\":"+room.getCounter()+"}");
        cast("gp", map);
    }

    public void Fold(){
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("content", "{\"a\":\"f\",\"c\":"+room.getCounter()+"}");
        cast("gp", map);
    }

    public void All_in(){
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("content", "{\"a\":\"a\",\"c\":"+room.getCounter()+"}");
        cast("gp", map);
    }

    public void Stand_up(){
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("content", "{\"a\":\"su\",\"c\":"+room.getCounter()+"}");
        cast("gp", map);
    }
    /**
     * Casts the leave action, then closes the connection right away.
     */
    public void Leave_room(){
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("content", "{\"a\":\"l\",\"c\":"+room.getCounter()+"}");
        cast("gp", map);
        Close_Connection();
    }

    public void Raise(long amount){
        HashMap<String,String> map=new HashMap<String,String>();
        // A counter of 7 with an amount of 200 gives {"a":"r","c":7,"e":200}.
        map.put("content", "{\"a\":\"r\",\"c\":"+room.getCounter()+",\"e\":"+amount+"}");
        cast("gp", map);
    }

}
