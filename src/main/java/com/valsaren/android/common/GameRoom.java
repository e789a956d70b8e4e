/*
 * Holds the room decoded from an MDM_GR_INFO packet. Its table count sets how many Desk objects
 * the network thread creates, numbered from 0.
 */
package com.valsaren.android.common;

/**
 * 游戏房间：名称、桌子数和每桌的椅子数
 */
public class GameRoom {
	private String name;
	private short wTableCount;
	private byte cbTableUser;

	public GameRoom(String name, short wTableCount, byte cbTableUser) {
		this.name = name;
		this.wTableCount = wTableCount;
		this.cbTableUser = cbTableUser;
	}

	public String getName() {
		return name;
	}

	public short getWTableCount() {
		return wTableCount;
	}

	public byte getCbTableUser() {
		return cbTableUser;
	}
}
