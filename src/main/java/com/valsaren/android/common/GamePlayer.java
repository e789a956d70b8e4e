package com.valsaren.android.common;

import com.valsaren.android.frame.ComputeUserLevel;

/**
 * A user of the room, standing, seated or looking on. The network thread fills the fields from
 * the server's user packets; two objects for the same user id are equal.
 */
public class GamePlayer {
	int dwUserID;
	String userName = "";
	int wFaceID;
	byte cbSex;
	byte cbUserStatus;
	short wTableID = -1;
	byte cbChairID = -1;
	int score;
	int winRate;
	int escapeRate;

	public int getDwUserID() {
		return dwUserID;
	}

	public String getUserName() {
		return userName;
	}

	public int getWFaceID() {
		return wFaceID;
	}

	public byte getCbSex() {
		return cbSex;
	}

	public byte getCbUserStatus() {
		return cbUserStatus;
	}

	public short getWTableID() {
		return wTableID;
	}

	public byte getCbChairID() {
		return cbChairID;
	}

	public int getScore() {
		return score;
	}

	public int getWinRate() {
		return winRate;
	}

	public int getEscapeRate() {
		return escapeRate;
	}

	/** 根据积分得到的级别名称 */
	public String getUserLevel() {
		return new ComputeUserLevel().computeUserLevel(score);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GamePlayer && ((GamePlayer) o).dwUserID == dwUserID;
	}

	@Override
	public int hashCode() {
		return dwUserID;
	}
}
