/*
 * Abstract game-table view that draws on a SurfaceView and tracks the seated players, chair
 * numbers, menu flags and kick list for a card table. Subclasses supply initialisation, start,
 * clear and six paint layers; doDraw locks the surface canvas and calls those layers in a fixed
 * order, and runs when the surface is created and after agree_start. Player slots are refreshed
 * from BaseControl.netThread's desk info by updateGamePlayer, which then posts offline notices
 * through showMsg to BaseControl.mHandler. Game state lives in the shared static
 * BaseControl.gameState, which agree_start and endGame move between numbered values.
 */
package com.valsaren.android.common;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 游戏界面基类
 */
public abstract class BaseSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {

	private String Tag = "LandlordActivity";
	// 游戏面板线程循环标志
	private boolean mbLoop = false;
	protected boolean mFlag = false;
	// 时间计数器宽度
	public static int counterWidth;
	// 游戏界面
	protected SurfaceHolder baseSurfaceHolder;
	protected int[][] face4Alpha = new int[4][1024]; 

	public byte myChairID;
	public byte otherChairID1;
	public byte otherChairID2;
	public byte otherChairID3;
	public byte otherChairID4;
	public byte ownerChairID;
	protected short myTableID;
	// 当前站立的号（服务器使用的内部ID）
	protected int stationId = 0;
	public boolean reConnectGame;                                         
	public GamePlayer gamePlayerMySelf;
	public GamePlayer gamePlayerOther1;
	public GamePlayer gamePlayerOther2;
	public GamePlayer gamePlayerOther3;
	public GamePlayer gamePlayerOther4;
	// 能否托管标志
	public byte canMoveChairID;
	// 游戏结束时记录状态
	public byte gameOverReason;
	protected boolean isShowMsg;
	protected String title = "";
	protected String content = "";
	public boolean isShowQuit;
	// 退出提示窗口的提示信息
	protected String quittitle;
	protected String quitcontent;
	// 菜单的开关标志
	public boolean isMenu;
	public boolean isScore;
	public boolean isUserInfo;
	public boolean operatingInstructions;
	public boolean isSound;
	// 离线时间
	protected long offlineTime;
	// 背景音乐
	public boolean isPlaySound;
	public boolean isQuit;

	// kick
	public boolean isShowKick = false;
	public GamePlayer[] playersKick = null;
	public int kickIndex = 0;
	public int kickButtonIndex = 0;
	public byte currentNum = 0;
	public boolean isShowKButton = false;

	protected String name0 = "";
	protected String name1 = "";
	protected String name2 = "";
	protected String name3 = "";
	protected String name4 = "";

	/**
	 * 构造方法
	 */
	public BaseSurfaceView(Context context) {
		super(context);
		// Registering this view as the holder callback is what makes surfaceCreated run and
		// trigger the first doDraw; unlike the attribute constructor, this one does not call
		// initBasicGameCanvas.
		baseSurfaceHolder = getHolder();
		baseSurfaceHolder.addCallback(this);
		setFocusable(true);

		isShowQuit = false;
		isMenu = false;
		isScore = false;
		isUserInfo = false;
		operatingInstructions = false;
		isSound = false;
		isPlaySound = true;
		isQuit = false;
		mFlag = false;

	}

	/**
	 * 构造方法
	 */
	public BaseSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		isShowQuit = false;
		isMenu = false;
		isScore = false;
		isUserInfo = false;
		operatingInstructions = false;
		isSound = false;
		isPlaySound = true;
		isQuit = false;

		baseSurfaceHolder = getHolder();
		baseSurfaceHolder.addCallback(this);
		setFocusable(true);
		// Initialisation failures, including Errors, are only logged, so the view is still built
		// even if a subclass throws here.
		try {
			initBasicGameCanvas();
		} catch (Exception ex) {
			Util.printLog("initBasicGameCanvas", ex.toString());
		} catch (Error error) {
			Util.printLog("initBasicGameCanvas", error.toString());
		}

	}

	protected void onGameShowMsg(String title, String content) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		doDraw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * 游戏面板的相关初始化，一般在构造函数中调用
	 */
	protected abstract void initBasicGameCanvas();

	/**
	 * 启动游戏.
	 */
	protected abstract void startGame();

	/**
	 * 清除游戏界面.
	 */
	protected abstract void clearGame();

	// 结束游戏
	public void endGame() {
		// State 1 (start requested) survives the end of a game; every other state drops back to 0.
		if (BaseControl.gameState != 1) {
			BaseControl.gameState = 0;
		}
		clearGame();
		// canMoveChairID is set to -1 and the reconnect flag cleared, so neither carries into the
		// next game.
		canMoveChairID = -1;
		reConnectGame = false;
		clearKickData();

	}

	public void clearKickData() {
		playersKick = null;
		kickIndex = 0;
		kickButtonIndex = 0;
		currentNum = 0;
	}

	public void doDraw() {
		// Returns without drawing if no canvas could be locked, for example before the surface
		// exists.
		Canvas canvas = baseSurfaceHolder.lockCanvas();
		if (baseSurfaceHolder == null || canvas == null) {
			return;
		}
		// Layers are painted back to front: background, heads, call-owner area, game area, score,
		// then timer, so later layers cover earlier ones.
		try {
			paintGameBG(canvas);
			paintHeadImage(canvas);
			paintCallOwner(canvas);
			paintGameArea(canvas);
			paintScore(canvas);
			paintTimeInfo(canvas);

		} catch (Exception ex) {
			Util.printLog("initBasicGameCanvas", ex.toString());
		}

		// Posting happens even after a paint exception, which keeps the canvas from staying
		// locked.
		baseSurfaceHolder.unlockCanvasAndPost(canvas);
	}

	protected abstract void paintGameBG(Canvas canvas);

	protected abstract void paintHeadImage(Canvas canvas);

	protected abstract void paintCallOwner(Canvas canvas);

	protected abstract void paintGameArea(Canvas canvas);

	protected abstract void paintTimeInfo(Canvas canvas);

	protected abstract void paintScore(Canvas canvas);

	protected void paintOfflinePromptMsg() {
		// Every offline player, self included, gets their own notice; spectators see a short wait
		// message, seated players a longer one that adds the three-minute timeout rule.
		if (BaseControl.lookOn) {
			if (gamePlayerOther1 != null
					&& gamePlayerOther1.getCbUserStatus() == Const.US_OFFLINE) {
				showMsg(gamePlayerOther1.getUserName() + "断线了！请耐心等待。");
			}
			if (gamePlayerOther2 != null
					&& gamePlayerOther2.getCbUserStatus() == Const.US_OFFLINE) {
				showMsg(gamePlayerOther2.getUserName() + "断线了！请耐心等待。");
			}
			if (gamePlayerOther3 != null
					&& gamePlayerOther3.getCbUserStatus() == Const.US_OFFLINE) {
				showMsg(gamePlayerOther3.getUserName() + "断线了！请耐心等待。");
			}
			if (gamePlayerOther4 != null
					&& gamePlayerOther4.getCbUserStatus() == Const.US_OFFLINE) {
				showMsg(gamePlayerOther4.getUserName() + "断线了！请耐心等待。");
			}
			if (gamePlayerMySelf != null
					&& gamePlayerMySelf.getCbUserStatus() == Const.US_OFFLINE) {
				showMsg(gamePlayerMySelf.getUserName() + "断线了！请耐心等待。");
			}
		} else {
			if (gamePlayerOther1 != null
					&& gamePlayerOther1.getCbUserStatus() == Const.US_OFFLINE) {
				showMsg(gamePlayerOther1.getUserName()
						+ "断线了！对方正连接上网，请耐心等待，"
						+ "3分钟内没有回来算对方逃跑，若您此时离开也将算逃跑。");
			}
			if (gamePlayerOther2 != null
					&& gamePlayerOther2.getCbUserStatus() == Const.US_OFFLINE) {
				showMsg(gamePlayerOther2.getUserName()
						+ "断线了！对方正连接上网，请耐心等待，"
						+ "3分钟内没有回来算对方逃跑，若您此时离开也将算逃跑。");
			}
			if (gamePlayerOther3 != null
					&& gamePlayerOther3.getCbUserStatus() == Const.US_OFFLINE) {
				showMsg(gamePlayerOther3.getUserName()
						+ "断线了！对方正连接上网，请耐心等待，"
						+ "3分钟内没有回来算对方逃跑，若您此时离开也将算逃跑。");
			}
			if (gamePlayerOther4 != null
					&& gamePlayerOther4.getCbUserStatus() == Const.US_OFFLINE) {
				showMsg(gamePlayerOther4.getUserName()
						+ "断线了！对方正连接上网，请耐心等待，"
						+ "3分钟内没有回来算对方逃跑，若您此时离开也将算逃跑。");
			}
			if (gamePlayerMySelf != null
					&& gamePlayerMySelf.getCbUserStatus() == Const.US_OFFLINE) {
				showMsg(gamePlayerMySelf.getUserName()
						+ "断线了！对方正连接上网，请耐心等待，"
						+ "3分钟内没有回来算对方逃跑，若您此时离开也将算逃跑。");
			}
		}
	}

	public void askQuitShowMsg(String title, String content) {

	}

	public void returnRoom() {
		// Asks the server to stand up, then closes the score, menu, instructions, sound and quit
		// panels; reConnectGame and kick data are left as they are.
		BaseControl.netThread.do_stand_up();
		isScore = false;
		isMenu = false;
		operatingInstructions = false;
		isSound = false;
		isQuit = false;
	}

	/**
	 * agree to start
	 */
	protected void agree_start() {
		Util.printLog(Tag, "agree_start");

		// Demo mode starts the game locally but still falls through to the state logic below.
		if (BaseControl.isDemoMode) {
			startGame();
		}
		// From state 2, or in a match, the agreement is sent and state becomes 3; states 0 and -1
		// only move to 1 without contacting the server, and any other state is left unchanged.
		if (BaseControl.gameState == 2
				|| BaseControl.isMatch == true) {
			BaseControl.netThread.do_user_agree_start();
			BaseControl.gameState = 3;
			Util.printLog(Tag, "gameState == Const.GAME_STATE_CAN_READY");

		} else {
			if (BaseControl.gameState == 0) {
				BaseControl.gameState = 1;
				Util.printLog(Tag, "gameState == Const.GAME_STATE_NOREADY");
			} else {
				if (BaseControl.gameState == -1) {
					BaseControl.gameState = 1;
					Util.printLog(Tag,
							"gameState == Const.GAME_STATE_NO_STATE");
				}
			}
		}
		doDraw();
	}

	/**
	 * Returns a label for logging; values without a case, such as 3, give an empty string.
	 */
	public String debug_gamestate(byte state) {
		String str = "";
		switch (state) {
		case -1:
			str = "GAME_STATE_NO_STATE";
			break;
		case 0:
			str = "GAME_STATE_NOREADY";
			break;
		case 1:
			str = "GAME_STATE_REQ_START";
			break;
		case 2:
			str = "GAME_STATE_CAN_READY";
			break;
		case 4:
			str = "GAME_STATE_PLAYING";
			break;
		default:
			break;
		}
		return str;
	}

	/**
	 * 游戏中客户端掉线时的处理
	 * 
	 * @param gamePlayer
	 */
	protected abstract void notifyUserOffline(GamePlayer gamePlayer);

	/**
	 * Only the other players are checked; a match shows a leave notice and refreshes all slots,
	 * and at most one branch runs.
	 */
	protected void testIfLeaveDesk(GamePlayer player) {
		if (gamePlayerOther1 != null && gamePlayerOther1.equals(player)) {
			showMsg(player.getUserName() + "离开了");
			updateGamePlayer();
		} else if (gamePlayerOther2 != null && gamePlayerOther2.equals(player)) {
			showMsg(player.getUserName() + "离开了");
			updateGamePlayer();
		} else if (gamePlayerOther3 != null && gamePlayerOther3.equals(player)) {
			showMsg(player.getUserName() + "离开了");
			updateGamePlayer();
		} else if (gamePlayerOther4 != null && gamePlayerOther4.equals(player)) {
			showMsg(player.getUserName() + "离开了");
			updateGamePlayer();
		}
	}

	public void updateGamePlayer() {
		Desk mDesk = null;
		// 一直等待直到取得桌子信息
		while (mDesk == null) {
			mDesk = BaseControl.netThread.getDeskinfo(BaseControl.playerMyself
					.getWTableID());
		}
		// If our chair is not on the desk, we fall back to the local player object unless we are
		// only watching, in which case the previous gamePlayerMySelf is kept.
		if (mDesk.isExistGamePlayer(BaseControl.playerMyself.getCbChairID())) {
			gamePlayerMySelf = mDesk.getPlayer(BaseControl.playerMyself
					.getCbChairID());
		} else {
			if (BaseControl.playerMyself.getCbUserStatus() != Const.US_LOOKON) {
				gamePlayerMySelf = BaseControl.playerMyself;
			}
		}
		// Each other slot is replaced from the desk or set to null, so players who left disappear.
		if (mDesk.isExistGamePlayer(otherChairID1)) {
			gamePlayerOther1 = mDesk.getPlayer(otherChairID1);
		} else {
			gamePlayerOther1 = null;
		}
		if (mDesk.isExistGamePlayer(otherChairID2)) {
			gamePlayerOther2 = mDesk.getPlayer(otherChairID2);
		} else {
			gamePlayerOther2 = null;
		}
		if (mDesk.isExistGamePlayer(otherChairID3)) {
			gamePlayerOther3 = mDesk.getPlayer(otherChairID3);
		} else {
			gamePlayerOther3 = null;
		}
		if (mDesk.isExistGamePlayer(otherChairID4)) {
			gamePlayerOther4 = mDesk.getPlayer(otherChairID4);
		} else {
			gamePlayerOther4 = null;
		}
		paintOfflinePromptMsg();
	}

	public void findPlayerChairs(byte chairID) {
		// Only two chairs are paired: chair 0 gives an opponent in chair 1 and chair 1 gives chair
		// 0; the other chair IDs are not touched here.
		myChairID = chairID;
		otherChairID1 = (byte) (1 - myChairID);
	}

	public GamePlayer findPlayerByChairId(byte chair) {
		// Checks run in order, so if two chair fields hold the same value the earlier slot wins;
		// unknown chairs give null.
		if (chair == myChairID) {
			return gamePlayerMySelf;
		} else if (chair == otherChairID1) {
			return gamePlayerOther1;
		} else if (chair == otherChairID2) {
			return gamePlayerOther2;
		} else if (chair == otherChairID3) {
			return gamePlayerOther3;
		} else if (chair == otherChairID4) {
			return gamePlayerOther4;
		}
		return null;
	}

	public void startOffLineGame() {
		BaseControl.displayID = 4;

	}

	// 显示提示信息
	public void showMsg(String msg) {
		// Null or empty messages and a missing handler are ignored; otherwise the text is posted
		// as message what 4 with zero args, handled on the handler's thread.
		if ((BaseControl.mHandler != null) && (msg != null)
				&& (!msg.equals(""))) {
			Message message = BaseControl.mHandler.obtainMessage(
					4, 0, 0, msg);
			BaseControl.mHandler.sendMessage(message);
		}
	}

	public void kickAction_userInfo() {
		// First counts non-null other players, then fills an array of that size in slot order
		// skipping nulls: with Other1 and Other3 seated, currentNum is 2 and playersKick is
		// [Other1, Other3].
		clearKickData();
		if (null != gamePlayerOther1) {
			currentNum++;
		}

		if (null != gamePlayerOther2) {
			currentNum++;
		}

		if (null != gamePlayerOther3) {
			currentNum++;
		}

		if (null != gamePlayerOther4) {
			currentNum++;
		}

		if (currentNum > 0) {
			playersKick = new GamePlayer[currentNum];
			byte i = 0;
			if (null != gamePlayerOther1) {
				playersKick[i] = gamePlayerOther1;
				i++;
			}

			if (null != gamePlayerOther2) {
				playersKick[i] = gamePlayerOther2;
				i++;
			}

			if (null != gamePlayerOther3) {
				playersKick[i] = gamePlayerOther3;
				i++;
			}

			if (null != gamePlayerOther4) {
				playersKick[i] = gamePlayerOther4;
				i++;
			}

		}
		// kickIndex ends equal to the count; with nobody seated it is 0 and playersKick stays
		// null.
		kickIndex = currentNum;
	}
}
