/*
 * Holds a player's numbers keyed by doodle id: balance, weekly bet, experience and a previous
 * experience value, with no JSON form of its own.
 */
package com.doodlemobile.social.module;

public class UserInfo {

	private String doodleId;
	
	// 用户余额
	private Long balance;
	
	private Long weekly_bet;
	
	// 等级经验值
	private Long exp;
	
	private Long last_exp;

	public String getDoodleId() {
		return doodleId;
	}

	public void setDoodleId(String doodleId) {
		this.doodleId = doodleId;
	}

	public Long getWeeklyBet() {
		return weekly_bet;
	}

	public void setWeeklyBet(Long weekly_bet) {
		this.weekly_bet = weekly_bet;
	}
	
	public void setBalance(Long balance) {
		this.balance = balance;
	}
	
	public Long getBalance() {
		return balance;
	}

	public Long getExp() {
		return exp;
	}

	public void setExp(Long exp) {
		this.exp = exp;
	}

	/**
	 * Unlike the other getters, this returns a primitive long, so an unset last_exp reads as 0
	 * rather than null.
	 */
	public long getLastExp() {
		return last_exp == null ? 0l : last_exp;
	}
	
	public void setLastExp(Long last_exp) {
		this.last_exp = last_exp;
	}
}
