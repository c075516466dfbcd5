/*
 * Plain state for one bingo round, filled by Bingo.setupBingoModel: the bet, power-ups, one or two
 * cards of numbers, and a thread-safe queue of targets.
 */
package com.callevex.slot.Bingo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BingoModel {
	// 本局下注token数量
	public long bet;

	public ArrayList<Integer> power_ups;

	boolean isWaiting;

	// 目前有多少people attend
	int people_attend;

	// 中的人数
	int people_win;

	// 我的卡面牌
	public ArrayList<Integer> table;

	public ArrayList<Integer> table2;

	public ConcurrentLinkedQueue<Integer> targets;
	
}
