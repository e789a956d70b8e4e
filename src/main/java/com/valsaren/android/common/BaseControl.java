package com.valsaren.android.common;

import android.content.Context;
import android.os.Handler;

/**
 * The state that the screens, the game view and the network thread share.
 */
public class BaseControl {
	public static Context mContext;
	/** The handler of the screen in front, which the network thread posts to. */
	public static Handler mHandler;
	public static BasicNetThread netThread;
	/** 心跳线程 */
	public static BasicThread bThread;
	/** The open game view, or null while no game screen is open. */
	public static BaseSurfaceView mGameSurfaceView;
	public static GamePlayer playerMyself;
	public static GameRoom playroom;
	public static SoundPlayerManager mSoundPlayerManager;

	public static int windowsWidth;
	public static int windowsHeight;
	public static int headImageSize;
	/** 3 room, 4 game */
	public static int nowView;
	public static int displayID;
	/** Set once the room has been opened. */
	public static boolean roomflg = false;
	public static boolean lookOn = false;
	public static boolean isPlaySound = true;
	public static boolean isDemoMode = false;
	public static boolean isMatch = false;

	/** -1 no state, 0 not ready, 1 start requested, 2 can ready, 4 playing */
	public static byte gameState = -1;
	/** 0 none, 1 the ready buttons show, 2 ready sent */
	public static byte bytReadyShowPhrase = 0;
	/** Accept-option screens open now */
	public static int AcceptRuleNum = 0;
	/** 最少局数、起始级别和终止级别 */
	public static byte m_nMinGames = 1;
	public static byte m_fromLevel = 2;
	public static byte m_toLevel = 14;
}
