/*
 * Mutable record of one seated player holding name, bankroll, avatar type and table position, all
 * set by the constructor; every field except the name can be changed afterwards through its
 * setter.
 */
package com.callevex.slot.TexasPoker.game.data;

public class TPUser {
	String name;
	int bankRoll;
	int avatarType;
	int position;

	public TPUser(String name, int bankRoll, int avatarType, int position) {
		this.name = name;
		this.bankRoll = bankRoll;
		this.avatarType = avatarType;
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getUserName() {
		return name;
	}

	public int getBankRoll() {
		return bankRoll;
	}

	public void setBankRoll(int bankRoll) {
		this.bankRoll = bankRoll;
	}

	public void setAvatarType(int type) {
		this.avatarType = type;
	}

	public int getAvatorType() {
		return this.avatarType;
	}
}
