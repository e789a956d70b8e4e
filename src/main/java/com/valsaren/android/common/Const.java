/*
 * Holds the command codes that BasicNetThread sends and switches on, and the user-status values it
 * stores. debug_cmd turns a received main/sub pair into a name for the log line printed for each
 * packet. A sub code only has meaning under its main code: the same value recurs under different
 * mains, and MDM_GR_INFO and SUB_GF_ANS_TABLEOP are both -105.
 */
package com.valsaren.android.common;

/**
 * Command codes of the room and game protocol: a packet carries a main command and a sub
 * command. The client and the server read the same codes.
 */
public class Const {
	/** 心跳 */
	public static final byte MDM_KN_COMMAND = 1;
	public static final byte SUB_KN_PING = 1;

	/** 登录 */
	public static final byte MDM_GR_LOGON = -56;
	public static final byte SUB_GR_LOGON_USER = 1;
	public static final byte SUB_GR_LOGON_SUCCESS = 2;
	public static final byte SUB_GR_LOGON_ERROR = 3;

	/** 房间信息 */
	public static final byte MDM_GR_INFO = -105;
	public static final byte SUB_GR_ROOM_INFO = 1;

	/** 用户信息 */
	public static final byte MDM_GR_USER_INFO = -104;
	public static final byte SUB_GR_USER_COME = 1;
	public static final byte SUB_GR_USER_LEFT = 2;
	public static final byte SUB_GR_USER_STATUS = 3;

	/** 桌子状态 */
	public static final byte MDM_GR_STATUS = -103;
	public static final byte SUB_GR_ROOM_UPDATE = 2;

	/** 用户动作 */
	public static final byte MDM_GR_USER = 4;
	public static final byte SUB_GR_SIT_REQ = 1;
	public static final byte SUB_GR_SIT_ANSWER = 2;
	public static final byte SUB_GR_STAND_UP = 3;
	public static final byte SUB_GR_LOOKON_REQ = 7;
	public static final byte SUB_GR_LOOKON_ANSWER = 8;

	/** 游戏命令；3 到 16 为 UpgradeConst 的游戏子命令 */
	public static final byte MDM_GF_GAME = 3;
	public static final byte SUB_GF_VERSION = -60;
	public static final byte SUB_GF_USER_AGREE = -61;
	public static final byte SUB_GF_CONFIRM_START = -62;
	public static final byte SUB_GF_FIRST_SCENE = -100;
	public static final byte SUB_GF_PERSONAL_SCENE = -101;
	public static final byte SUB_GF_GAME_OVER = -102;
	public static final byte SUB_GF_GAME_DISMISS = -103;
	public static final byte SUB_GF_KICK = -104;
	public static final byte SUB_GF_ANS_TABLEOP = -105;
	public static final byte SUB_GF_MESSAGE = -107;

	/** 用户状态：4 准备，6 断线，7 旁观 */
	public static final byte US_FREE = 1;
	public static final byte US_SIT = 2;
	public static final byte US_READY = 4;
	public static final byte US_PLAYING = 5;
	public static final byte US_OFFLINE = 6;
	public static final byte US_LOOKON = 7;

	/**
	 * Holds one name for each game sub code from 3 to 16, so the array has 14 entries and sub 3
	 * maps to index 0.
	 */
	private static final String[] GAME_SUBS = { "UPGRADE_SET_TIME",
			"UPGRADE_BID_CARD", "UPGRADE_OUT_CARD", "UPGRADE_QUICK_START",
			"UPGRADE_TIME_OUT", "UPGRADE_BID_FINISHED", "UPGRADE_HIDE_CARD",
			"UPGRADE_SET_OPTION", "ALREADY_QUICK_START",
			"UPGRADE_AFFAIR_LEAVE", "UPGRADE_AFFAIR_AGREE",
			"UPGRADE_AFFAIR_ANSWER", "UPGRADE_AFFAIR_BACK",
			"UPGRADE_OPTION_AGREE" };

	/**
	 * The readable name of a command for the log lines; an unknown pair gives its two numbers.
	 */
	public static String debug_cmd(byte main, byte sub) {
		switch (main) {
		// Every sub code under this main gives the same name.
		case MDM_KN_COMMAND:
			return "KN_PING";
		case MDM_GR_LOGON:
			// Any sub other than 1 or 2 is labelled as a logon error.
			return sub == SUB_GR_LOGON_USER ? "GR_LOGON_USER"
					: sub == SUB_GR_LOGON_SUCCESS ? "GR_LOGON_SUCCESS"
							: "GR_LOGON_ERROR";
		case MDM_GR_INFO:
			return "GR_ROOM_INFO";
		case MDM_GR_USER_INFO:
			// Any sub other than 1 or 2 is labelled as a status change.
			return sub == SUB_GR_USER_COME ? "GR_USER_COME"
					: sub == SUB_GR_USER_LEFT ? "GR_USER_LEFT" : "GR_USER_STATUS";
		case MDM_GR_STATUS:
			return "GR_ROOM_UPDATE";
		case MDM_GR_USER:
			switch (sub) {
			case SUB_GR_SIT_REQ:
				return "GR_SIT_REQ";
			case SUB_GR_SIT_ANSWER:
				return "GR_SIT_ANSWER";
			case SUB_GR_STAND_UP:
				return "GR_STAND_UP";
			case SUB_GR_LOOKON_REQ:
				return "GR_LOOKON_REQ";
			case SUB_GR_LOOKON_ANSWER:
				return "GR_LOOKON_ANSWER";
			}
			// An unknown sub code here, such as 9, drops to the numeric fallback and gives "4,9".
			break;
		case MDM_GF_GAME:
			// The range check keeps sub - 3 inside the array: sub 16 gives index 13, the last
			// name, while sub 17 is skipped.
			if (sub >= 3 && sub <= 16) {
				return GAME_SUBS[sub - 3];
			}
			switch (sub) {
			case SUB_GF_VERSION:
				return "GF_VERSION";
			case SUB_GF_USER_AGREE:
				return "GF_USER_AGREE";
			case SUB_GF_CONFIRM_START:
				return "GF_CONFIRM_START";
			case SUB_GF_FIRST_SCENE:
				return "GF_FIRST_SCENE";
			case SUB_GF_PERSONAL_SCENE:
				return "GF_PERSONAL_SCENE";
			case SUB_GF_GAME_OVER:
				return "GF_GAME_OVER";
			case SUB_GF_GAME_DISMISS:
				return "GF_GAME_DISMISS";
			case SUB_GF_KICK:
				return "GF_KICK";
			case SUB_GF_ANS_TABLEOP:
				return "GF_ANS_TABLEOP";
			case SUB_GF_MESSAGE:
				return "GF_MESSAGE";
			}
			break;
		}
		// This is reached for an unknown main code or an unmatched sub code, as in main 3 with sub
		// 20, which gives "3,20".
		return main + "," + sub;
	}
}
