/*
 * Turns the server's parsed room JSON into plain objects: the room, its seats, each player's cards
 * and hand ranking, and the result of a pot. Every class implements decode_json, whose decode
 * fills its fields from the parsed value and returns this, so callers cast the return value.
 * Nested values are decoded into fresh objects that are appended to lists cleared beforehand, so
 * decoding an existing object again replaces its earlier contents. Numbers arrive as Long because
 * json-simple parses integers that way, and they are unboxed or narrowed as they are read.
 */
package com.callevex.slot.TexasPoker.Communication;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class RoomModel implements decode_json
{
	/**
	 * getInstance creates this on the first request and returns the same object afterwards; the
	 * screen code here decodes into new RoomModel objects instead.
	 */
	private static RoomModel roomModel=null;
	public static RoomModel getInstance()
	{
		if(roomModel==null)
		{
			roomModel=new RoomModel();
		}
		return roomModel;
	}
	
	public class Win_info implements decode_json
	{
		public long money;
		public ArrayList<Long> participants=new ArrayList<Long>();
		public ArrayList<Long> winners=new ArrayList<Long>();
		
		@Override
		public Object decode(Object o)
		{
			JSONArray ja = (JSONArray)o;
			money=(Long)ja.get(0);
			participants=(JSONArray)ja.get(1);
			winners=(JSONArray)ja.get(2);
			return this;
		}
		
		public String toString()
		{
			return "{paticipants:"+participants+",for money:"+money+",winners are:"+winners+"}";
		}
	}
	
	public static class CardModel implements decode_json
	{
		public static final int SPADES=0;
		public static final int HEARTS=1;
		public static final int CLUBS=2;
		public static final int DIAMONDS=3;
		
		public int type;
		public int number;
		public Object decode(Object o)
		{
			JSONArray ja = (JSONArray)o;
			String stype=(String)ja.get(0);
			long snumber=(Long)ja.get(1);
			
			       // An unrecognised letter leaves type unchanged, which is SPADES (0) on a new
			       // card.
			       if(stype.equals("s")){type=SPADES;
			}else if(stype.equals("d")){type=DIAMONDS;
			}else if(stype.equals("c")){type=CLUBS;
			}else if(stype.equals("h")){type=HEARTS;
			}
			number=(int)snumber;
			
			return this;
		}
		public String toString()
		{
			String s="{";
			switch (type)
			{
				case SPADES:{s+="\u2660 ";break;}
				case DIAMONDS:{s+="\u2662 ";break;}
				case CLUBS:{s+="\u2663 ";break;}
				case HEARTS:{s+="\u2661 ";break;}
			}
			// Ranks 11 to 14 print as J, Q, K and A; any other number prints as itself.
			switch(number)
			{
				case 14:{s+="A}";break;}
				case 11:{s+="J}";break;}
				case 12:{s+="Q}";break;}
				case 13:{s+="K}";break;}
				default:{s+=number+"}";break;}
			}
			return s;
		}
	}
	
	public static class PlayerModel implements decode_json
	{
		public class Hand_info implements decode_json
		{
			public long type;
			public ArrayList<CardModel> suit=new ArrayList<CardModel>();
			@Override
			public Object decode(Object o)
			{
				JSONArray ja = (JSONArray)o;
				type=(Long)ja.get(0);
				suit.clear();
				for(Object co:(JSONArray)ja.get(1))
				{
					CardModel tmp=new CardModel();
					tmp.decode(co);
					suit.add(tmp);
				}
				return this;
			}
			public String toString()
			{
				String s="{";
				// Rankings 1 (high card) to 10 (royal flush) get a name; any other value prints no
				// name, only the suit list.
				switch((int)type)
				{
					case 10:{s+="royal flush";break;}
					case 9:{s+="staight flush";break;}
					case 8:{s+="four cards";break;}
					case 7:{s+="full house";break;}
					case 6:{s+="flush";break;}
					case 5:{s+="staight";break;}
					case 4:{s+="three cards";break;}
					case 3:{s+="two pairs";break;}
					case 2:{s+="pair";break;}
					case 1:{s+="high card";break;}
				}
				s+=", suit:"+suit+"}";
				return s;
			}
		}
		public String uid;
		public String title;
		public String state;
		public long buyin;
		public String name;
		public String facebookid;
		public long phototype;
		
		public ArrayList<CardModel> hand=new ArrayList<CardModel>();
		public Hand_info hand_info;
		
		@Override
		public Object decode(Object o)
		{
			JSONObject jo = (JSONObject)o;
			uid=(String)jo.get("uid");
			title=(String)jo.get("title");
			state=(String)jo.get("state");
			buyin=(Long)jo.get("buyin");
			facebookid=(String)jo.get("facebookid");
			// A facebookid of undefined, in any letter case, is stored as an empty string.
			if(facebookid.equalsIgnoreCase("undefined")){facebookid="";}
			name=(String)jo.get("name");
			phototype=(Long)jo.get("photo");
			
			hand.clear();
			for(Object co:(JSONArray)jo.get("hand"))
			{
				CardModel tmp=new CardModel();
				tmp.decode(co);
				hand.add(tmp);
			}
			
			JSONArray jhi = (JSONArray)jo.get("hand_info");
			// An empty hand_info array means no ranking yet, which is stored as null. A non-empty
			// one is decoded by an inner Hand_info bound to this player.
			if(jhi.isEmpty()){hand_info=null;}
			else
			{
				Hand_info hi = (Hand_info)new Hand_info().decode(jhi);
				hand_info=hi;
			}
			return this;
		}
		public String toString()
		{
			String s="{";
			s+="uid:"+uid+",";
			s+="name:"+name+",";
			s+="phototype:"+phototype+",";
			s+="facebookid:"+facebookid+",";
			s+="state:"+state+",";
			s+="title:"+title+",";
			s+="buyin:"+buyin+",";
			s+="hand:"+hand+",";
			s+="hand_info"+hand_info+"}";
			return s;
		}
	}
	
	public static final int MAX_PLAYER=9;
	public static final int NINE_PLAYER=0;
	public static final int FIVE_PLAYER=1;
	
	public long balance;
	public long position;
	public long max_player;
	private long counter;
	public boolean one_v_one;
	
	
	public String game_state;
	public long dealer_position;
	public long pot;
	public long high_bet;
	public long blind_bet;
	public ArrayList<Long> bets=new ArrayList<Long>();
	public ArrayList<PlayerModel> players=new ArrayList<PlayerModel>();
	public ArrayList<CardModel> board=new ArrayList<CardModel>();
	public Win_info win_info;
	
	public long getCounter(){return counter;}
	
	@Override
	public Object decode(Object o)
	{
		JSONObject jo = (JSONObject)o;
		
		balance = (Long)jo.get("money");
		position= (Long)jo.get("position");
		counter = (Long)jo.get("counter");
		one_v_one = (Boolean)jo.get("ovo");
		
		
		game_state=(String)jo.get("state");
		dealer_position=(Long)jo.get("dealer_position");
		pot=(Long)jo.get("pot");
		high_bet=(Long)jo.get("high_bet");
		blind_bet=(Long)jo.get("blind");
		// bets is replaced by the parsed array, so it holds Long values.
		bets=(JSONArray)jo.get("bets");
		
		board.clear();
		for(Object co:(JSONArray)jo.get("board"))
		{
			CardModel tmp=new CardModel();
			tmp.decode(co);
			board.add(tmp);
		}
		
		JSONArray jwi = (JSONArray)jo.get("win_info");
		if(jwi.isEmpty()){win_info=null;}
		else
		{
			// Only the first element of win_info is decoded; any further entries are ignored.
			Win_info wi = (Win_info)new Win_info().decode(jwi.get(0));
			win_info=wi;
		}
		
		players.clear();
		// One entry is added for each seat in order, with null for a free seat, so seat n is
		// players.get(n-1).
		for(Object co:(JSONArray)jo.get("gamblers"))
		{
			// an empty object marks a free seat
			if(((JSONObject)co).isEmpty()){players.add(null);}
			else
			{
				PlayerModel pm = (PlayerModel)new PlayerModel().decode(co);
				players.add(pm);
				
			}
		}
		return this;
	}
	
	public String toString()
	{
		String s="";
		s+="balance:"+balance+",";
		s+="position:"+position+",";
		s+="counter:"+getCounter()+",";
		s+="one_v_one:"+one_v_one+",";
		s+="game_state:"+game_state+",";
		s+="dealer_position:"+dealer_position+",";
		s+="pot:"+pot+",";
		s+="high_bet:"+high_bet+",";
		s+="blind_bet:"+blind_bet+",";
		s+="bets:"+bets+",";
		s+="board:"+board+",";
		s+="win_info:"+win_info+",";
		s+="players:"+players;
		return s;
	}
}
