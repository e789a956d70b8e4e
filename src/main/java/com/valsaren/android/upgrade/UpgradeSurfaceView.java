/*
 * Draws one player's view of a four-seat card game with bidding, burying eight cards and following
 * a led play, and turns touches into bids, buries and plays handed to BaseControl.netThread.
 * Public setters and sceneChanged fill shared fields such as the hand, seat rows, phase and
 * scores. The paint overrides and a once-a-second redraw thread render those fields, and
 * paintTimeInfo also counts down each step and acts when it expires. findPlayerChairs maps seat
 * IDs to screen sides, and initData sizes the layout and must run before any drawing. A card below
 * 52 selects a cell of a 13-by-4 sprite sheet by index % 13 and index / 13, and 52 and 53 select
 * the two joker images.
 */
package com.valsaren.android.upgrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.BaseSurfaceView;
import com.valsaren.android.common.BasicNetThread;
import com.valsaren.android.common.Const;
import com.valsaren.android.common.Desk;
import com.valsaren.android.common.GamePlayer;
import com.valsaren.android.common.Util;
import com.valsaren.android.frame.NEThread;
import com.valsaren.gamehall.upgradeui.R;

import java.util.Timer;
import java.util.TimerTask;

public class UpgradeSurfaceView extends BaseSurfaceView {

	/**
	 * Holds every bitmap used here. initBasicGameCanvas creates it, initImage replaces its images
	 * with Util.changeBitmapSize results at layout sizes, and surfaceDestroyed clears it and sets
	 * it to null.
	 */
	public Desplitor des;

	private int leftX;
	private int leftY;
	private int showX1;
	private int showX2;
	private int showX3;
	private int showX4;
	private int showY1;
	private int showY3;
	private int showY2;
	private int showY4;
	/**
	 * The fixed head, ready, colour, counter, bid-colour and play-area coordinates given in
	 * initUpgradeGameCanvas are overwritten by initData from the screen size. The constructor runs
	 * initData after it, so only initData's values are drawn.
	 */
	int headxr = 0;
	int headyr = 0;
	int headxu = 0;
	int headyu = 0;
	int headxl = 0;
	int headyl = 0;
	int headxm = 0;
	int headym = 0;
	int bankery = 0;
	int alreadyxr = 0;
	int alreadyyr = 0;

	int alreadyxu = 0;
	int alreadyyu = 0;

	int alreadyxl = 0;
	int alreadyyl = 0;
	int alreadyxm = 0;
	int alreadyym = 0;
	int bankxr = 0;
	int bankyr = 0;
	int bankxu = 0;
	int bankyu = 0;
	int bankxl = 0;
	int bankyl = 0;
	int bankxm = 0;
	int bankym = 0;
	int bankWidth = 0;
	int bankHeight = 0;
	int namexr = 0;
	int nameyr = 0;
	int namexu = 0;
	int nameyu = 0;
	int namexl = 0;
	int nameyl = 0;
	int namexm = 0;
	int nameym = 0;
	int pkbackx = 0;
	int coloryr = 0;
	int colorxr = 0;
	int colorxu = 0;
	int coloryu = 0;
	int colorxl = 0;
	int coloryl = 0;
	int colorxm = 0;
	int colorym = 0;
	int colorWidth = 0;
	int colorHeight = 0;
	public byte nCurrentGame;// 纪录当前的局数
	/**
	 * wSecAutoOutCards and wSecAutoHideCards hold per-chair step limits in seconds; paintTimeInfo
	 * reads the entry at myChairID and multiplies it by 1000.
	 */
	public short[] wSecAutoBids;
	public short[] wSecAutoOutCards;
	public short[] wSecAutoHideCards;
	public short[] secAuto = new short[4];

	public byte 	nindex;

	int counterxl = 0;
	int counteryl = 0;
	int counterxu = 0;
	int counteryu = 0;
	int counterxr = 0;
	int counteryr = 0;
	int counterxm = 0;
	int counterym = 0;
	int bidcolorx = 0;
	int bidcolory = 0;
	int bidcolorWidth = 0;
	int bidcolorHeight = 0;
	int fleepkx = 0;
	int fleepky = 0;
	public int clockSize;
	private int alreadySize;
	private int handDownX;
	private int handDownY;
	private int handUpY;
	private int headSize;
	private int nameHeight = 15;

	int prePlayingX; // 上局级数图标位置
	int prePlayingNumX; // 上局级数数字位置
	public int totalScoresX = 0; // 总分
	public int totalScoresY = 0;
	private int WaitingCardsX;// 发牌提示文字位置
	private int WaitingCardsY;

	private long nowTime;
	public long stepStartTime;
	public long bidStartTime; // 叫牌开始时间
	private int smallPkWidth;
	private int smallPkHeight;
	private double pkRate;
	private int numberWidth;
	private int numberHeight;
	private int scoresCardX;
	private int scoresCardY;
	private int hideCardX;
	private int hideCardY;
	private int allPksWidth;
	private int pkSpace;
	private int button_centerX;
	private int button_centerY;
	public boolean[] bAffairAgree;
	public boolean[] bBidFinished;
	public boolean[] quickStart;
	/**
	 * Selection flags by hand position, parallel to holdCard. It has a fixed 33 slots, so
	 * paintGameArea draws no card at index 33 or beyond, and every reset allocates a fresh 33-slot
	 * array instead of clearing this one.
	 */
	public boolean[] pkSelected;
	public byte[] scoresCard;
	public byte[] failCard;
	public byte failCardLen;

	public byte chairLeader;// 出牌领先者
	public byte chairBid;// 当前叫牌者
	public byte chairBanker;

	public byte ctBank;// 当前叫主花色
	public byte nBidCard;// 当前叫牌的张数
	public byte nCurrentLevel[]; // 当前等级

	/**
	 * The eight buried cards. sceneChanged preselects them in the banker's hand, and showHideCard
	 * and paintScore draw them.
	 */
	public byte[] hidenCard;
	public byte[] holdCard;
	public byte[] holdCardBid;
	public byte holdCardLen;
	/**
	 * One row per chair holding that chair's current play, 25 slots each; showCardLen gives how
	 * many slots of each row are valid.
	 */
	public byte[][] showCard;
	public byte[][] preShowCard;
	public byte[] showCardLen;
	public byte showCardT;
	public byte showSuitT;
	public byte[] sendCard;
	public byte[] sendCardTmp;

	private int scoreMsgWidth;
	private int scoreMsgHeight;
	private int scoreMsgX;
	private int scoreMsgY;
	public byte scoresCardLen = 0;
	/**
	 * Current phase, compared with UpgradeConst values. clearGame sets it and upgradePrevState to
	 * -1, and sceneChanged handles -1 the same way as REALOVER by clearing showCardLen.
	 */
	public byte upgradeState;
	public byte upgradePrevState;
	public int[] score; // 各个位置的分数
	public int[] punishScores;
	public int[] affairLeave;
	public int[] mgolds;
	public int totalScores;
	public int preOCChairID = -1;
	private int pkWidth;
	private int pkHeight;
	/**
	 * Also the step for seat rows, face-down backs and score cards, so each of those cards shows
	 * 10 px before the next overlaps it; hand cards use pkSpace instead.
	 */
	private int pkHSpace = 10; // 牌的水平间距
	private int pkVSpace = 10; // 选中牌上移的距离
	/**
	 * Holds the cards to bury, filled by getHideCardLen or by the hide timeout and then passed on
	 * by tryHideCard.
	 */
	private byte[] hideCards = new byte[8];
	public byte bLittleNeg;
	public byte bidCardIndex;
	public byte m_bNegotiate;
	public boolean m_boption;
	/**
	 * Set while the timeout path checks a follow, so canOutCard rejects without showing messages;
	 * autoOutCard clears it before its own attempt.
	 */
	private boolean timeOut;
	private boolean showHide;
	public byte bShowErrorCard;
	private boolean showPre = false;
	private int focusIndex = 0;
	/**
	 * Guards do_bid_finished so the bidding timeout sends it once; sceneChanged sets it back to
	 * true when hiding starts.
	 */
	private boolean finish = true;
	private int showTime = 0;
	private int COLOR = -327423;
	private int bidCardxm;
	private int bidCardym;

	public byte multiple;
	public int buttonX1;
	public int buttonY1;
	public int buttonX2;
	public int buttonY2;
	public int buttonX3;
	public int buttonY3;
	public int buttonX4;
	public int buttonY4;
	public int buttonX5;
	public int buttonY5;
	public int buttonWidth; // 按钮宽高
	public int buttonHeight;
	public int buttonGap; // 按钮间隔
	public boolean isFlees = false;
	boolean requestExit = false;
	boolean lastTurn = false;
	private byte[] bidCards;
	public byte holdCardBidLen;

	public boolean isSetwait = true;
	// 出牌超时次数
	public byte[] nTimeOutCounts;
	public byte nMaxTimeOut;

	public byte ctBidSeq[]; // 叫牌的花色序列
	public byte chairBidSeq[]; // 叫牌的座位序列
	public byte m_nCardSuits;
	public byte m_gOption;

	/**
	 * Written by the dealing TimerTask after its 25th card and read by drawing and bidding code on
	 * other threads, hence volatile. clearGame and a finished-game agree_start set it back to
	 * false.
	 */
	volatile boolean bidfinish = false;

	public byte cvBank;// 当前级数
	boolean[] bidIndex_select = new boolean[4];
	public boolean bNegotiate;

	// 最新的分数
	public int[] setScores = new int[4];
	public byte[] bScoreFlees;
	public int[] m_setScores = new int[4];
	public byte bShowHidenCard;
	public boolean bGetHidenScores;
	boolean agreeRule = false;
	public boolean bBankerWin;

	boolean isClock = true;
	public boolean bstepStartTime = false;

	private Paint usernamePaint; // 名字画笔

	/**
	 * Start of the current score-panel display, 0 while none is shown. paintScore stamps it on its
	 * first SETOVER or flee draw and zeroes it in any other state.
	 */
	private long scoreInfoTime;
	/**
	 * Start of the current buried-card display. The initial -1 keeps showHideCard from drawing,
	 * since any real time is over 3000 ms past it, until showHide sets it to 0 and the next draw
	 * stamps the clock.
	 */
	private long scoreInfoTime1 = -1;

	private Thread redrawThread;

	// 每秒重绘一次界面
	private Runnable mRunnable = new Runnable()
	{
		@Override
		public synchronized void run ()
		{
			// Redraws once a second so that countdowns advance without other events. An interrupt,
			// sent when the view leaves its window, ends the loop.
			while(true)
			{
				try
				{
					Thread.sleep(1000);
					doDraw();
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}
	};

	/**
	 * Order matters. initBasicGameCanvas creates des, which initData reads, and the seats are set
	 * before updateGamePlayer indexes by them. updateGamePlayer marks the ready seats in
	 * quickStart, so it runs once endGame has made that array. The last step starts the redraw
	 * thread.
	 */
	public UpgradeSurfaceView(Context context) {
		super(context);
		initBasicGameCanvas();
		myTableID = BaseControl.playerMyself.getWTableID();
		findPlayerChairs(BaseControl.playerMyself.getCbChairID());
		initUpgradeGameCanvas();
		initData();
		endGame();
		updateGamePlayer();
		redrawThread = new Thread(mRunnable);
		redrawThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		redrawThread.interrupt();
		super.onDetachedFromWindow();
	}

	/**
	 * Allocates the per-chair and per-card arrays at fixed sizes: four chairs, 25-slot seat rows,
	 * 8 buried cards and 33 selection flags. It ends with endGame, and the constructor calls
	 * endGame again after initData.
	 */
	public void initUpgradeGameCanvas() {
		hidenCard = new byte[8]; // 庄家埋下去的牌
		showCardLen = new byte[4]; // 各座位出牌的张数
		bScoreFlees = new byte[4]; // 逃跑
		nTimeOutCounts = new byte[4]; // 超时次数
		nCurrentLevel = new byte[2]; // 游戏等级
		chairBidSeq = new byte[4]; // 叫牌id
		ctBidSeq = new byte[4]; // 叫牌花色
		bidCards = new byte[2]; // 可叫的牌
		bAffairAgree = new boolean[4]; // 玩家是否同意
		bBidFinished = new boolean[4]; // 摸牌已经完成
		quickStart = new boolean[4]; // 快速开始
		pkSelected = new boolean[33]; // 扑克是否被选中
		score = new int[4]; // 本轮游戏得分
		punishScores = new int[4];
		affairLeave = new int[4]; // 逃跑
		mgolds = new int[4]; // 财富
		wSecAutoBids = new short[4];
		wSecAutoOutCards = new short[4];
		wSecAutoHideCards = new short[4];
		showCard = new byte[4][25]; // 桌面上打出的牌
		preShowCard = new byte[4][25];
		// initData replaces both from the sprite sheet and the screen width.
		pkWidth = 54; // 牌的宽度
		pkHeight = 73; // 牌的高度

		leftX = 320; // 自己开始牌起点
		leftY = 481; // 自己牌Y坐标
		showX3 = 168; // 三座显示的牌起点
		showX2 = 320; // 2座
		showY2 = 100; // y
		showX1 = 480;
		showY1 = 216;
		showX4 = 320; // 自己出牌的位置
		showY4 = 330;

		headxr = 562; // 右侧头象坐标
		headyr = 183;
		headxu = 290; // 上边y坐标
		headyu = 12;

		headxl = 15; // 左侧头象坐标
		headyl = 183;

		headxm = 10; // 自己坐标
		headym = 200;

		bankery = 12; // 庄家旗标坐标

		alreadyxr = 490; // 已准备坐标
		alreadyyr = 210;
		alreadyxu = 287;
		alreadyyu = 95;
		alreadyxl = 87;
		alreadyyl = 213;
		alreadyxm = 290;
		alreadyym = 357;

		pkbackx = 155; // pkback

		coloryr = 180; // 叫牌花色标记
		colorxu = 360;
		coloryu = 50;
		coloryl = 180;
		colorxm = 68;

		counterxl = 15; // 计时器坐标
		counteryl = 122;
		counterxu = 208;
		counteryu = 25;
		counterxr = 540;
		counteryr = 122;
		counterxm = 302;
		counterym = 338;

		bidcolorx = 420;
		bidcolory = 342;

		fleepky = 420;
		resetIndex();
		endGame();

		System.gc();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		des.clearDesplitor();
		des = null;
		super.surfaceDestroyed(holder);
	}

	/**
	 * Maps the local chair to the other three by seat arithmetic: otherChairID1 is (my + 3) % 4
	 * and drawn on the right, otherChairID2 is (my + 2) % 4 and drawn opposite, otherChairID3 is
	 * (my + 1) % 4 and drawn on the left. Chair 1 gives 0, 3 and 2. A chair outside 0 to 3 sets
	 * only myChairID and leaves the others unchanged.
	 */
	@Override
	public void findPlayerChairs(byte mMychairID) {
		myChairID = mMychairID;
		if (mMychairID == 0) {
			otherChairID1 = 3; // 右侧
			otherChairID2 = 2; // 对面
			otherChairID3 = 1;// left
		} else if (mMychairID == 1) {
			otherChairID1 = 0;
			otherChairID2 = 3;
			otherChairID3 = 2;
		} else if (mMychairID == 2) {
			otherChairID1 = 1;
			otherChairID2 = 0;
			otherChairID3 = 3;
		} else if (mMychairID == 3) {
			otherChairID1 = 2;
			otherChairID2 = 1;
			otherChairID3 = 0;
		}
	}

	public byte getMychairID() {
		return myChairID;
	}

	/**
	 * Turns a level rank into its label: 2 to 10 as digits, 11 to 13 as J, Q and K, and every
	 * other value, 14 and anything below 2 included, as A. The rules text uses it for the from and
	 * to levels.
	 */
	public String getPk(int pk) {
		if (pk >= 2 && pk < 11) {
			return Integer.toString(pk);
		} else if (pk == 11)
			return "J";
		else if (pk == 12)
			return "Q";
		else if (pk == 13)
			return "K";
		else
			return "A";
	}

	@Override
	public void initBasicGameCanvas() {
		des = new Desplitor();
		usernamePaint = new Paint(); // 名字画笔
	}

	/**
	 * Derives every layout size from the screen. Cards are scaled so twelve of them span the
	 * width: pkRate is windowsWidth / 12 / cell width, so an 800 px screen gives cards about 66 px
	 * wide whatever the sheet size. Screens under 480 px then enlarge cards by a fifth, for
	 * example 26 to 31 px on a 320 px screen, while small cards keep two thirds of the unenlarged
	 * size. Heads, buttons and clocks follow headSize, a tenth of the height.
	 */
	public void initData() {
		// These locals shadow the fields and hold one cell of the unscaled 13-by-4 sheet; the
		// fields are set from them below.
		int pkWidth = des.pkImages.getWidth() / 13;
		int pkHeight = des.pkImages.getHeight() / 4;
		pkRate = BaseControl.windowsWidth / 12.0 / pkWidth;

		this.pkWidth = (int) (pkWidth * pkRate);
		this.pkHeight = (int) (pkHeight * pkRate);
		smallPkWidth = this.pkWidth / 3 * 2; // 是的比例缩小点
		smallPkHeight = this.pkHeight / 3 * 2;
		if (BaseControl.windowsWidth < 480) {
			this.pkWidth += this.pkWidth / 5;
			this.pkHeight += this.pkHeight / 5;
		}
		headSize = BaseControl.windowsHeight / 10; // 头像大小
		headxr = BaseControl.windowsWidth - headSize;
		headyr = BaseControl.windowsHeight / 6;
		headxu = BaseControl.windowsWidth / 3 - headSize / 3;
		headyu = 0;
		headxl = 0;
		headyl = BaseControl.windowsHeight / 6;
		headxm = 0;
		headym = BaseControl.windowsHeight / 2;

		alreadySize = BaseControl.windowsWidth / 10; // 已准备图标大小
		alreadyxr = BaseControl.windowsWidth - alreadySize - this.pkWidth;
		alreadyyr = headyr + headSize + nameHeight;
		alreadyxu = BaseControl.windowsWidth / 2 - alreadySize / 2;
		alreadyyu = this.pkHeight;
		alreadyxl = this.pkWidth;
		alreadyyl = alreadyyr;
		alreadyxm = BaseControl.windowsWidth / 2 - alreadySize / 2;
		alreadyym = headym;

		// 庄家size
		bankWidth = headSize;
		bankHeight = (int) (bankWidth * 0.8);

		bankxr = headxr;
		bankyr = headyr - this.bankHeight;
		bankxu = headxu + headSize;
		bankyu = headyu;
		bankxl = headxl;
		bankyl = headyl - this.bankHeight;
		bankxm = headSize;
		bankym = headym;

		// 得分牌的坐标
		scoresCardX = 0;
		scoresCardY = BaseControl.windowsHeight - smallPkHeight - 25;

		// 总分
		totalScoresX = BaseControl.windowsWidth / 2 + smallPkWidth;
		totalScoresY = scoresCardY;
		// On a 480 px tall screen this is (480 - 25) * 420 / 480, about 398, minus the card
		// height.
		leftY = (int) ((BaseControl.windowsHeight - 25) * 420 / 480.0 - this.pkHeight); // 标准在屏幕下方高度420在480中的位置;
		bidcolorWidth = headSize;
		bidcolorHeight = bidcolorWidth * 7 / 10;
		bidcolorx = BaseControl.windowsWidth / 2 - bidcolorWidth * 2
				+ this.pkWidth;
		bidcolory = leftY - bidcolorHeight * 2;

		// 叫牌花色标记坐标
		coloryr = bankyr;
		colorxr = headxr - headSize;
		colorxu = headxu + headSize + bankWidth;
		coloryu = headyu;
		colorxl = headxl + headSize;
		coloryl = bankyl;
		colorxm = bankxm + bankWidth;
		colorym = headym;
		colorWidth = headSize / 2;
		colorHeight = colorWidth;

		buttonHeight = headSize;
		buttonWidth = buttonHeight * 2;
		buttonGap = 10;

		// 按钮坐标
		buttonX1 = headSize + headSize + buttonGap;
		buttonY1 = headym;
		buttonX2 = buttonX1 + buttonWidth + buttonGap;
		buttonY2 = headym;
		buttonX3 = buttonX2 + buttonWidth + buttonGap;
		buttonY3 = headym;
		buttonX4 = buttonX3 + buttonWidth + buttonGap;
		buttonY4 = headym;
		buttonX5 = buttonX4 + buttonWidth + buttonGap;
		buttonY5 = headym;

		// 中央按钮
		button_centerX = (BaseControl.windowsWidth - buttonWidth) / 2;
		button_centerY = headym;

		showX1 = BaseControl.windowsWidth - this.pkWidth - this.pkWidth
				- pkHSpace * 4;
		showY1 = headyr + headSize + nameHeight;
		showX2 = headxu + headSize + headSize; // 2座
		showY2 = headyu + this.pkHeight;
		showX3 = headxl + this.pkWidth;
		showY3 = headyr + headSize + nameHeight;
		showX4 = headxu + headSize + headSize;
		showY4 = leftY - this.pkHeight;

		WaitingCardsX = headxu;
		WaitingCardsY = showY2 + this.pkHeight;

		bidCardxm = bidcolorx - this.pkWidth * 2;
		bidCardym = showY4;
		clockSize = headSize; // 闹钟的size
		numberHeight = BaseControl.windowsWidth / 32;
		numberWidth = numberHeight;
		// Places the right seat's clock left of the right head, leaving room for the clock, a 5 px
		// gap and two digit cells.
		counterxr = headxr - clockSize - 5 - numberWidth - numberWidth;
		counteryr = headyr;
		counterxu = headxu;
		counteryu = headyu + headSize + nameHeight;
		counterxl = headxl + headSize;
		counteryl = headyl;
		counterxm = BaseControl.windowsWidth - clockSize - 5 - numberWidth
				- numberWidth;
		counterym = headym;
		scoreMsgWidth = BaseControl.windowsWidth / 2;
		scoreMsgHeight = BaseControl.windowsHeight / 2;
		scoreMsgX = BaseControl.windowsWidth / 4;
		scoreMsgY = this.pkHeight;
		fleepkx = BaseControl.windowsWidth / 2 - this.pkWidth * 4;
		fleepky = scoreMsgY + scoreMsgHeight;

		// Centres the observer's row of 20 face-down backs, which spans 19 steps of pkHSpace plus
		// one card.
		pkbackx = (BaseControl.windowsWidth - pkHSpace * 19 - this.pkWidth) / 2;
		// Must follow the size calculations above, and prePlayingNumX below reads the rescaled
		// prePlaying width.
		initImage();

		prePlayingX = bidcolorx + bidcolorWidth * 4;
		prePlayingNumX = prePlayingX + des.prePlaying.getWidth();

	}

	/**
	 * Rescales each bitmap in des to its layout slot. Sprite sheets are scaled as whole grids so
	 * that one cell keeps the computed size: the card sheets to 13 by 4 cells, digits to 10 cells,
	 * level numbers to 13 cells and suit marks to 4 cells. The score panel pieces keep their own
	 * widths and only take the panel height.
	 */
	private void initImage() {
		des.pkBack = Util.changeBitmapSize(des.pkBack, pkWidth, pkHeight);
		des.jokerImage = Util
				.changeBitmapSize(des.jokerImage, pkWidth, pkHeight);
		des.bJokerImage = Util.changeBitmapSize(des.bJokerImage, pkWidth,
				pkHeight);
		des.boysHead = Util.changeBitmapSize(des.boysHead, headSize, headSize);
		des.girlsHead = Util.changeBitmapSize(des.girlsHead, headSize, headSize);
		des.boysHeadHui = Util.changeBitmapSize(des.boysHeadHui, headSize,
				headSize);
		des.girlsHeadHui = Util.changeBitmapSize(des.girlsHeadHui, headSize,
				headSize);
		des.pkImages = Util.changeBitmapSize(des.pkImages, pkWidth * 13,
				pkHeight * 4);
		des.smallPkImages = Util.changeBitmapSize(des.smallPkImages, smallPkWidth * 13, smallPkHeight*4);
		des.readyImg = Util.changeBitmapSize(des.readyImg, alreadySize,
				alreadySize / 2);

		des.bidclubhui = Util.changeBitmapSize(des.bidclubhui, bidcolorWidth,
				bidcolorHeight);
		des.biddiamondhui = Util.changeBitmapSize(des.biddiamondhui,
				bidcolorWidth, bidcolorHeight);
		des.bidhearthui = Util.changeBitmapSize(des.bidhearthui, bidcolorWidth,
				bidcolorHeight);
		des.bidspadehui = Util.changeBitmapSize(des.bidspadehui, bidcolorWidth,
				bidcolorHeight);

		des.bidclub = Util.changeBitmapSize(des.bidclub, bidcolorWidth,
				bidcolorHeight);
		des.biddiamond = Util.changeBitmapSize(des.biddiamond, bidcolorWidth,
				bidcolorHeight);
		des.bidheart = Util.changeBitmapSize(des.bidheart, bidcolorWidth,
				bidcolorHeight);
		des.bidspade = Util.changeBitmapSize(des.bidspade, bidcolorWidth,
				bidcolorHeight);

		des.bidclub_select = Util.changeBitmapSize(des.bidclub_select,
				bidcolorWidth, bidcolorHeight);
		des.biddiamond_select = Util.changeBitmapSize(des.biddiamond_select,
				bidcolorWidth, bidcolorHeight);
		des.bidheart_select = Util.changeBitmapSize(des.bidheart_select,
				bidcolorWidth, bidcolorHeight);
		des.bidspade_select = Util.changeBitmapSize(des.bidspade_select,
				bidcolorWidth, bidcolorHeight);

		des.button_outcard = Util.changeBitmapSize(des.button_outcard,
				buttonWidth, buttonHeight);
		des.button_exit = Util.changeBitmapSize(des.button_exit, buttonWidth,
				buttonHeight);
		des.button_ready = Util.changeBitmapSize(des.button_ready, buttonWidth,
				buttonHeight);
		des.button_maipai = Util.changeBitmapSize(des.button_maipai,
				buttonWidth, buttonHeight);

		des.timenumberBitmap = Util.changeBitmapSize(des.timenumberBitmap,
				numberWidth * 10, numberHeight);

		des.nowPlayingNum = Util.changeBitmapSize(des.nowPlayingNum, numberWidth * 13,
				numberHeight);
		des.nowPlaying = Util.changeBitmapSize(des.nowPlaying, numberWidth * 3,
				numberHeight);
		des.prePlaying = Util.changeBitmapSize(des.prePlaying, numberWidth * 3,
				numberHeight);
		des.score = Util.changeBitmapSize(des.score, numberWidth * 3,
				numberHeight);

		des.clockBitmap = Util
				.changeBitmapSize(des.clockBitmap, headSize, headSize);

		des.bank = Util.changeBitmapSize(des.bank, bankWidth, bankHeight);
		des.pkColor = Util
				.changeBitmapSize(des.pkColor, colorWidth * 4, colorHeight);

		// 分数面板
		des.score_bg_center = Util.changeBitmapSize(des.score_bg_center,
				des.score_bg_center.getWidth(), scoreMsgHeight);
		des.score_bg_left = Util.changeBitmapSize(des.score_bg_left,
				des.score_bg_left.getWidth(), scoreMsgHeight);
		des.score_bg_right = Util.changeBitmapSize(des.score_bg_right,
				des.score_bg_right.getWidth(), scoreMsgHeight);

	}

	/**
	 * Resets per-hand state for a new deal. chairBanker becomes (byte) 0xFE, which is -2 and
	 * matches no chair, and ctBank -1 marks that nobody has bid yet, which canBid relies on.
	 */
	@Override
	public void clearGame() {
		focusIndex = 0; // 出牌默认索引位置，用于来回拖动
		quickStart = new boolean[4];
		pkSelected = new boolean[33];
		// Sized by the old holdCardLen, before it is zeroed below, and filled with INVALID (-1);
		// paintGameArea takes holdCardBid[0] == INVALID as nothing dealt.
		holdCardBid = new byte[holdCardLen];

		for (int t = 0; t < holdCardLen; t++) {
			holdCardBid[t] = UpgradeConst.INVALID;
		}
		m_boption = false;
		bidfinish = false;
		holdCardLen = 0;
		isFlees = false;
		affairLeave = new int[4];
		bScoreFlees = new byte[4];
		isClock = true;
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		isClock = true;
		isSetwait = true;
		ctBank = -1; // 重置庄家的
		long currentTime = System.currentTimeMillis();
		nowTime = currentTime;
		stepStartTime = currentTime;
		bidStartTime = currentTime; // 叫牌开始时间
		canMoveChairID = -1;
		chairBanker = (byte) 0xFE;

		resetIndex();

		preOCChairID = -1; // 最后出牌
		upgradePrevState = -1; // 上次状态
		upgradeState = -1;
		BaseControl.bytReadyShowPhrase = 0;
		timer = null;

		// Level 2 is cell 0 of the nowPlayingNum strip, because drawing uses cvBank - 2.
		cvBank = 2;
		ctBank = -1;

		totalScores = 0;

		showCardLen = new byte[4];
		finish = true;
		bidIndex_select = new boolean[4];
		isShowMsg = false;
		bAffairAgree = new boolean[4];
	}

	protected void resetIndex() {
		ctBank = -1;
		isClock = true;
	}

	@Override
	protected void notifyUserOffline(GamePlayer player) {

	}

	/**
	 * Draws the pre-game overlays and runs returnRoom once all three other chairs have agreed in
	 * bAffairAgree, a check made on every draw. Non-owners see a waiting line until paintHeadImage
	 * clears isSetwait. Once the local chair is ready outside bidding, the owner's rules are
	 * listed in four centred lines, each one text height plus 7 px below the previous, starting
	 * under the top ready badge.
	 */
	@Override
	protected void paintCallOwner(Canvas canvas) {
		if (bAffairAgree[otherChairID1] && bAffairAgree[otherChairID2]
				&& bAffairAgree[otherChairID3]) {
			returnRoom();
		}
		if (myChairID != ownerChairID && isSetwait == true && !isShowMsg
				&& (upgradeState == -1 || upgradeState == 0)) {
			drawSetWaitingSetup(canvas);
		}

		if (quickStart[myChairID] && upgradeState != UpgradeConst.BID) {
			Paint p = new Paint();
			p.setColor(COLOR);
			p.setTextSize(14);
			Typeface font = Typeface.create("黑体", Typeface.BOLD);
			p.setTypeface(font);
			String str = "东家设置牌局信息如下";
			Rect bounds = new Rect();// 文本矩形
			p.getTextBounds(str, 0, str.length(), bounds);// 获取文本区域
			int width = bounds.width();
			int height = bounds.height();
			int strY = alreadyyu + alreadySize / 2 + height;
			canvas.drawText(str, (BaseControl.windowsWidth - width) / 2, strY, p);

			strY += height + 7;
			str = "只打两副牌";
			p.getTextBounds(str, 0, str.length(), bounds);//
			width = bounds.width();
			canvas.drawText(str, (BaseControl.windowsWidth - width) / 2, strY,
					p);

			strY += height + 7;
			str = "从" + getPk(BaseControl.m_fromLevel) + "打到"
					+ getPk(BaseControl.m_toLevel);
			p.getTextBounds(str, 0, str.length(), bounds);//
			width = bounds.width();
			canvas.drawText(str, (BaseControl.windowsWidth - width) / 2, strY,
					p);

			strY += height + 7;
			str = "至少打" + String.valueOf(BaseControl.m_nMinGames) + "局";
			p.getTextBounds(str, 0, str.length(), bounds);//
			width = bounds.width();
			canvas.drawText(str, (BaseControl.windowsWidth - width) / 2, strY,
					p);
		}

		// A pending message turns off every other overlay and menu flag.
		if (isShowMsg && !BaseControl.lookOn) {

			agreeRule = true;
			isUserInfo = false;
			isSound = false;
			operatingInstructions = false;
			isQuit = false;
			isScore = false;
			requestExit = false;
			isMenu = false;

		}
	}

	/**
	 * Centres one line by its measured width, at half of the screen height less 25 px.
	 */
	public void drawSetWaitingSetup(Canvas canvas) {
		Paint pAlreadyBg = new Paint();
		pAlreadyBg.setColor(COLOR);
		pAlreadyBg.setTextSize(14);
		Typeface font = Typeface.create("黑体", Typeface.BOLD);
		pAlreadyBg.setTypeface(font);
		Rect bounds = new Rect();// 文本矩形
		String outcard = "正在等待东家设置牌局.";
		pAlreadyBg.getTextBounds(outcard, 0, outcard.length(), bounds);// 获取文本区域
		int width = bounds.width();
		canvas.drawText(outcard, (BaseControl.windowsWidth - width) / 2,
				(BaseControl.windowsHeight - 25) / 2, pAlreadyBg);
	}

	/**
	 * Draws the table in layers: each chair's current play (skipped while showPre is set or
	 * isClock is false), the local hand, bid marks, the score and level block for the phase, then
	 * the buried cards and captured score cards. The pkSpace, leftX and allPksWidth computed here
	 * are also what touchUpEventPro hit-tests against, so touches follow the layout drawn last.
	 */
	@Override
	protected void paintGameArea(Canvas canvas) {
		if (!showPre) {
			// 对面出牌
			if (showCardLen[otherChairID2] > 0 && isClock) {
				// Each seat row steps by pkHSpace. Values 52 and 53 draw the joker images instead
				// of a sheet cell.
				for (int i = 0; i < showCardLen[otherChairID2]; i++) {
					if (showCard[otherChairID2][i] < 52) {
						Util.drawImage1(
								canvas,
								des.pkImages,
								pkWidth * (showCard[otherChairID2][i] % 13),
								pkHeight* (showCard[otherChairID2][i] / 13),
								pkWidth, pkHeight, showX2 + pkHSpace * i,
								showY2);
					} else if (showCard[otherChairID2][i] == 52) {
						canvas.drawBitmap(des.bJokerImage, showX2 + pkHSpace
								* i, showY2, null);
					} else if (showCard[otherChairID2][i] == 53) {
						canvas.drawBitmap(des.jokerImage,
								showX2 + pkHSpace * i, showY2, null);
					}
				}

			}
			// 右侧出牌
			if (showCardLen[otherChairID1] > 0 && isClock) {
				for (int i = 0; i < showCardLen[otherChairID1]; i++) {
					if (showCard[otherChairID1][i] < 52) {
						Util.drawImage1(
								canvas,
								des.pkImages,
								pkWidth * (showCard[otherChairID1][i] % 13),
								pkHeight * (showCard[otherChairID1][i] / 13),
								pkWidth, pkHeight, showX1 + pkHSpace * i,
								showY1);
					} else if (showCard[otherChairID1][i] == 52) {
						canvas.drawBitmap(des.bJokerImage, showX1 + pkHSpace
								* i, showY1, null);
					} else if (showCard[otherChairID1][i] == 53) {
						canvas.drawBitmap(des.jokerImage,
								showX1 + pkHSpace * i, showY1, null);
					}
				}
			}
			// 左侧出牌

			if (showCardLen[otherChairID3] > 0 && isClock) {
				for (int i = 0; i < showCardLen[otherChairID3]; i++) {
					if (showCard[otherChairID3][i] < 52) {
						Util.drawImage1(
								canvas,
								des.pkImages,
								pkWidth * (showCard[otherChairID3][i] % 13),
								pkHeight
										* (showCard[otherChairID3][i] / 13),
								pkWidth, pkHeight, showX3 + pkHSpace * i,
								showY3);
					} else if (showCard[otherChairID3][i] == 52) {
						canvas.drawBitmap(des.bJokerImage,
								showX3 + pkHSpace * i, showY3, null);
					} else if (showCard[otherChairID3][i] == 53) {
						canvas.drawBitmap(des.jokerImage,
								showX3 + pkHSpace * i, showY3, null);
					}
				}
			}
			// 本人出牌
			if (showCardLen[myChairID] > 0 && isClock) {
				for (int i = 0; i < showCardLen[myChairID]; i++) {
					if (showCard[myChairID][i] < 52) {
						Util.drawImage1(canvas, des.pkImages, pkWidth
								* (showCard[myChairID][i] % 13), pkHeight
								* (showCard[myChairID][i] / 13), pkWidth,
								pkHeight, showX4 + pkHSpace * i, showY4);
					} else if (showCard[myChairID][i] == 52) {
						canvas.drawBitmap(des.bJokerImage, showX4 + pkHSpace
								* i, showY4, null);
					} else if (showCard[myChairID][i] == 53) {
						canvas.drawBitmap(des.jokerImage,
								showX4 + pkHSpace * i, showY4, null);
					}
				}
			}
		}
		int nShowHoldNum = 0; // 要排开显示的手牌张数
		if (holdCardLen > 0) {
			if (upgradeState == UpgradeConst.BID || upgradeState == UpgradeConst.HIDECARD || upgradeState == UpgradeConst.OUTCARD) {
				pkSpace = 15;
				if (upgradeState == UpgradeConst.HIDECARD || bidfinish || upgradeState == UpgradeConst.OUTCARD) {
					nShowHoldNum = holdCardLen;
				}
				// 摸牌未完成时显示正在摸的牌
				if (upgradeState == UpgradeConst.BID && !bidfinish
						&& holdCardBid.length == 25 && holdCardBid[0] != UpgradeConst.INVALID) {
					nShowHoldNum = holdCardBidLen;

					// holdCard is pointed at the dealing array itself, so the sorted, partly
					// revealed hand is what gets drawn and what bidding counts. Unrevealed INVALID
					// slots fail the 0 to 51 test below and draw nothing.
					holdCard = holdCardBid;
				}

				// 牌全排开
				if (nShowHoldNum != 1) {
					// Spreads the hand across the screen, capped at one card width. With an 800 px
					// screen and 66 px cards, 25 cards give (800 - 66) / 24 = 30 px steps,
					// allPksWidth 786 and leftX 7. Five cards give 183 px, capped to 66, so
					// allPksWidth is 330 and leftX 235.
					pkSpace = (BaseControl.windowsWidth - pkWidth)
							/ (nShowHoldNum - 1);
				} else {
					pkSpace = pkWidth;
				}
				if (pkSpace > pkWidth) {
					pkSpace = pkWidth;
				}
				allPksWidth = pkSpace * (nShowHoldNum - 1) + pkWidth;
				this.leftX = (BaseControl.windowsWidth - allPksWidth) / 2;
				// 手牌
				for (int i = 0; i < holdCardLen; i++) {
					// Stops at 33 to stay inside pkSelected.
					if (i < 33) {
						if (BaseControl.lookOn && holdCardLen == 1) {// 观战时手牌以牌背显示
							// A single card of 0 while bidding, or -1 while hiding or playing, is
							// drawn as a row of 20 backs instead of a face.
							if ((upgradeState == UpgradeConst.BID && holdCard[0] == 0)
									|| ((holdCard[0] == -1) && (upgradeState == UpgradeConst.HIDECARD || upgradeState == UpgradeConst.OUTCARD))) {
								for (int t = 0; t < 20; t++) {
									canvas.drawBitmap(des.pkBack, pkbackx
											+ pkHSpace * t, leftY, null);
								}
								continue;
							}
						}
						if (!pkSelected[i]) {
							if (holdCard[i] < 52 && holdCard[i] >= 0) {
								Util.drawImage1(canvas, des.pkImages, pkWidth
										* (holdCard[i] % 13), pkHeight
										* (holdCard[i] / 13), pkWidth,
										pkHeight, leftX + pkSpace * i, leftY);
							} else if (holdCard[i] == 52) {
								canvas.drawBitmap(des.bJokerImage, leftX
										+ pkSpace * i, leftY, null);
							} else if (holdCard[i] == 53) {
								canvas.drawBitmap(des.jokerImage, leftX
										+ pkSpace * i, leftY, null);
							}
							continue;
						}
						// Selected cards are drawn pkVSpace higher, and touchUpEventPro hit-tests
						// them in that raised band.
						if (pkSelected[i]) {
							if (holdCard[i] < 52 && holdCard[i] >= 0) {
								Util.drawImage1(canvas, des.pkImages, pkWidth
										* (holdCard[i] % 13), pkHeight
										* (holdCard[i] / 13), pkWidth,
										pkHeight, leftX + pkSpace * i, leftY
												- pkVSpace);
							} else if (holdCard[i] == 52) {
								canvas.drawBitmap(des.bJokerImage, leftX
										+ pkSpace * i, leftY - pkVSpace, null);

							} else if (holdCard[i] == 53) {
								canvas.drawBitmap(des.jokerImage, leftX
										+ pkSpace * i, leftY - pkVSpace, null);
							}
						}
					}
				}
			}
		}

		// 叫牌状态下显示
		if (upgradeState == UpgradeConst.BID || upgradeState == UpgradeConst.HIDECARD || upgradeState == UpgradeConst.OUTCARD) {
			// The bidding chair's marks go beside its head: one suit mark per bid card, from cell
			// 3 - ctBank of the four-cell pkColor strip, so ctBank 0 uses the last cell and 3 the
			// first. While bidding, the bid card is also drawn in that chair's play area.
			if (chairBid == otherChairID1) {
				for (int i = 0; i < nBidCard; i++) {
					Util.drawImage1(canvas, des.pkColor, colorWidth
							* (3 - ctBank), 0, colorWidth, colorHeight,
							colorxr + colorWidth * i, coloryr);
					if (upgradeState == UpgradeConst.BID)// 摸牌中显示叫的牌
						Util.drawImage1(canvas, des.pkImages, pkWidth
								* (bidCardIndex % 13), pkHeight
								* (bidCardIndex / 13), pkWidth, pkHeight,
								showX1 + pkHSpace * i, showY1);
				}
			}
			if (chairBid == otherChairID2) {
				for (int i = 0; i < nBidCard; i++) {
					Util.drawImage1(canvas, des.pkColor, colorWidth
							* (3 - ctBank), 0, colorWidth, colorHeight,
							colorxu + colorWidth * i, coloryu);
					if (upgradeState == UpgradeConst.BID)// 摸牌中显示叫的牌
						Util.drawImage1(canvas, des.pkImages, pkWidth
								* (bidCardIndex % 13), pkHeight
								* (bidCardIndex / 13), pkWidth, pkHeight,
								showX2 + pkHSpace * i, showY2);
				}
			}
			if (chairBid == otherChairID3) {
				for (int i = 0; i < nBidCard; i++) {
					Util.drawImage1(canvas, des.pkColor, colorWidth
							* (3 - ctBank), 0, colorWidth, colorHeight,
							colorxl + colorWidth * i, coloryl);
					if (upgradeState == UpgradeConst.BID)// 摸牌中显示叫的牌
						Util.drawImage1(canvas, des.pkImages, pkWidth
								* (bidCardIndex % 13), pkHeight
								* (bidCardIndex / 13), pkWidth, pkHeight,
								showX3 + pkHSpace * i, showY3);
				}
			}
			if (chairBid == myChairID) {
				for (int i = 0; i < nBidCard; i++) {
					Util.drawImage1(canvas, des.pkColor, colorWidth
							* (3 - ctBank), 0, colorWidth, colorHeight,
							colorxm + colorWidth * i, colorym);
					if (upgradeState == UpgradeConst.BID)// 摸牌中显示叫的牌
						Util.drawImage1(canvas, des.pkImages, pkWidth
								* (bidCardIndex % 13), pkHeight
								* (bidCardIndex / 13), pkWidth, pkHeight,
								bidCardxm + pkHSpace * i, bidCardym);
				}
			}
		}

		// Only players get bid buttons.
		if (upgradeState == UpgradeConst.BID && !BaseControl.lookOn) {
			bidmenuWood(canvas);
		}
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTextSize(12);
		// The level digit is cell cvBank - 2 of the 13-cell nowPlayingNum strip, so levels 2 to 14
		// map to cells 0 to 12.
		if (upgradeState == UpgradeConst.OUTCARD) {// 出牌阶段
			canvas.drawBitmap(des.score, totalScoresX, totalScoresY, null);
			drawscore(canvas, totalScoresX + des.score.getWidth(),
					totalScoresY, totalScores);
			canvas.drawBitmap(des.nowPlaying,
					totalScoresX, totalScoresY + des.score.getHeight(), null);
			Util.drawImage1(canvas, des.nowPlayingNum,
					(cvBank - 2) * numberWidth, 0, numberWidth,
					des.nowPlayingNum.getHeight(), totalScoresX
							+ des.score.getWidth() + numberWidth, totalScoresY
							+ des.score.getHeight());
		} else if (upgradeState == UpgradeConst.BID) {// 摸牌叫牌阶段
			canvas.drawBitmap(des.prePlaying, prePlayingX, bidcolory, null);
			Util.drawImage1(canvas, des.nowPlayingNum,
					(cvBank - 2) * numberWidth, 0, numberWidth,
					des.nowPlayingNum.getHeight(), prePlayingNumX, bidcolory);		
		} else if (upgradeState == UpgradeConst.HIDECARD) {// 埋底阶段
			canvas.drawBitmap(des.nowPlaying,
					totalScoresX, totalScoresY + des.score.getHeight(), null);
			Util.drawImage1(canvas, des.nowPlayingNum,
					(cvBank - 2) * numberWidth, 0, numberWidth,
					des.nowPlayingNum.getHeight(), totalScoresX
							+ des.score.getWidth() + numberWidth, totalScoresY
							+ des.score.getHeight());
		} else if (upgradeState == UpgradeConst.SETOVER) {// 结算阶段
			canvas.drawBitmap(des.score, totalScoresX, totalScoresY, null);
			drawscore(canvas, totalScoresX + des.score.getWidth(),
					totalScoresY, totalScores);
			canvas.drawBitmap(des.prePlaying, totalScoresX,
					totalScoresY + des.score.getHeight(), null);
			Util.drawImage1(canvas, des.nowPlayingNum,
					(cvBank - 2) * numberWidth, 0, numberWidth,
					des.nowPlayingNum.getHeight(), totalScoresX
					+ des.score.getWidth() + numberWidth, totalScoresY
					+ des.score.getHeight());
		}
		showHideCard(canvas);
		paintScoresCard(canvas);
	}

	/**
	 * Draws scoresCardLen captured cards from the small sheet with the same index mapping, 10 px
	 * apart along the bottom.
	 */
	private void paintScoresCard(Canvas canvas) {
		for(int i=0;i<scoresCardLen;i++){
			Util.drawImage1(canvas, des.smallPkImages, smallPkWidth * (scoresCard[i] % 13),
					smallPkHeight * (scoresCard[i] / 13), smallPkWidth,
					smallPkHeight, scoresCardX + pkHSpace
					* i, scoresCardY);
		}
	}

	/**
	 * Shows the eight buried cards for 3 seconds after showHide is raised. The flag zeroes
	 * scoreInfoTime1, the same draw stamps it with the clock, and later draws keep painting until
	 * 3000 ms have passed. The cards are placed 13 px apart from hideCardX.
	 */
	private void showHideCard(Canvas canvas) {
		if (showHide) {
			scoreInfoTime1 = 0;
			showHide = false;
		}

		if (scoreInfoTime1 == 0) {
			// 记录开始显示的时间
			scoreInfoTime1 = System.currentTimeMillis();
		}
		nowTime = System.currentTimeMillis();
		if (nowTime - scoreInfoTime1 <= 3000) {
			for (int i = 0; i < 8; i++) {
				if (hidenCard[i] < 52) {
					Util.drawImage1(
							canvas,
							des.pkImages,
							pkWidth * (hidenCard[i] % 13),
							pkHeight * (hidenCard[i] / 13),
							pkWidth, pkHeight, hideCardX + i
							* 13, hideCardY);
				} else if (hidenCard[i] == 52) {
					canvas.drawBitmap(des.bJokerImage, hideCardX + i * 13,
							hideCardY, null);
				} else if (hidenCard[i] == 53) {
					canvas.drawBitmap(des.jokerImage,
							hideCardX + i * 13, hideCardY, null);
				}
			}
		}
		
	}

	/**
	 * After the base refresh, marks each present ready player in quickStart and then redraws. It
	 * only ever sets flags; clearGame clears them by replacing the array.
	 */
	@Override
	public void updateGamePlayer() {
		super.updateGamePlayer();
		if (gamePlayerMySelf != null)
			if (gamePlayerMySelf.getCbUserStatus() == Const.US_READY) {
				quickStart[myChairID] = true;
			}
		if (gamePlayerOther1 != null) {
			if (gamePlayerOther1.getCbUserStatus() == Const.US_READY) {
				quickStart[otherChairID1] = true;
			}
		}
		if (gamePlayerOther2 != null) {
			if (gamePlayerOther2.getCbUserStatus() == Const.US_READY) {
				quickStart[otherChairID2] = true;
			}
		}
		if (gamePlayerOther3 != null) {
			if (gamePlayerOther3.getCbUserStatus() == Const.US_READY) {
				quickStart[otherChairID3] = true;
			}
		}
		doDraw();
	}

	/**
	 * While m_boption is set (sceneChanged sets it, clearGame clears it), the title and content
	 * strings are drawn over the background at fixed positions.
	 */
	@Override
	protected void paintGameBG(Canvas canvas) {
		canvas.drawBitmap(des.backgroundBitmap, 0, 0, null);
		if (m_boption) {
			Paint p = new Paint();
			p.setColor(Color.WHITE);
			p.setTextSize(12);
			canvas.drawText(title, 100, 100, p);
			canvas.drawText(content, 100, 130, p);
		}
	}

	/**
	 * Draws the heads clockwise from the left: otherChairID3 left, otherChairID2 top,
	 * otherChairID1 right, then the local chair. Offline status selects the grey head, the bank
	 * badge marks chairBanker, and the ready badge appears outside bidding. It also caches names
	 * into name0 to name3 for the score panel.
	 */
	@Override
	protected void paintHeadImage(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTextSize(12);
		String username;
		int sex; // 先画左边的
		if (gamePlayerOther3 != null) {
			name0 = gamePlayerOther3.getUserName();
			username = gamePlayerOther3.getUserName();
			sex = gamePlayerOther3.getCbSex();
			if (gamePlayerOther3.getCbUserStatus() == Const.US_OFFLINE) {
				drawUserInfo(canvas, headxl, headyl, username, true, sex,
						gamePlayerOther3.getWFaceID());
			} else {
				drawUserInfo(canvas, headxl, headyl, username, false, sex,
						gamePlayerOther3.getWFaceID());
			}
			if (chairBanker == otherChairID3) {
				canvas.drawBitmap(des.bank, bankxl, bankyl, p);
			}
			if (quickStart[otherChairID3] && upgradeState != UpgradeConst.BID) { // 摸牌阶段不显示已准备
				canvas.drawBitmap(des.readyImg, alreadyxl, alreadyyl, null);
			}
		}
		if (gamePlayerOther2 != null) {
			username = gamePlayerOther2.getUserName();
			name3 = gamePlayerOther2.getUserName();
			sex = gamePlayerOther2.getCbSex();
			if (gamePlayerOther2.getCbUserStatus() == Const.US_OFFLINE) {
				drawUserInfo(canvas, headxu, headyu, username, true, sex,
						gamePlayerOther2.getWFaceID());
			} else {
				drawUserInfo(canvas, headxu, headyu, username, false, sex,
						gamePlayerOther2.getWFaceID());
			}
			if (chairBanker == otherChairID2) {
				canvas.drawBitmap(des.bank, bankxu, bankyu, p);
			}
			if (quickStart[otherChairID2] && upgradeState != UpgradeConst.BID) { // 摸牌阶段不显示已准备
				canvas.drawBitmap(des.readyImg, alreadyxu, alreadyyu, null);
			}
		}
		if (gamePlayerOther1 != null) {
			username = gamePlayerOther1.getUserName();
			name2 = gamePlayerOther1.getUserName();
			sex = gamePlayerOther1.getCbSex();
			if (gamePlayerOther1.getCbUserStatus() == Const.US_OFFLINE) {
				drawUserInfo(canvas, headxr, headyr, username, true, sex,
						gamePlayerOther1.getWFaceID());
			} else {
				drawUserInfo(canvas, headxr, headyr, username, false, sex,
						gamePlayerOther1.getWFaceID());
			}
			if (chairBanker == otherChairID1) {
				canvas.drawBitmap(des.bank, bankxr, bankyr, p);
			}
			if (quickStart[otherChairID1] && upgradeState != UpgradeConst.BID) { // 摸牌阶段不显示已准备
				canvas.drawBitmap(des.readyImg, alreadyxr, alreadyyr, null);
			}
		}

		if (gamePlayerMySelf != null) {
			username = gamePlayerMySelf.getUserName();
			name1 = gamePlayerMySelf.getUserName();
			sex = gamePlayerMySelf.getCbSex();
			if (gamePlayerMySelf.getCbUserStatus() == Const.US_OFFLINE) {
				drawUserInfo(canvas, headxm, headym, username, true, sex,
						gamePlayerMySelf.getWFaceID());
			} else {
				drawUserInfo(canvas, headxm, headym, username, false, sex,
						gamePlayerMySelf.getWFaceID());
			}
			if (chairBanker == myChairID) {
				canvas.drawBitmap(des.bank, bankxm, bankym, p);
			}
			// Seeing the local chair ready also clears isSetwait, which hides the owner-wait text,
			// and isClock, which hides seat plays in paintGameArea until a timed phase sets it
			// again.
			if (quickStart[myChairID] && upgradeState != UpgradeConst.BID) { // 摸牌阶段不显示已准备
				isSetwait = false;
				canvas.drawBitmap(des.readyImg, alreadyxm, alreadyym, null);
				isClock = false;
			}
		}

	}

	/**
	 * In state 1 the face comes from headBitmap by headid and is rescaled on every call. Otherwise
	 * a stock head is picked by gender: girlsHead for 0 and 2, boysHead for 1, and none for other
	 * values. isOutLine picks the grey variant; callers pass it for user status 6. The name goes
	 * under the head and is shifted to end 2 px from the screen edge when it would overflow.
	 */
	public void drawUserInfo(Canvas canvas, int x, int y,
			String name, boolean isOutLine, int cbGender, int headid) {
		if (upgradeState != UpgradeConst.INITDATA) {
			if (cbGender == 0 || cbGender == 2) {
				if (isOutLine) {
					canvas.drawBitmap(des.girlsHeadHui, x, y, null);
				} else {
					canvas.drawBitmap(des.girlsHead, x, y, null);
				}
			} else if (cbGender == 1) {
				if (isOutLine) {
					canvas.drawBitmap(des.boysHeadHui, x, y, null);
				} else {
					canvas.drawBitmap(des.boysHead, x, y, null);
				}
			}

		} else {
			canvas.drawBitmap(Util.changeBitmapSize(Util.getHeadBitmap(
					des.headBitmap, headid), headSize, headSize), x, y, null);
		}
		Paint pHeadBg = new Paint();
		pHeadBg.setColor(Color.WHITE);
		Rect rect = new Rect();

		pHeadBg.getTextBounds(name, 0, name.length(), rect);
		int w = rect.width();
		int h = rect.height();
		
		if (x + w < BaseControl.windowsWidth) {
			canvas.drawText(name, x, headSize+y + h, pHeadBg);
		} else {
			canvas.drawText(name, BaseControl.windowsWidth - w - 2, headSize+ y + h,
					pHeadBg);
		}
	}

	@Override
	public void agree_start() {

		// Both branches send do_quick_start, but only after a finished game (gameState 4 with state
		// 5 or 6) is the local game state reset to 1. Phrase 2 then hides the ready buttons, which
		// drawButtonInfo shows only at 1.
		if (BaseControl.gameState == 4
				&& (upgradeState == UpgradeConst.SETOVER || upgradeState == UpgradeConst.REALOVER)) {
			super.agree_start();
			((NEThread) BaseControl.netThread).do_quick_start();
			bidfinish = false;
			isFlees = false;
			BaseControl.gameState = 1;
			doDraw();
		} else {
			super.agree_start();
			((NEThread) BaseControl.netThread).do_quick_start();
		}
		BaseControl.bytReadyShowPhrase = 2;
	}

	/**
	 * Shows the end-of-hand panel for 3 seconds while the state is SETOVER or a flee is flagged;
	 * with a flee, setScores is pointed at the m_setScores array. After 3 seconds it moves
	 * bytReadyShowPhrase from 0 to 1, which makes drawButtonInfo and touchUpEventPro offer ready
	 * and exit, and clears isScore. In any other state scoreInfoTime is zeroed, so the next hand
	 * starts a fresh 3 seconds.
	 */
	@Override
	protected void paintScore(Canvas canvas) {
		// The seat IDs are copied into locals for the rest of this draw.
		final byte myChairID = UpgradeSurfaceView.this.myChairID;
		final byte otherChairID1 = UpgradeSurfaceView.this.otherChairID1;
		final byte otherChairID2 = UpgradeSurfaceView.this.otherChairID2;
		final byte otherChairID3 = UpgradeSurfaceView.this.otherChairID3;
		if (isFlees) {// 有玩家逃跑
			setScores = m_setScores;
		}
		if (upgradeState == UpgradeConst.SETOVER || isFlees) { // 只要有逃跑和得分阶段都显示
			// 显示3秒
			if (scoreInfoTime == 0) {
				scoreInfoTime = System.currentTimeMillis();
			}
			nowTime = System.currentTimeMillis();
			if (nowTime - scoreInfoTime > 3000) {
				if (BaseControl.bytReadyShowPhrase == 0) {
					BaseControl.bytReadyShowPhrase = 1;
				}
				isScore = false;
			} else {
				if (!isFlees && isScore == true) {
					// 显示底牌
					for (int i = 0; i < 8; i++) {
						// Three 53s at the front of the buried cards end this draw before any card
						// or the score panel is drawn; the test runs on every pass of the loop.
						if (hidenCard[0] == 53 && hidenCard[1] == 53
								&& hidenCard[2] == 53) {
							return;
						}
						if (hidenCard[i] < 52) {
							Util.drawImage1(
									canvas,
									des.pkImages,
									pkWidth
											* (hidenCard[i] % 13),
									pkHeight
											* (hidenCard[i] / 13), pkWidth,
									pkHeight, fleepkx + pkWidth
											* i, fleepky);
						} else if (hidenCard[i] == 52) {
							canvas.drawBitmap(des.bJokerImage, fleepkx + pkWidth
									* i, fleepky, null);
						} else if (hidenCard[i] == 53) {
							canvas.drawBitmap(des.jokerImage,
									fleepkx + pkWidth * i, fleepky, null);
						}
					}
				}
				// Rows follow name0 to name3: left chair, local chair, right chair, opposite
				// chair.
				if (isScore == true) {// 显示分数面板。
					String Scores0 = Integer.toString(setScores[otherChairID3]);
					String Scores1 = Integer.toString(setScores[myChairID]);
					String Scores2 = Integer
							.toString(setScores[otherChairID1]);
					String Scores3 = Integer.toString(setScores[otherChairID2]);
					drawScoreMessage(canvas, name0, Scores0, name1, Scores1,
							name2, Scores2, name3, Scores3);
				}

			}

		} else {
			scoreInfoTime = 0;
		}
	}

	/**
	 * Lays out a centred title and two columns: names 30 px in, scores at strX. strX is the title
	 * width plus 40 px left of the panel's right edge, so scoreMsgX 200, width 400 and a 30 px
	 * title give 530. Rows are one title height plus 5 px apart. Each name loses its last
	 * character until it ends at least 5 px before strX.
	 */
	public void drawScoreMessage(Canvas canvas, String name0, String score0,
			String name1, String score1, String name2, String score2,
			String name3, String score3) {
		drawRoundHorizontal(canvas, des.score_bg_left, des.score_bg_right,
				des.score_bg_center, scoreMsgX, scoreMsgY, scoreMsgWidth);
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		String str = "结  算";
		Rect bounds = new Rect();// 文本矩形
		usernamePaint.getTextBounds(str, 0, str.length(), bounds);// 获取文本区域
		int width = bounds.width();
		int height = bounds.height();
		canvas.drawText(str, scoreMsgX + (scoreMsgWidth - width) / 2, scoreMsgY
				+ height + 10, p);
		int strY = scoreMsgY + 45;
		int strX = scoreMsgX + scoreMsgWidth - width - 40;
		canvas.drawText("用户名", scoreMsgX + 30, strY, p);
		canvas.drawText("得分", strX, strY, p);
		// 先画第一座

		strY += height + 5;
		// 用户名太长时截短到不遮挡得分
		Rect bounds1 = new Rect();
		p.getTextBounds(name0, 0, name0.length(), bounds1);
		while (bounds1.width() + scoreMsgX + 30 > strX - 5) {
			name0 = name0.substring(0, name0.length() - 1);
			p.getTextBounds(name0, 0, name0.length(), bounds1);
		}
		Rect bounds2 = new Rect();
		p.getTextBounds(name1, 0, name1.length(), bounds2);
		while (bounds2.width() + scoreMsgX + 30 > strX - 5) {
			name1 = name1.substring(0, name1.length() - 1);
			p.getTextBounds(name1, 0, name1.length(), bounds2);
		}
		Rect bounds3 = new Rect();
		p.getTextBounds(name2, 0, name2.length(), bounds3);
		while (bounds3.width() + scoreMsgX + 30 > strX - 5) {
			name2 = name2.substring(0, name2.length() - 1);
			p.getTextBounds(name2, 0, name2.length(), bounds3);
		}
		Rect bounds4 = new Rect();
		p.getTextBounds(name3, 0, name3.length(), bounds4);
		while (bounds4.width() + scoreMsgX + 30 > strX - 5) {
			name3 = name3.substring(0, name3.length() - 1);
			p.getTextBounds(name3, 0, name3.length(), bounds4);
		}
		canvas.drawText(name0, scoreMsgX + 30, strY, p);
		// 得分面板
		canvas.drawText(score0, strX, strY, p);
		// 第二座
		strY += height + 5;
		canvas.drawText(name1, scoreMsgX + 30, strY, p);
		canvas.drawText(score1, strX, strY, p);
		// 第三座
		strY += height + 5;
		canvas.drawText(name2, scoreMsgX + 30, strY, p);
		canvas.drawText(score2, strX, strY, p);
		// 第四座
		strY += height + 5;
		canvas.drawText(name3, scoreMsgX + 30, strY, p);
		canvas.drawText(score3, strX, strY, p);
	}

	/**
	 * Draws a panel from a left cap img1, a right cap img2 and a middle tile img3 across width; a
	 * null canvas draws nothing. When the gap between the caps is narrower than one tile, the caps
	 * are drawn side by side. Otherwise the caps go at both ends and gap / w3 tiles run from the
	 * left cap, and any leftover adds one tile flush against the right cap. With width 400, caps
	 * of 20 and a tile of 50, seven tiles cover 20 to 370 and the extra tile covers 330 to 380.
	 */
	public void drawRoundHorizontal(Canvas canvas, Bitmap img1, Bitmap img2,
			Bitmap img3, int x, int y, int width) {
		if (canvas != null) {
			int w1 = img1.getWidth();
			int w2 = img2.getWidth();
			int w3 = img3.getWidth();
			if (width - w1 - w2 < w3) {
				canvas.drawBitmap(img1, x, y, null);
				canvas.drawBitmap(img2, x + w1, y, null);
			} else if (width < (w1 + w2)) {
				canvas.drawBitmap(img1, x, y, null);
				canvas.drawBitmap(img2, x + width - w2, y, null);
			} else {
				canvas.drawBitmap(img1, x, y, null);
				canvas.drawBitmap(img2, x + width - w2, y, null);
				int wlast = width - w1 - w2;
				int n = (wlast) / w3;
				if (n > 0) {
					int m = ((wlast % w3) == 0) ? 0 : 1;// 是否画一座中间的
					if (m == 1) {// 画一座
						canvas.drawBitmap(img3, x + width - w2 - w3, y, null);
					}
					int i = x + w1;
					// 进入循环画
					for (int k = 0; k < n; k++) {
						canvas.drawBitmap(img3, i, y, null);
						i += w3;
					}
				}
			}
		}

	}

	/**
	 * Ready and exit appear only in phrase 1 with no flee and the score panel gone. The bury
	 * button appears only for the banker while hiding, and the play button only on the local
	 * chair's turn while playing. touchUpEventPro tests the same rectangles under the same
	 * conditions.
	 */
	private void drawButtonInfo(Canvas canvas) {
		if (!BaseControl.lookOn) {
			if (BaseControl.bytReadyShowPhrase == 1 && !isFlees && isScore != true) {
				// 准备中状态
				canvas.drawBitmap(des.button_ready, buttonX2, buttonY2, null);
				canvas.drawBitmap(des.button_exit, buttonX4, buttonY4, null);
			}
			if (upgradeState == UpgradeConst.HIDECARD && chairBanker == myChairID) {
				// 庄家埋底
				canvas.drawBitmap(des.button_maipai, button_centerX,
						button_centerY, null);
			}
			if (myChairID == canMoveChairID && upgradeState == UpgradeConst.OUTCARD) {
				canvas.drawBitmap(des.button_outcard, button_centerX,
						button_centerY, null);
			}
		}
	}

	/**
	 * On each draw, works out the time left in the current step, draws the clock of the chair
	 * whose turn it is, and acts once the step has expired. step_left is the step length plus its
	 * start minus now. That is 32 s from bidStartTime once dealing is done, the local chair's hide
	 * or play limit from stepStartTime, or 5 s or 10 s after a hand depending on whether
	 * nCurrentGame has reached m_nMinGames. Any other state returns without a clock.
	 */
	@Override
	protected void paintTimeInfo(Canvas canvas) {
		if (!BaseControl.lookOn) {
			drawButtonInfo(canvas);

		}
		// Lets callers restart the step clock from the next draw.
		if (bstepStartTime == true) {
			stepStartTime = System.currentTimeMillis();
			bstepStartTime = false;
		}

		nowTime = System.currentTimeMillis();
		long step_left = 0;
		if ((upgradeState == UpgradeConst.BID) && (bidfinish)) {
			step_left = 32 * 1000 + bidStartTime - nowTime;
			isClock = true;
		} else if ((upgradeState == UpgradeConst.HIDECARD) && (canMoveChairID == myChairID)) {
			step_left = (wSecAutoHideCards[myChairID] * 1000) + stepStartTime
					- nowTime;
		} else if ((upgradeState == UpgradeConst.HIDECARD) && (canMoveChairID != myChairID)) {
			step_left = (wSecAutoHideCards[myChairID] * 1000) + stepStartTime
					- nowTime;
			isClock = true;
		} else if (upgradeState == UpgradeConst.OUTCARD) {
			step_left = (wSecAutoOutCards[myChairID] * 1000) + stepStartTime
					- nowTime;
			isClock = true;
		} else if ((upgradeState == UpgradeConst.SETOVER) && (nCurrentGame < BaseControl.m_nMinGames)) {
			step_left = 5000 + stepStartTime - nowTime;
			canMoveChairID = myChairID;
		} else if ((upgradeState == UpgradeConst.SETOVER) && (nCurrentGame >= BaseControl.m_nMinGames)) {
			step_left = 1000 * 10 + stepStartTime - nowTime;
			canMoveChairID = myChairID;
		} else {
			// 不处于计时的状态下直接退出
			return;
		}
		// Seconds truncate toward zero, so 31500 ms shows 31 and -200 ms still shows 0. s turns
		// negative only once a full second has passed, which stops the clock and, in phrase 1,
		// runs agree_start. The expiry actions below test step_left itself, so they start at the
		// first negative millisecond.
		int s = (int) (step_left / 1000 % 60);
		if (s < 0) {
			s = 0;
			isClock = false;
			if (BaseControl.bytReadyShowPhrase == 1) {
				agree_start();
			}
		}
		if (canMoveChairID == otherChairID3) {
			drawCounter(canvas, counterxl, counteryl, s);
		}
		if (canMoveChairID == otherChairID2) {
			drawCounter(canvas, counterxu, counteryu, s);
		}

		if (canMoveChairID == otherChairID1) {
			drawCounter(canvas, counterxr, counteryr, s);
		}
		// showTime counts draws on the local turn. After more than three during play, showPre is
		// cleared so seat plays are drawn again.
		if (canMoveChairID == myChairID) {
			showTime++;
			if (upgradeState == UpgradeConst.OUTCARD && showTime > 3) {
				showPre = false;
			}
			if (upgradeState != UpgradeConst.SETOVER && upgradeState != UpgradeConst.BID) {
				drawCounter(canvas, counterxm, counterym, s);
			}
		}
		if (upgradeState == UpgradeConst.SETOVER && isClock) {
			drawCounter(canvas, counterxm, counterym, s);

		}
		if (upgradeState == UpgradeConst.BID && (!isScore)) {
			drawCounter(canvas, counterxm, counterym, s);
			isClock = true;
		}
		// 超时处理
		if (BaseControl.lookOn == false && upgradeState != UpgradeConst.REALOVER
				&& upgradeState != -1 && step_left < 0) {

			// Only players act on expiry, and only in a live state. Each branch runs on every draw
			// that finds the step expired unless it guards itself, as the bidding branch does with
			// finish.
			if (upgradeState == UpgradeConst.SETOVER) {
				// 准备阶段超时
				((NEThread) BaseControl.netThread).do_quick_start();

			} else if (upgradeState == UpgradeConst.BID) {
				// 发出摸牌完成的信息
				if (finish) {
					((NEThread) BaseControl.netThread).do_bid_finished();
					finish = false;
				}
			} else if (canMoveChairID == myChairID) {
				if (upgradeState == UpgradeConst.HIDECARD) { // 埋底阶段
					if (chairBanker == myChairID) {
						int nselectIndex = 0;
						for (int i = 0; i < holdCardLen; i++) {
							if (pkSelected[i] == true) {
								nselectIndex++;
							}
						}
						if (nselectIndex != 8) {
							// 选中的不是8张时自动埋最后8张
							pkSelected = new boolean[33];
							// With 33 cards in hand this buries indexes 25 to 32.
							for (int i = 0; i < 8; i++) {
								hideCards[i] = holdCard[holdCardLen - 8 + i];
								pkSelected[holdCardLen - 8 + i] = true;
							}

						}
						tryHideCard();
					}
				} else if (upgradeState == UpgradeConst.OUTCARD) { // 出牌阶段

					// The warning appears below the limit and returnRoom runs at or above it;
					// do_time_out is sent in both cases.
					if (nTimeOutCounts[myChairID] < nMaxTimeOut) {
						StringBuffer stringBuffer = new StringBuffer();
						stringBuffer.append("!!!超时未出牌警告!!!\n");
						stringBuffer
								.append("注意：您超时未出牌，系统将尽量帮你出牌，现在是第[");
						stringBuffer.append((nTimeOutCounts[myChairID] + 1));
						stringBuffer.append("]次。如果超过");
						stringBuffer.append(nMaxTimeOut);
						stringBuffer.append("次（每回合），程序将退出并记作“逃跑”！");
						showMsg(stringBuffer.toString());

					}
					if (nTimeOutCounts[myChairID] >= nMaxTimeOut) {
						// 超过最大超时数，自动退出房间
						returnRoom();
					}

					((NEThread) BaseControl.netThread).do_time_out();
					byte buf[] = new byte[holdCardLen];
					int nIndex = 0;
					for (int i = 0; i < holdCardLen; i++) {
						if (pkSelected[i] == true) {
							buf[nIndex] = holdCard[i];
							nIndex++;
						}
					}
					byte newbuf[] = new byte[nIndex];
					System.arraycopy(buf, 0, newbuf, 0, nIndex);
					if (chairLeader == myChairID) {// 首出牌
						// A lead with nothing selected, or with mixed types, is replaced by the
						// last card in the hand alone.
						if ((nIndex <= 0)
								|| !UpgradeLogic.isSameClass(newbuf)) {
							// 如果超时自动出单张
							pkSelected = new boolean[33];
							pkSelected[holdCardLen - 1] = true;
						}
						tryOutCard();
					} else {
						// 跟牌
						timeOut = true;
						// If the player's own selection fails the silent check, autoOutCard builds
						// a follow instead.
						if (!canOutCard(newbuf)) {
							autoOutCard();
						}
					}
				}
			}
		}
	}

	/**
	 * Chooses and plays a follow after a timeout. temp0 holds the hand's cards of the led type in
	 * hand order, and buf must end up exactly as long as the lead. If temp0 is no longer than the
	 * lead, all of it is played and the rest comes from the end of the hand: with 4 cards led and
	 * 2 of the type held, both are selected and the last two other cards fill the play. Otherwise
	 * tractors and then pairs are matched against the lead, and the remainder is taken from the
	 * end of what is left of temp0.
	 */
	private void autoOutCard() { // 超时自动选牌跟牌
		timeOut = false;
		pkSelected = new boolean[33]; // 清空选择项
		byte ct = showCardT, temp0[] = getSameCard(ct);
		byte buf[] = new byte[showCardLen[chairLeader]]; // 打出的牌
		byte st = showSuitT;
		int nOrgLen = 0;
		byte temp[] = new byte[showCardLen[chairLeader]]; // 首家出的牌
		System.arraycopy(showCard[chairLeader], 0, temp, 0,
				showCardLen[chairLeader]);
		if (temp0.length <= showCardLen[chairLeader]) {
			System.arraycopy(temp0, 0, buf, 0, temp0.length);
			nOrgLen = showCardLen[chairLeader] - temp0.length;// 剩余张数
			// 当前有此花色的牌小于出牌张数要随机抓此花色牌，先筛选出原有同花色牌先
			int n = 0;
			for (int i = 0; i < holdCardLen; i++) {
				// Both scans run in hand order, so one pointer into temp0 is enough to mark its
				// cards.
				if (n < temp0.length && temp0[n] == holdCard[i]) {
					pkSelected[i] = true;
					n++;
				}
			}
			byte[] temp1 = new byte[nOrgLen];
			n = nOrgLen - 1;
			// Filling backward from the hand's end writes temp1 from back to front, which keeps
			// hand order.
			for (int i = holdCardLen - 1; i >= 0; i--) {
				if (!pkSelected[i] && n >= 0) {
					temp1[n] = holdCard[i];
					pkSelected[i] = true;
					n--;
				}
			}// 补足出牌张数
			System.arraycopy(temp1, 0, buf, temp0.length, temp1.length);
		} else {
			int fp = 0;
			int fp1 = 0;
			int l = 0, leng = 0;
			// 先筛选
			int n = 0;
			if ((st & UpgradeConst.SUITDBLTRACTOR) != 0) { // 有拖拉机，考虑拖拉机
				// Each tractor left in the lead is answered by a hand tractor cut to the lead's
				// length, and both are removed. Position and length are read from UpgradeLogic.fp
				// and UpgradeLogic.leng right after the call that found them. Without a hand
				// tractor, the lead's pairs are answered by hand pairs, and running out of pairs
				// ends all tractor matching.
				tractor: while (UpgradeLogic.tryDlbTrac(temp, 255)) {
					l = UpgradeLogic.leng;
					fp1 = UpgradeLogic.fp;
					if (UpgradeLogic.tryDlbTrac(temp0, 255)) {
						leng = UpgradeLogic.leng;
						fp = UpgradeLogic.fp;
						if (leng <= l) {// 拖拉机对数小于出牌要求
							temp = UpgradeLogic.removeArray(temp, fp1, leng * 2);
							System.arraycopy(temp0, fp, buf, n, leng * 2);
							n += leng * 2;
							temp0 = UpgradeLogic.removeArray(temp0, fp,
									leng * 2);
						} else {
							temp = UpgradeLogic.removeArray(temp, fp1, l * 2);
							System.arraycopy(temp0, fp, buf, n, l * 2);
							n += l * 2;
							temp0 = UpgradeLogic.removeArray(temp0, fp, l * 2);
						}
					} else {
						while (UpgradeLogic.tryDlb(temp)) { // 出对子，考虑出对子
							fp1 = UpgradeLogic.fp;
							if (UpgradeLogic.tryDlb(temp0)) {
								temp = UpgradeLogic.removeArray(temp, fp1, 2);
								fp = UpgradeLogic.fp;
								System.arraycopy(temp0, fp, buf, n, 2);
								n += 2;
								temp0 = UpgradeLogic.removeArray(temp0, fp, 2);
							} else {
								break tractor;
							}
						}
					}
				}

			}
			if ((st & UpgradeConst.SUITDOUBLE) != 0) { // 考虑出对牌
				while (UpgradeLogic.tryDlb(temp)) {
					fp1 = UpgradeLogic.fp;
					if (UpgradeLogic.tryDlb(temp0)) {
						temp = UpgradeLogic.removeArray(temp, fp1, 2);
						fp = UpgradeLogic.fp;
						System.arraycopy(temp0, fp, buf, n, 2);
						n += 2;
						temp0 = UpgradeLogic.removeArray(temp0, fp, 2);

					} else {
						break;
					}
				}
			}

			// What the lead still needs after tractors and pairs, filled from the end of temp0.
			nOrgLen = showCardLen[chairLeader] - n;
			if (nOrgLen > 0) {
				// 剩余张数从同花色牌的末尾补足
				byte[] temp1 = new byte[nOrgLen];
				for (int i = 0; i < nOrgLen; i++) {
					temp1[i] = temp0[temp0.length - 1 - i];
				}
				System.arraycopy(temp1, 0, buf, n, nOrgLen);
			}
			// The pointer j below advances only when buf[j] equals the next hand card, so buf must
			// be in the hand's order for every card to be selected.
			UpgradeLogic.sortCard(buf, (byte) ((cvBank - 1) % 13), ctBank,
					buf.length);
			int j = 0;
			for (int i = 0; i < holdCardLen; i++) {
				if (j < buf.length && buf[j] == holdCard[i]) {
					pkSelected[i] = true;
					j++;
				}
			}
		}
		// timeOut was cleared at the start, so a rejection here shows its message.
		canOutCard(buf);
	}

	/**
	 * Plays the selected cards. A leader's cards must all be one class and are sent with a 3-byte
	 * header (suit type, card type of the first card, count) followed by the cards. A follower's
	 * go through canOutCard, which builds its own buffer. With nothing selected only a prompt
	 * appears.
	 */
	private void tryOutCard() {// 出选中的牌
		int nHandID = 0;

		for (int i = 0; i < holdCardLen; i++) {
			if (pkSelected[i] == true) {
				nHandID++;
			}
		}
		if (nHandID >= 1)
		{
			sendCard = new byte[nHandID];
			sendCardTmp = new byte[nHandID];
			// 组装好
			byte buf[] = new byte[nHandID + 3];
			int nIndex = 0;
			for (int i = 0; i < holdCardLen; i++) {
				if (pkSelected[i] == true) {
					sendCard[nIndex] = sendCardTmp[nIndex] = holdCard[i];
					nIndex++;
				}
			}// for
			if (myChairID == chairLeader) {
				if (!UpgradeLogic.isSameClass(sendCardTmp)) {
					showMsg("必须出相同花色的牌或同是主牌!");
					return;
				}
				buf[1] = UpgradeLogic.getCardType(sendCardTmp[0]);
				buf[0] = UpgradeLogic.getSuitType(sendCardTmp);
				buf[2] = (byte) nHandID;
				System.arraycopy(sendCard, 0, buf, 3, nHandID);
				((NEThread) BaseControl.netThread).do_out_card(buf);
				// Runs after sending and uses the still-set pkSelected to remove the played cards
				// from the hand.
				confirmOutCard(sendCard);
				BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.outcard,false);
			} else {
				canOutCard(sendCard);
			}
		} else {
			showMsg("请选择要出的牌。");
		}
	}

	/**
	 * Buries the selection only when the banker has exactly eight cards chosen while hiding, and
	 * updates the local hand before do_hide. getHideCardLen in the condition is what fills
	 * hideCards, so it has to run before the send.
	 */
	private void tryHideCard() {// 庄家埋底牌
		if (getHideCardLen() == 8 && upgradeState == UpgradeConst.HIDECARD
				&& chairBanker == myChairID && !BaseControl.lookOn) {
			confirmHideCard(hideCards);
			((NEThread) BaseControl.netThread).do_hide(hideCards);
		} else if (getHideCardLen() != 8 && upgradeState == UpgradeConst.HIDECARD
				&& chairBanker == myChairID && !BaseControl.lookOn) {
			showMsg("选择的牌数不对！");
		}
	}

	/**
	 * Counts selected cards while copying them in hand order into the 8-slot hideCards. On finding
	 * a ninth it returns 9 at once, so hideCards is never written past its end and the caller
	 * still sees a count other than 8; with 10 selected it returns 9.
	 */
	private byte getHideCardLen() {
		byte len = 0;
		for (int i = 0; i < pkSelected.length; i++) {
			if (pkSelected[i]) {
				if (len > 7) {
					len++;
					return len;
				}
				hideCards[len] = holdCard[i];
				len++;
			}
		}
		return len;
	}

	/**
	 * Draws the clock and then the seconds as two cells of the 10-cell digit strip, to the right
	 * of the clock and centred on its height. 7 becomes "07" and draws cells 0 and 7.
	 */
	public void drawCounter(Canvas canvas, int x, int y, int second) {

		canvas.drawBitmap(des.clockBitmap, x, y, null);
		String stri = Integer.toString(second);
		if (stri.length() < 2) {
			stri = "0" + stri;
		}
		for (int i = 0; i < stri.length(); i++) {
			Util.drawImage1(canvas, des.timenumberBitmap, (stri.charAt(i)  -'0')* numberWidth, 0, numberWidth,
					numberHeight, x + clockSize + 2 + i
							* numberWidth, y + (clockSize - numberHeight) / 2);
		}

	}

	/**
	 * Pads the score to three digits and draws them left to right from the digit strip: 5 becomes
	 * 005 and 42 becomes 042, while 120 is drawn unchanged.
	 */
	public void drawscore(Canvas canvas, int x, int y, int score) {
		String str_score = Integer.toString(score);
		if (str_score.length() < 2) {
			str_score = "00" + str_score;
		} else if (str_score.length() < 3) {
			str_score = "0" + str_score;
		}
		for (int i = 0; i < str_score.length(); i++) {
			Util.drawImage1(canvas, des.timenumberBitmap,
					  (str_score.charAt(i) -'0') * numberWidth, 0, numberWidth,
					numberHeight, x + i * numberWidth, y);
		}
	}

	/**
	 * Sets gameState to 4, the value agree_start checks before resetting after a finished game. It
	 * refreshes ready flags and caches the four names for the score panel in paintHeadImage's seat
	 * order.
	 */
	@Override
	public void startGame() {
		BaseControl.gameState = 4;
		gameOverReason = 0;
		updateGamePlayer();
		nowTime = System.currentTimeMillis();
		focusIndex = 0;
		if (gamePlayerMySelf != null) {
			name1 = gamePlayerMySelf.getUserName();
		}
		if (gamePlayerOther1 != null) {
			name2 = gamePlayerOther1.getUserName();
		}
		if (gamePlayerOther2 != null) {
			name3 = gamePlayerOther2.getUserName();
		}
		if (gamePlayerOther3 != null) {
			name0 = gamePlayerOther3.getUserName();
		}
		System.gc();
	}

	protected void resetButtons() {
		if ((BaseControl.lookOn || BaseControl.gameState != 0 && BaseControl.gameState != 2)
				&& !BaseControl.lookOn && BaseControl.gameState != 3
				&& BaseControl.gameState != 1 && !BaseControl.lookOn) {
			byte gameState = BaseControl.gameState;
		}
	}

	/**
	 * canMoveChairID decides whose clock is drawn, whether the play button shows, and whether
	 * expiry actions run for the local chair.
	 */
	public void setMoveChairID(byte chairID) {
		canMoveChairID = chairID;
		if (!BaseControl.lookOn) {
			resetButtons();
		}
	}

	/**
	 * Returns null when the chair is empty in the local table's desk.
	 */
	public String getName(byte chairID) {
		Desk mDesk = BaseControl.netThread.getDeskinfo(BaseControl.playerMyself
				.getWTableID());
		if (mDesk.isExistGamePlayer(chairID))
			return mDesk.getPlayer(chairID).getUserName();
		return null;
	}

	/**
	 * Must come before setHoldecard, which sizes holdCard and the dealing array from holdCardLen.
	 */
	public void setHoldCardLen(byte handCardCount) {
		holdCardLen = handCardCount;
	}

	private volatile Timer timer;

	/**
	 * Outside an unfinished bid, the hand is copied straight from buf at index. During dealing,
	 * holdCard stays a fresh zeroed array while a one-shot TimerTask reveals buf[index] to
	 * buf[index + 24] into holdCardBid one per second. It sorts after each card using
	 * UpgradeConst.CTSPADE and sets bidfinish once the 25th card's second has passed. buf must
	 * hold 25 cards from index.
	 */
	public void setHoldecard(final byte[] buf, final int index) {

		holdCard = new byte[holdCardLen];
		if (upgradeState == UpgradeConst.BID && !bidfinish) {
			// Only one dealing timer is created per deal; clearGame cancels it and sets timer back
			// to null so the next deal can start a new one. The deal stops once it is cleared or
			// the view is no longer the game's.
			if (timer == null) {
				timer = new Timer();
				final Timer dealing = timer;
				timer.schedule(new TimerTask() {
					@Override
					public synchronized void run() {
						// Filled with INVALID (-1); paintGameArea treats holdCardBid[0] ==
						// INVALID as nothing dealt yet.
						holdCardBid = new byte[holdCardLen];
						for (int t = 0; t < holdCardLen; t++) {
							holdCardBid[t] = UpgradeConst.INVALID;
						}

						for (int i = 0; i < 25 && timer == dealing
								&& BaseControl.mGameSurfaceView == UpgradeSurfaceView.this; i++) {
							holdCardBidLen = (byte) (i + 1);
							holdCardBid[i] = buf[index + i];
							UpgradeLogic
									.sortCard(holdCardBid, (byte) ((cvBank - 1) % 13), UpgradeConst.CTSPADE, holdCardLen);
							try {
								doDraw();// 每隔一秒绘制一张牌
								Thread.sleep(1 * 1000);
								if (i >= 24) {
									bidfinish = true;
								}
							} catch (InterruptedException e) {
							}
						}
					}
				}, 0);

			}
		} else {
			System.arraycopy(buf, index, holdCard, 0, holdCardLen);
		}
	}

	public void setPreShowCard(int tmpChairID, byte[] buf, int index,
			byte tmpShowCardLen) {
		System.arraycopy(buf, index, preShowCard[tmpChairID], 0, tmpShowCardLen);
	}

	/**
	 * Copies tmpShowCardLen cards from buf at index into the chair's 25-slot row and leaves
	 * showCardLen for the caller to set. A count over 25 makes arraycopy throw.
	 */
	public void setShowCard(int tmpChairID, byte[] buf, int index,
			byte tmpShowCardLen) {
		System.arraycopy(buf, index, showCard[tmpChairID], 0, tmpShowCardLen);
	}

	/**
	 * Copies the cards into a new array sized to the count and redraws. paintScoresCard draws
	 * scoresCardLen cards, which this method does not change.
	 */
	public void setScoresCard(byte[] buf, int index,
			byte tmpScoresCardLen) {
		scoresCard = new byte[tmpScoresCardLen];
		System.arraycopy(buf, index, scoresCard, 0, tmpScoresCardLen);
		doDraw();
	}

	/**
	 * Shows the fixed failed-throw notice and keeps the returned cards in failCard.
	 */
	public void setFailCard(byte[] buf, int index,
			byte tmpFailCardLen) {
		showMsg("甩牌失败，扣一分。");
		failCard = new byte[tmpFailCardLen];
		System.arraycopy(buf, index, failCard, 0, tmpFailCardLen);
	}

	/**
	 * Reacts to a new upgradeState. Entering bidding sorts the hand, restarts bidStartTime only on
	 * a real change from upgradePrevState, and stops there for observers. Entering hiding re-arms
	 * finish; for the banker it also sorts hand and buried cards by ctBank and preselects the
	 * buried cards in the hand. When play reaches the local chair as a follower, a follow is
	 * preselected, and the whole hand is played when it matches the lead's count. State -1 or
	 * REALOVER clears the seat plays.
	 */
	public void sceneChanged() {
		timeOut = false;
		showPre = false;
		m_boption = true;
		if (upgradeState == UpgradeConst.BID) { // 摸牌叫牌阶段
			BaseControl.bytReadyShowPhrase = 2;
			UpgradeLogic.sortCard(holdCard, (byte) ((cvBank - 1) % 13), UpgradeConst.CTSPADE,
					holdCardLen);
			if (upgradePrevState != upgradeState) {
				bidStartTime = System.currentTimeMillis();// 叫牌开始时间
			}
			if (BaseControl.lookOn) {
				return;
			}
		}
		if (upgradeState == UpgradeConst.HIDECARD) {// 埋底阶段
			finish = true;
			if (chairBanker == myChairID) {
				UpgradeLogic.sortCard(holdCard, (byte) ((cvBank - 1) % 13), ctBank,
						holdCardLen);
				UpgradeLogic.sortCard(hidenCard, (byte) (( cvBank - 1) % 13),
						ctBank, 8);
				int j = 0;
				if (!BaseControl.lookOn) {
					// 预先选中底牌
					for (int i = 0; i < holdCardLen; i++) {
						// j <= 7 stops once all 8 buried cards are matched. Both arrays were
						// sorted the same way just above, so one pass finds them.
						if (j <= 7 && hidenCard[j] == holdCard[i]) {
							pkSelected[i] = true;
							j++;
						}
					}
					showMsg("请埋底牌！");
				}
			} else {
				showMsg("等待庄家埋底牌！");
			}
		}
		if (upgradeState == UpgradeConst.OUTCARD && !BaseControl.lookOn) { // 开始出牌阶段
			if (canMoveChairID == myChairID && (myChairID != chairLeader)) {
				autoSelected();

				if (showCardLen[chairLeader] == holdCardLen) {// 剩余手牌正好等于要出的张数，直接出
					canOutCard(holdCard);
				}
			}
		}
		if (upgradeState == -1 || upgradeState == UpgradeConst.REALOVER) {
			showCardLen = new byte[4];
		}
	}

	/**
	 * Greyed suit row from the left: spade, heart, club, diamond, each bidcolorWidth wide.
	 * drawBidCards and touchUpEventPro use the same slots.
	 */
	public void drawBidCardsBG(Canvas canvas) {
		canvas.drawBitmap(
				des.biddiamondhui,
				bidcolorx + bidcolorWidth + bidcolorWidth + bidcolorWidth,
				bidcolory, null);
		canvas.drawBitmap(des.bidclubhui, bidcolorx + bidcolorWidth + bidcolorWidth,
				bidcolory, null);
		canvas.drawBitmap(des.bidhearthui, bidcolorx + bidcolorWidth, bidcolory, null);
		canvas.drawBitmap(des.bidspadehui, bidcolorx, bidcolory, null);

	}

	/**
	 * Two fixed lines under the top play area, the second one text height plus 10 px lower.
	 */
	public void drawSetWaitingCards(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(COLOR);
		p.setTextSize(14);
		Typeface font = Typeface.create("黑体", Typeface.BOLD);
		p.setTypeface(font);
		Rect bounds = new Rect();// 文本矩形
		String outcard = "正在发牌过程中...";
		p.getTextBounds(outcard, 0, outcard.length(), bounds);// 获取文本区域
		int height = bounds.height();
		canvas.drawText(outcard, WaitingCardsX, WaitingCardsY + height, p);
		outcard = "您可以选择您要叫牌的花色。";
		canvas.drawText(outcard, WaitingCardsX, WaitingCardsY + height + height
				+ 10, p);

	}

	/**
	 * index selects the suit slot, placed 3 - index widths from x: 0 is diamond in the rightmost
	 * slot and 3 is spade at x. Other values draw nothing.
	 */
	public void drawBidCards(Canvas canvas, int x, int y, int index,
			boolean isSelected) {
		switch (index) {

		case 0: // 方块
			if (!isSelected) {
				canvas.drawBitmap(des.biddiamond, bidcolorWidth * 3 + x, y,
						null);
			} else {
				canvas.drawBitmap(des.biddiamond_select, bidcolorWidth * 3 + x,
						y, null);
			}
			break;
		case 1: // 梅花
			if (!isSelected) {
				canvas.drawBitmap(des.bidclub, bidcolorWidth * 2 + x, y, null);
			} else {
				canvas.drawBitmap(des.bidclub_select, bidcolorWidth * 2 + x, y,
						null);
			}
			break;
		case 2: // 红桃
			if (!isSelected) {
				canvas.drawBitmap(des.bidheart, bidcolorWidth + x, y, null);
			} else {
				canvas.drawBitmap(des.bidheart_select, bidcolorWidth + x, y,
						null);
			}
			break;
		case 3: // 黑桃
			if (!isSelected) {
				canvas.drawBitmap(des.bidspade, x, y, null);
			} else {
				canvas.drawBitmap(des.bidspade_select, x, y, null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the greyed row, the dealing hint while no menu or dialog is up and dealing is
	 * unfinished, then a live button over each suit that canBid allows.
	 */
	public void bidmenuWood(Canvas canvas) {

		drawBidCardsBG(canvas);
		if (!isMenu && !isUserInfo && !isSound && !operatingInstructions && !requestExit && !isQuit && !bidfinish) {
			drawSetWaitingCards(canvas);
		}
		if (upgradeState == UpgradeConst.BID) {
			if (canBid(UpgradeConst.CTSPADE)) {
				drawBidCards(canvas, bidcolorx, bidcolory, 3,
						this.bidIndex_select[0]);
			}
			if (canBid(UpgradeConst.CTHEART)) {
				drawBidCards(canvas, bidcolorx, bidcolory, 2,
						this.bidIndex_select[1]);
			}

			if (canBid(UpgradeConst.CTCLUB)) {
				drawBidCards(canvas, bidcolorx, bidcolory, 1,
						this.bidIndex_select[2]);
			}
			if (canBid(UpgradeConst.CTDIAMOND)) {
				drawBidCards(canvas, bidcolorx, bidcolory, 0,
						this.bidIndex_select[3]);
			}
		}
	}

	/**
	 * Each bid sends the count of level cards held in the suit and the first of them; getBidCards
	 * refills bidCards for that suit just before the send.
	 */
	private void bidDiamond() { // 方块
		byte nsize = (byte) getBidCards(UpgradeConst.CTDIAMOND);
		((NEThread) BaseControl.netThread).do_bid(nsize, bidCards[0]);
	}

	private void bidClub() { // 梅花
		byte nsize = (byte) getBidCards(UpgradeConst.CTCLUB);
		((NEThread) BaseControl.netThread).do_bid(nsize, bidCards[0]);
	}

	private void bidHeart() { // 红桃
		byte nsize = (byte) getBidCards(UpgradeConst.CTHEART);
		((NEThread) BaseControl.netThread).do_bid(nsize, bidCards[0]);
	}

	private void bidSpade() { // 黑桃
		byte nsize = (byte) getBidCards(UpgradeConst.CTSPADE);
		((NEThread) BaseControl.netThread).do_bid(nsize, bidCards[0]);
	}

	// 能否叫该花色
	public boolean canBid(byte ct) {
		// Bidding rules: outside BID, or with no level cards in the suit, no; with no bid yet
		// (ctBank -1), yes. The current bidder may only reinforce its own suit with more cards.
		// Others may outbid with more cards, or match the count only when their chair comes no
		// later than the bidder's in chairBidSeq and ct is the suit recorded for them in ctBidSeq.
		// A chair missing from chairBidSeq cannot match.
		int nsize = getBidCards(ct);
		if (upgradeState != UpgradeConst.BID) {
			return false;
		}
		if (nsize == 0) {
			return false;
		}
		if (ctBank == -1) {
			return true;
		}
		if (chairBid == myChairID) {
			if (ct != ctBank) {
				return false;
			} else if (!(nsize > nBidCard)) {
				return false;
			}
		} else {
			if (nsize > nBidCard) {
				return true;
			} else if (nsize == nBidCard) {
				byte preBid = (byte) 0xFF;
				byte curBid = (byte) 0xFF;
				for (byte i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
					if (chairBidSeq[i] == chairBid)
						preBid = i;
					if (chairBidSeq[i] == myChairID)
						curBid = i;
				}
				if (curBid == (byte) 0xFF) {
					return false;
				}
				if (curBid <= preBid && ct == ctBidSeq[curBid]) {
					return true;
				}
				return false;
			}
			return false;
		}

		return true;
	}

	// 发牌，返回在摸牌中手里拥有的某花色级牌数
	public int getBidCards(byte ct) {
		// Counts hand cards of suit ct at rank column (cvBank - 1) % 13 and stores them in a fresh
		// two-slot bidCards; with cvBank 2 that is column 1. It counts only during bidding with a
		// 25-slot holdCardBid, and returns 0 otherwise.
		bidCards = new byte[2];
		int nGET = 0;
		if ((upgradeState == UpgradeConst.BID && holdCardBid.length == 25)) {
			// 发牌进行中
			for (int i = 0; i < holdCardLen; i++) {
				if ((UpgradeLogic.getType(holdCard[i]) == ct)
						&& (holdCard[i] % 13 == ( cvBank- 1)% 13)) {
					bidCards[nGET] = holdCard[i];
					nGET++;
				}
			}
		}
		return nGET;
	}

	/**
	 * Preselects a follow for the local chair without sending it. If the focus card is off-type
	 * while the hand holds the led type, focusIndex moves to the last card of that type. When the
	 * hand holds no more of the type than the lead, all of them are selected and the rest is left
	 * to the player. Otherwise tractors and then pairs are matched as in autoOutCard, without
	 * filling the remainder.
	 */
	private void autoSelected() { // 自动选中跟牌，不发送消息
		byte ct = showCardT, temp0[] = getSameCard(ct);
		byte buf[] = new byte[showCardLen[chairLeader]];
		byte st = showSuitT;
		byte temp[] = new byte[showCardLen[chairLeader]];
		System.arraycopy(showCard[chairLeader], 0, temp, 0,
				showCardLen[chairLeader]);
		if (temp0.length > 0 && UpgradeLogic.getCardType(holdCard[focusIndex]) != ct) {
			// 有同花色时不能垫牌。
			for (int i = holdCardLen - 1; i >= 0; i--) {
				if (UpgradeLogic.getCardType(holdCard[i]) == ct) {
					focusIndex = i;
					break;
				}
			}
		}
		if (temp0.length <= showCardLen[chairLeader]) {
			int k = 0;
			for (int i = 0; i < holdCardLen; i++) {
				if (k < temp0.length && temp0[k] == holdCard[i]) {
					pkSelected[i] = true;
					k++;
				}
			}
			return;
		}
		int fp = 0;
		int fp1 = 0;
		int l = 0, leng = 0;
		// 先筛选
		int n = 0;
		if ((st & UpgradeConst.SUITDBLTRACTOR) != 0) { // 有拖拉机，考虑拖拉机
			while (UpgradeLogic.tryDlbTrac(temp, 255)) {
				l = UpgradeLogic.leng;
				fp1 = UpgradeLogic.fp;
				if (!UpgradeLogic.tryDlbTrac(temp0, 255)) {
					while (UpgradeLogic.tryDlb(temp)) {// 出对子，考虑出对子
						fp1 = UpgradeLogic.fp;
						if (UpgradeLogic.tryDlb(temp0)) {
							temp = UpgradeLogic.removeArray(temp, fp1, 2);
							fp = UpgradeLogic.fp;
							System.arraycopy(temp0, fp, buf, n, 2);
							n += 2;
							temp0 = UpgradeLogic.removeArray(temp0, fp, 2);
						} else {
							return;
						}
					}
				} else {
					leng = UpgradeLogic.leng;
					fp = UpgradeLogic.fp;
					if (leng <= l) {// 拖拉机对数小于出牌要求
						temp = UpgradeLogic.removeArray(temp, fp1, leng * 2);
						System.arraycopy(temp0, fp, buf, n, leng * 2);
						n += leng * 2;
						temp0 = UpgradeLogic.removeArray(temp0, fp, leng * 2);
					} else {
						temp = UpgradeLogic.removeArray(temp, fp1, l * 2);
						System.arraycopy(temp0, fp, buf, n, l * 2);
						n += l * 2;
						temp0 = UpgradeLogic.removeArray(temp0, fp, l * 2);
					}
				}
			}
		}
		if ((st & UpgradeConst.SUITDOUBLE) != 0) { // 考虑出对牌

			while (UpgradeLogic.tryDlb(temp)) {
				fp1 = UpgradeLogic.fp;
				byte dbl[] = new byte[2];
				if (UpgradeLogic.tryDlb(temp0)) {
					temp = UpgradeLogic.removeArray(temp, fp1, 2);
					fp = UpgradeLogic.fp;
					System.arraycopy(temp0, fp, dbl, 0, 2);
					temp0 = UpgradeLogic.removeArray(temp0, fp, 2);
					// 首家的对子已配完而手里还有对子时，这一对不再选中
					if (!UpgradeLogic.tryDlb(temp) && UpgradeLogic.tryDlb(temp0)) {
						break;
					}
					System.arraycopy(dbl, 0, buf, n, 2);
					n += 2;
				} else {
					break;
				}
			}
		}

		// Only the first n slots of buf are sorted and matched.
		UpgradeLogic.sortCard(buf, (byte) (( cvBank- 1)% 13), ctBank, n);
		int j = 0;
		for (int i = 0; i < holdCardLen; i++) {
			if (j < n && buf[j] == holdCard[i]) {
				pkSelected[i] = true;
				j++;
			}
		}

	}

	/**
	 * Checks a follow against the lead, sends it if legal and returns whether it was sent; timeOut
	 * suppresses messages. The count must equal the lead's. Holding too few of the led type, all
	 * of them must be played, sent as CTMIXED. Holding none, any play goes as CTMIXED, except that
	 * an all-trump play sets showCardT to 4 and is checked below as trump. Holding enough, the
	 * play must be of that type and one class and must match the lead's tractors and pairs as far
	 * as the hand can.
	 */
	private boolean canOutCard(byte buf[]) {
		String card_type = null;
		byte sendbuf[] = new byte[buf.length + 3];
		switch (showCardT) {
		case UpgradeConst.CTDIAMOND:
			card_type = "方块";
			break;
		case UpgradeConst.CTCLUB:
			card_type = "梅花";
			break;
		case UpgradeConst.CTHEART:
			card_type = "红桃";
			break;
		case UpgradeConst.CTSPADE:
			card_type = "黑桃";
			break;
		case 4:
			card_type = "主牌";
			break;
		}
		if (showCardLen[chairLeader] != buf.length) {
			if (!timeOut) {
				showMsg("你出的张数不对!");
			}
			return false;
		}
		byte temp0[] = buf; // 要出的牌
		byte temp1[] = getSameCard(showCardT); // 手中所有此花色的牌
		boolean b = UpgradeLogic.isSameClass(temp0); // 要出的牌是否同一类
		byte ct = UpgradeLogic.getCardType(buf[0]);
		if (temp1.length < showCardLen[chairLeader] && temp1.length > 0) {// 有此花色，但是不足以出完
			sendbuf[1] = UpgradeConst.CTMIXED;
			sendbuf[0] = 0;
			if (isInCardArray(showCardT, buf)) {
				sendbuf[2] = (byte) buf.length;
				System.arraycopy(buf, 0, sendbuf, 3, buf.length);
				((NEThread) BaseControl.netThread).do_out_card(sendbuf);
				confirmOutCard(buf);
				BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.outcard,false);
				return true;
			} else {
				if (!timeOut) {
					showMsg("你还有" + card_type + "必须出" + card_type + "！");
				}
				return false;
			}
		} else if (temp1.length == 0) { // 无本类花色
			// showCardT is a field, so this change stays after the method returns.
			if (ct == 4 && b) {
				showCardT = 4;
			} else {
				sendbuf[1] = UpgradeConst.CTMIXED;
				sendbuf[0] = 0;
				sendbuf[2] = (byte) buf.length;
				System.arraycopy(buf, 0, sendbuf, 3, buf.length);
				((NEThread) BaseControl.netThread).do_out_card(sendbuf);
				confirmOutCard(buf);
				BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.outcard,false);
				return true;
			}
		} else if (ct != showCardT || !b) {
			if (!timeOut) {
				showMsg("你还有" + card_type + "必须出" + card_type + "！");
			}
			return false;

		}
		// Header byte 0 collects the SUITDBLTRACTOR, SUITDOUBLE and SUITSINGLE bits as the checks
		// below pass.
		sendbuf[1] = showCardT;
		sendbuf[0] = 0;
		byte temp2[] = new byte[showCardLen[chairLeader]];
		System.arraycopy(showCard[chairLeader], 0, temp2, 0,
				showCardLen[chairLeader]);
		int fp = 0;
		int fp1 = 0;
		int l = 255, leng = 0;
		if ((showSuitT & UpgradeConst.SUITDBLTRACTOR) != 0) {
			// temp2 is the lead, temp1 the hand's cards of that type and temp0 the play, and each
			// matched unit is removed from all three. When the hand holds a tractor for the lead's
			// length l, the play must contain one of the same length.
			tractor: while (UpgradeLogic.tryDlbTrac(temp2, 255)) { // 有拖拉机，考虑甩牌
				boolean flag = false;
				fp1 = UpgradeLogic.fp;
				l = UpgradeLogic.leng;

				if (!UpgradeLogic.tryDlbTrac(temp1, l)) {
					flag = true;
				} else {
					fp = UpgradeLogic.fp;
					leng = UpgradeLogic.leng;
					temp1 = UpgradeLogic.removeArray(temp1, fp, leng * 2);
					boolean b1 = UpgradeLogic.tryDlbTrac(temp0, leng);
					fp = UpgradeLogic.fp;
					temp0 = UpgradeLogic.removeArray(temp0, fp, leng * 2);
					temp2 = UpgradeLogic.removeArray(temp2, fp1, leng * 2);
					sendbuf[0] = (byte) (sendbuf[0] | UpgradeConst.SUITDBLTRACTOR);
					if (!b1) {
						if (!timeOut) {
							showMsg("你必须出" + card_type + "两拖！"); // 拖拉机甩牌
						}
						return false;
					}
				}
				// Without a full match, shorter tractors are demanded in turn. With a 3-pair lead
				// and only a 2-pair tractor in hand, length 3 fails, length 2 is found and must be
				// in the play, and the one remaining pair is then demanded as a plain pair.
				// Running out of hand pairs ends all tractor checks.
				if (flag) {
					int nOrgLen = l;
					int nCurLen = l;
					while (nOrgLen > 1 && nCurLen > 1) {
						if (UpgradeLogic.tryDlbTrac(temp1, nCurLen)) {
							fp = UpgradeLogic.fp;
							temp1 = UpgradeLogic.removeArray(temp1, fp,
									nCurLen * 2);
							if (!UpgradeLogic.tryDlbTrac(temp0, nCurLen)) {
								if (!timeOut) {
									showMsg("你必须出" + card_type + "两拖！"); // 拖拉机甩牌
								}
								return false;
							}
							fp = UpgradeLogic.fp;
							temp0 = UpgradeLogic.removeArray(temp0, fp,
									nCurLen * 2);
							temp2 = UpgradeLogic.removeArray(temp2, fp1,
									nCurLen * 2);
							nOrgLen = nOrgLen - nCurLen;
							nCurLen = nOrgLen;
						} else {
							nCurLen--;
						}
					}
					while (nOrgLen > 0) {
						if (!UpgradeLogic.tryDlb(temp1)) {
							break tractor;
						}
						fp = UpgradeLogic.fp;
						temp1 = UpgradeLogic.removeArray(temp1, fp, 2);
						if (!UpgradeLogic.tryDlb(temp0)) {
							if (!timeOut) {
								showMsg("你必须出" + card_type + "对！");
							}
							return false;
						}
						fp = UpgradeLogic.fp;
						temp0 = UpgradeLogic.removeArray(temp0, fp, 2);
						temp2 = UpgradeLogic.removeArray(temp2, fp1, 2);
						nOrgLen--;
					}
				}
			}
		}
		// Each lead pair that the hand can answer with a pair must be answered by a pair in the
		// play.
		if ((showSuitT & UpgradeConst.SUITDOUBLE) != 0) {
			while (UpgradeLogic.tryDlb(temp2)) { // 出对牌
				fp1 = UpgradeLogic.fp;
				if (UpgradeLogic.tryDlb(temp1)) {
					fp = UpgradeLogic.fp;
					temp1 = UpgradeLogic.removeArray(temp1, fp, 2);
					if (!UpgradeLogic.tryDlb(temp0)) {
						if (!timeOut) {
							showMsg("你必须出" + card_type + "对！");
						}
						return false;
					}
					fp = UpgradeLogic.fp;
					temp0 = UpgradeLogic.removeArray(temp0, fp, 2);
					temp2 = UpgradeLogic.removeArray(temp2, fp1, 2);
					sendbuf[0] = (byte) (sendbuf[0] | UpgradeConst.SUITDOUBLE);

				} else {
					break;
				}
			}
		}
		// Single cards left in the play add the SUITSINGLE bit.
		if ((showSuitT & UpgradeConst.SUITSINGLE) != 0) {// 散牌
			if (temp0.length > 0) {
				sendbuf[0] = (byte) (sendbuf[0] | UpgradeConst.SUITSINGLE);
			}
		}
		sendbuf[2] = (byte) buf.length;
		System.arraycopy(buf, 0, sendbuf, 3, buf.length);
		((NEThread) BaseControl.netThread).do_out_card(sendbuf);
		confirmOutCard(buf);
		BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.outcard,false);
		return true;
	}

	/**
	 * Applies a sent play locally: the cards become this chair's seat row and every selected card
	 * leaves the hand, so pkSelected must mark exactly the played cards. The new hand array keeps
	 * the old length while holdCardLen drops by the count. focusIndex is pulled back inside the
	 * hand (to -1 when it empties), and canMoveChairID -1 hides the play button until a new mover
	 * is set.
	 */
	private void confirmOutCard(byte buf[]) {
		// 界面处理
		if (buf.length > 0) {
			setShowCard(myChairID, buf, 0, (byte) buf.length);
			showCardLen[myChairID] = (byte) buf.length;
			byte tab[] = new byte[holdCardLen];
			int j = 0;
			for (int i = 0; holdCard != null && i < holdCardLen; i++) {
				if (!pkSelected[i]) {
					tab[j++] = holdCard[i]; // 这个牌没有被选择
				}
			}
			holdCard = tab;
			holdCardLen -= buf.length;
		}
		if (focusIndex >= holdCardLen) {
			focusIndex = holdCardLen - 1;
		}
		canMoveChairID = -1; // 发送消息后，不允许点击目标页面的按键
		pkSelected = new boolean[33];
	}

	/**
	 * Works like confirmOutCard for the eight buried cards, except the hand array is resized to
	 * the new length. The hand changes only when exactly 8 cards are passed.
	 */
	private void confirmHideCard(byte buf[]) {
		if (buf.length == 8) {
			byte tab[] = new byte[holdCardLen - 8];
			int j = 0;
			for (int i = 0; i < holdCardLen; i++) {
				if (!pkSelected[i]) {
					tab[j++] = holdCard[i]; // 这个牌没有被选择
				}
			}
			holdCard = tab;
			holdCardLen -= buf.length;
		}
		if (focusIndex >= holdCardLen) {
			focusIndex = holdCardLen - 1;
		}
		canMoveChairID = -1; // 发送消息后，不允许点击目标页面的按键
		pkSelected = new boolean[33];

	}

	// 获取某花色的牌
	private byte[] getSameCard(byte ct) {
		// Returns the hand's cards of type ct in hand order, in an array trimmed to their count;
		// the array is empty when none are held.
		byte temp[] = new byte[holdCardLen];
		int num = 0;
		for (int i = 0; i < holdCardLen; i++) {// 得到此花色牌
			if (UpgradeLogic.getCardType(holdCard[i]) == ct) {
				temp[num++] = holdCard[i];
			}
		}
		byte buf[] = new byte[num];
		System.arraycopy(temp, 0, buf, 0, num);
		return buf;
	}

	/**
	 * True when buf has as many cards of type ct as the whole hand holds: with 3 hearts in hand, a
	 * play containing 3 hearts passes and one containing 2 does not.
	 */
	private boolean isInCardArray(byte ct, byte buf[]) {
		int num = 0;
		for (int i = 0; i < buf.length; i++) { // 判断此花色的张数是否相同
			if (UpgradeLogic.getCardType(buf[i]) == ct) {
				num++;
			}
		}
		if (num == getSameCard(ct).length) { // 此类花色牌拥有者可出牌
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Records the down point and the latest vertical position. Only the up event acts, using the
	 * down point for hit tests and the vertical travel for swipes. Every event is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 手指按下
			handDownX = (int) event.getX();
			handDownY = (int) event.getY();
			handUpY = (int) event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			handUpY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			touchUpEventPro();
		}
		return true;
	}

	/**
	 * Handles a finished touch by phase. While bidding, a tap in the suit row bids each suit whose
	 * slot was hit and that canBid allows. While playing, or hiding as banker, the hand is
	 * hit-tested against the layout paintGameArea drew last: an upward swipe of over 20 px
	 * selects, a downward one deselects, and a tap toggles, with raised cards hit 10 px higher.
	 * Outside the hand the centre button plays or buries. In ready phase 1 the ready and exit
	 * buttons are also checked.
	 */
	public void touchUpEventPro() {
		if (!BaseControl.lookOn) {
			// 如果是观战者，就不用响应了
			if (upgradeState == UpgradeConst.BID) {//竞叫花色
				if (Util.checkedButton(handDownX,
						handDownY, bidcolorx, bidcolory,
						bidcolorWidth * 4, bidcolorHeight)) {
					if (canBid(UpgradeConst.CTSPADE)) {
						if (Util.checkedButton(handDownX,
								handDownY, bidcolorx, bidcolory,
								bidcolorWidth, bidcolorHeight)) {
							bidSpade();
						}
					}
					if (canBid(UpgradeConst.CTHEART)) {
						if (Util.checkedButton(handDownX,
								handDownY, bidcolorx + bidcolorWidth,
								bidcolory, bidcolorWidth, bidcolorHeight)) {
							bidHeart();
						}
					}
					if (canBid(UpgradeConst.CTCLUB)) {
						if (Util.checkedButton(
								handDownX,
								handDownY,
								bidcolorx + bidcolorWidth + bidcolorWidth,
								bidcolory, bidcolorWidth, bidcolorHeight)) {
							bidClub();
						}
					}
					if (canBid(UpgradeConst.CTDIAMOND)) {
						if (Util.checkedButton(
								handDownX,
								handDownY,
								bidcolorx + bidcolorWidth + bidcolorWidth + bidcolorWidth,
								bidcolory, bidcolorWidth, bidcolorHeight)) {
							bidDiamond();
						}
					}
				}
			} else if (upgradeState == UpgradeConst.OUTCARD) { // 出牌状态
				// Mirrors the leftX paintGameArea derived from the same allPksWidth.
				int leftX = (BaseControl.windowsWidth - allPksWidth) / 2;
				if (Util.checkedButton(handDownX, handDownY, leftX, leftY
						- pkVSpace, allPksWidth, pkHeight + pkVSpace)) {
					if (holdCardLen == 0)
						return;
					if (handDownY - handUpY > 20 && handDownY > (leftY)
							&& handDownY < (leftY + pkHeight)) {

						// 上滑选中
						int nindex = (handDownX - leftX) / pkSpace;
						// 防止越界
						if (nindex > holdCardLen - 1) {
							nindex = holdCardLen - 1;
						}
						pkSelected[nindex] = true;
						doDraw();

					} else if (handUpY - handDownY > 20
							&& handDownY > (leftY - pkVSpace)
							&& handDownY < (leftY + pkHeight - pkVSpace)) {
						// 下滑取消
						int nindex = (handDownX - leftX) / pkSpace;
						if (nindex > holdCardLen - 1) {
							nindex = holdCardLen - 1;
						}
						pkSelected[nindex] = false;
						doDraw();
					} else if (handDownY > (leftY - pkVSpace)
							&& handDownY < (leftY + pkHeight)) {
						int nindex = (handDownX - leftX) / pkSpace;
						if (nindex > holdCardLen - 1) {
							nindex = holdCardLen - 1;
						}
						// A tap in the lower band of an unselected card selects it, and a tap in
						// the raised band of a selected card deselects it.
						if (!pkSelected[nindex] && (handDownY > leftY)
								&& (handDownY < (leftY + pkHeight))) {
							pkSelected[nindex] = true;
							doDraw();
						} else if (pkSelected[nindex]
								&& (handDownY > (leftY - pkVSpace))
								&& (handDownY < (leftY + pkHeight - pkVSpace))) {
							pkSelected[nindex] = false;
							doDraw();
						}
					}
				} else if (myChairID == canMoveChairID
						&& Util.checkedButton(handDownX, handDownY, button_centerX,
								button_centerY, buttonWidth, buttonHeight)) {
					tryOutCard();
				}
			} else if (upgradeState == UpgradeConst.HIDECARD
					&& chairBanker == myChairID) {
				int leftX = (BaseControl.windowsWidth - allPksWidth) / 2;
				if (Util.checkedButton(handDownX, handDownY, leftX, leftY
						- pkVSpace, allPksWidth, pkHeight + pkVSpace)) {
					if (holdCardLen == 0)
						return;
					if (handDownY - handUpY > 20 && handDownY > (leftY)
							&& handDownY < (leftY + pkHeight)) {
						int nindex = (handDownX - leftX) / pkSpace;
						// 防止越界
						if (nindex > holdCardLen - 1) {
							nindex = holdCardLen - 1;
						}
						pkSelected[nindex] = true;
						doDraw();

					} else if (handUpY - handDownY > 20
							&& handDownY > (leftY - pkVSpace)
							&& handDownY < (leftY + pkHeight - pkVSpace)) {
						int nindex = (handDownX - leftX) / pkSpace;
						if (nindex > holdCardLen - 1) {
							nindex = holdCardLen - 1;
						}
						pkSelected[nindex] = false;
						doDraw();
					} else if (handDownY > (leftY - pkVSpace)
							&& handDownY < (leftY + pkHeight)) {
						int nindex = (handDownX - leftX) / pkSpace;
						if (nindex > holdCardLen - 1) {
							nindex = holdCardLen - 1;
						}
						if (!pkSelected[nindex] && (handDownY > leftY)
								&& (handDownY < (leftY + pkHeight))) {
							pkSelected[nindex] = true;
							doDraw();
						} else if (pkSelected[nindex]
								&& (handDownY > (leftY - pkVSpace))
								&& (handDownY < (leftY + pkHeight - pkVSpace))) {
							pkSelected[nindex] = false;
							doDraw();
						}
					}

				} else if (Util.checkedButton(handDownX, handDownY, button_centerX,
						button_centerY, buttonWidth, buttonHeight)) {
					tryHideCard();
				}
			}
			if (BaseControl.bytReadyShowPhrase == 1 && !isFlees && isScore != true) {

				// 若是准备阶段则处理准备和退出按钮
				if (Util.checkedButton(handDownX, handDownY, buttonX2, buttonY2,
						buttonWidth, buttonHeight)) {
					BaseControl.bytReadyShowPhrase = 2;
					isClock = false;
					agree_start();
					doDraw();
				} else if (Util.checkedButton(handDownX, handDownY, buttonX4,
						buttonY4, buttonWidth, buttonHeight)) {
					BaseControl.bytReadyShowPhrase = 2;
					// Leaving before m_nMinGames games posts message -91 to the base network
					// handler instead of returning to the room.
					if (nCurrentGame - 1 < BaseControl.m_nMinGames) {
						isQuit = true;
						isClock = false;
						BasicNetThread.msg = BasicNetThread.baseNetHandler.obtainMessage(
								-91, 0, 0, null);
						BasicNetThread.baseNetHandler.sendMessage(BasicNetThread.msg);
					} else {
						returnRoom();
					}
				}

			}
		}
	}

}
