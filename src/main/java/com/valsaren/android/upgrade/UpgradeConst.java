/*
 * Byte codes shared by the upgrade game. They cover the player count and suit codes matching
 * UpgradeLogic.getType (diamond 0 to spade 3, joker 4). They also cover hand-shape flags that
 * UpgradeLogic.getSuitType ORs together, game state codes, and command codes for messages sent to
 * the server.
 */
package com.valsaren.android.upgrade;

public class UpgradeConst {

	public static final byte PLAYER_COUNT=4;
	
	/**接收数据**/
	public static final byte CTDIAMOND=(byte)0;
	public static final byte CTCLUB=(byte)1;
	public static final byte CTHEART=(byte)2;
	public static final byte CTSPADE=(byte)3;
	public static final byte CTJOKE=(byte)4;
	public static final byte CTMIXED=(byte)5;
	public static final byte CTINVALID=(byte)-1;
	
	/**
	 * Each shape flag is a distinct bit (16, 1, 2, 8, 4), so one byte can record several shapes. A
	 * double tractor plus a leftover single gives 4 | 16 = 20.
	 */
	public static final byte SUITSINGLE=(byte)16;
	public static final byte SUITDOUBLE=(byte)1;
	public static final byte SUITTRIPLE=(byte)2;
	public static final byte SUITTRITRACTOR=(byte)8;
	public static final byte SUITDBLTRACTOR=(byte)4;
	
	/**
	 * Fills unused slots of the work buffers in UpgradeLogic.sortCard.
	 */
	public static final byte INVALID=(byte)-1;

	
	/**状态**/
	public static final byte INITDATA=(byte)1;
	/**
	 * These state codes run from 1 to 6 and are separate from the sent command codes below, which
	 * reuse some of the same numbers.
	 */
	public static final byte BID=(byte)2;
	public static final byte HIDECARD=(byte)3;
	public static final byte OUTCARD=(byte)4;
	public static final byte SETOVER=(byte)5;
	public static final byte REALOVER=(byte)6;
	
	
	
	/**发送数据**/
	/** 设置出牌或者叫牌时间 */
	public static final byte  UPGRADE_SET_TIME = (byte)3;
	/** 驻主人亮牌 */
	public static final byte  UPGRADE_BID_CARD = (byte)4;
	/** 出牌 */
	public static final byte  UPGRADE_OUT_CARD = (byte)5;
	/** 快速开始 */
	public static final byte  UPGRADE_QUICK_START = (byte)6;
	/** 打叫抢扣超时 */
	public static final byte  UPGRADE_TIME_OUT = (byte)7;
	/** 主亮牌结束 */
	public static final byte  UPGRADE_BID_FINISHED = (byte)8;
	/** 发送底牌 */
	public static final byte  UPGRADE_HIDE_CARD = (byte)9;
	/** 设置选项*/
	public static final byte  UPGRADE_SET_OPTION = (byte)10;
	/** 已经快速开始 */
	public static final byte  ALREADY_QUICK_START = (byte)11;
	/** 同房间的其他玩家发送互斗数据 */
	public static final byte  UPGRADE_AFFAIR_LEAVE = (byte)12;
	/** 互兜数据通信：同意 */
	public static final byte  UPGRADE_AFFAIR_AGREE = (byte)13;
	/** 互兜数据通信：问问过来，是否已经争公 */
	public static final byte  UPGRADE_AFFAIR_ANSWER = (byte)14;
	/** 互兜数据通信：我不争了_返回给问互兜的人 */
	public static final byte  UPGRADE_AFFAIR_BACK = (byte)15;
	/** 用户同意设置/拒绝选项 */
	public static final byte  UPGRADE_OPTION_AGREE = (byte)16;
	
}
