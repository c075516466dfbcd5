/*
 * Maps each room index to the player level that unlocks it, where 99 marks a room that is not yet
 * available. The helpers compare a level against this table, and GetCurrentTopStage picks the room
 * whose threshold is closest to Setting.level without exceeding it.
 */
package com.callevex.slot.data;

import com.callevex.slot.Setting;

// 解锁关数据
public class LevelUnlockData {
	// 解锁房间时的等级,0-第一档.1-第二档……
	static public int [] data = { 0 ,1 ,2 ,4 ,6 ,8 ,10,12,14,16,
								20,22,24,26,28,30,32,34,36,38,
								18,40,42,44,46,48,50,52,54,56,
								99,99,99,99,99,99,99,99,99 };
	/**
	 * The table has 39 entries, so levelToJudge must be in 0..38 or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public static boolean isUnlocked( int playerLevel ,int levelToJudge ){
		if ( playerLevel >= data[levelToJudge] )
			return true;
		return false;
	}
	
	public static boolean isComingSoon( int levelToJudge ){
		if ( 99 == data[levelToJudge] )
			return true;
		return false;
	}
	
	/**
	 * True when level equals any threshold other than 1. For example, 4 gives true and 1 gives
	 * false; 99 also gives true.
	 */
	public static boolean Unlockanewlevel(int level){
		boolean flag = false;
		for( int data:LevelUnlockData.data  ){
			
			if( level == data&&data!=1 ){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * A threshold replaces the current best only when its difference is strictly smaller, so ties
	 * keep the earlier index. For example, level 19 picks index 20 (threshold 18, difference 1)
	 * over index 9 (threshold 16). Any level of 99 or more picks index 30.
	 */
	public static int GetCurrentTopStage(){
		int iCurrentTopStage=0,iCurrentTop=9999;
		
		int index=0;
		for(int data:LevelUnlockData.data )
		{
			int iCurrentDif = Setting.level - data;
			
			if(iCurrentDif >=0 && iCurrentDif <iCurrentTop)
			{
				iCurrentTopStage=index;
				iCurrentTop=iCurrentDif;
			}
			index++;
		}
		return iCurrentTopStage;
	}

}
